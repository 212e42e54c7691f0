/*
 * Shows a phone-and-password sign-in screen and prefills the phone saved by an earlier successful
 * login. initActivity reads the launching intent's extras, binds the views and wires the
 * listeners. The login button runs checkInput, and only when that passes does API_user_login post
 * the credentials through the shared Volley queue. On result code 0 the user is stored in
 * APP.Instance and the phone and password go into the "USER" preferences; the next screen then
 * depends on the lock preferences. The isPsw flag is shared by the eye toggle and the text
 * watcher, so the eye icon always matches the current masking.
 */
package com.telvaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.ClearEditText;
import com.entity.Entity_Return;
import com.entity.Entity_User;

import constant.APP;
import constant.SysConfig;

import java.util.HashMap;
import java.util.Map;

import tools.UtilsTools;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tags the Log.d line that prints the raw login response.
     */
    protected static final String TAG = "LoginActivity";
    // View
    private Button btn_login;
    private TextView tv_red_gift, tv_forgetPsw;
    private ClearEditText et_login_tel;
    private EditText et_login_psw;
    // variable
    private int LoanId, intExtra;
    private Context mContext;

    private RelativeLayout rl_PwdDelete, v_root, v_input_root;
    private ImageView iv_eye, iv_clear;
    /**
     * True while the password is masked; only the iv_eye branch of onClick flips it.
     */
    private boolean isPsw = true;

    @Override
    protected void initActivity() {
        setContentView(R.layout.activity_login);

        // Must be set before initView, which reads preferences through mContext and hands it, cast
        // to Activity, to the keyboard layout listener.
        mContext = LoginActivity.this;

        this.intExtra = this.getIntent().getIntExtra("source", -1);
        this.LoanId = this.getIntent().getIntExtra("LoanId", -1);

        // initView has to run before setListener, because setListener dereferences the view fields
        // that initView assigns.
        initView();
        setListener();
    }

    private void setListener() {
        btn_login.setOnClickListener(this);
        tv_forgetPsw.setOnClickListener(this);
        tv_red_gift.setOnClickListener(this);
        iv_eye.setOnClickListener(this);
        iv_clear.setOnClickListener(this);

        // The clear button shows only while the field has focus and holds text; losing focus
        // always hides it.
        et_login_psw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String psw = et_login_psw.getText().toString();
                    if (psw != null && !psw.equals("")) {
                        rl_PwdDelete.setVisibility(View.VISIBLE);
                    } else {
                        rl_PwdDelete.setVisibility(View.INVISIBLE);
                    }
                } else {
                    rl_PwdDelete.setVisibility(View.INVISIBLE);
                }
            }

        });
        et_login_psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the focus listener, this shows the clear button whenever the text is
                // non-empty, focused or not, and reapplies the eye icon from isPsw.
                if (et_login_psw.getText().toString() != null && !et_login_psw.getText().toString().equals("")) {
                    rl_PwdDelete.setVisibility(View.VISIBLE);
                    if (isPsw) {
                        iv_eye.setBackgroundResource(R.drawable.eye_close);
                    } else {
                        iv_eye.setBackgroundResource(R.drawable.eye_open);
                    }
                } else {
                    rl_PwdDelete.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void initView() {
        v_root = (RelativeLayout) findViewById(R.id.login_rootview);
        v_input_root = (RelativeLayout) findViewById(R.id.login_input_rl);
        et_login_tel = (ClearEditText) findViewById(R.id.et_login_tel);
        et_login_psw = (EditText) findViewById(R.id.et_login_psw);
        btn_login = (Button) findViewById(R.id.tv_login);
        tv_red_gift = (TextView) findViewById(R.id.tv_red_gift);
        tv_forgetPsw = (TextView) findViewById(R.id.tv_forget_pwd);

        iv_eye = (ImageView) findViewById(R.id.iv_eye);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        rl_PwdDelete = (RelativeLayout) findViewById(R.id.rl_);

        SharedPreferences preferences = mContext.getSharedPreferences("USER",
                Context.MODE_PRIVATE);
        String phone = preferences.getString("PHONE", "");

        // A missing key yields the default "", so the field stays blank; a saved phone of one
        // character is also skipped.
        if (phone.length() > 1) {
            et_login_tel.setText(phone);
        }

        // Passes the outer layout, whose layout changes are watched, and the input block, which
        // scrolls when the keyboard covers it.
        controlKeyboardLayout(v_root, v_input_root);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_login:
                // Nothing is sent unless every check passes; a failing check has already shown its
                // message.
                if (checkInput()) {
                    API_user_login();
                }
                break;
            case R.id.tv_red_gift:
                startActivity(new Intent(mContext, RegisterActivity.class));
                // This screen closes after opening registration, so returning from there does not
                // land back here.
                finish();
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(mContext,
                        ResetPwdStep1Activity.class).putExtra("TYPE", "forget"));
                finish();
                break;
            case R.id.iv_clear:
                // Setting empty text fires afterTextChanged, which hides the clear button.
                et_login_psw.setText("");
                break;
            case R.id.iv_eye:
                if (isPsw) {
                    et_login_psw
                            .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_eye.setBackgroundResource(R.drawable.eye_open);
                    // 计算光标的位置
                    et_login_psw.setSelection(et_login_psw.getText()
                            .toString().length());
                    isPsw = false;
                } else {
                    et_login_psw
                            .setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_eye.setBackgroundResource(R.drawable.eye_close);
                    // 计算光标的位置
                    et_login_psw.setSelection(et_login_psw.getText()
                            .toString().length());
                    isPsw = true;
                }
                break;
            default:
                break;
        }
    }

    private boolean checkInput() {
        boolean isValid = false;
        // Checks run in order (empty phone, phone format, empty password, length under 6), and
        // only the first failure is shown. Both values are trimmed, so " 12345 " is 5 characters
        // and gets "密码有误".
        String mPhone = et_login_tel.getText().toString().trim();
        String mPwd = et_login_psw.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            UtilsTools.MsgBox(mContext, "请输入11位手机号");
        } else if (!UtilsTools.isMobileNO(mPhone)) {
            UtilsTools.MsgBox(mContext, "手机号格式有误");
        } else if (mPwd.length() == 0) {
            UtilsTools.MsgBox(mContext, "请输入密码");
        } else if (mPwd.length() < 6) {
            UtilsTools.MsgBox(mContext, "密码有误");
        } else {
            isValid = true;
        }
        return isValid;
    }

    // 登录
    private void API_user_login() {
        // Reads the fields with the same trimming as checkInput, so the checked values are the
        // ones sent; they are final so the listener and getParams can capture them.
        final String mPhone = et_login_tel.getText().toString().trim();
        final String mPwd = et_login_psw.getText().toString().trim();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                SysConfig.User_Login, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "API_user_login ->" + response);
                Entity_Return Re = new Entity_Return(response);
                // Only code 0 counts as success; any other code shows the server's message and
                // stays on this screen.
                if (Re.getCode() == 0) {
                    APP.Instance.mUser = new Entity_User(Re.getData());

                    SharedPreferences preferences = mContext
                            .getSharedPreferences("USER",
                                    Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("PHONE", mPhone);
                    editor.putString("PWD", mPwd);
                    editor.commit();

                    SharedPreferences lockPreferences = mContext
                            .getSharedPreferences(APP.Instance.LOCK, Context.MODE_PRIVATE);
                    // 判断该手机号是否已设置过手势密码
                    String isLocked = lockPreferences.getString(APP.Instance.IS_LOCKED, "");
                    // IS_LOCKED holds a phone number; a match means this phone already has a
                    // gesture lock, so it goes straight to MainActivity. The default "" never
                    // equals a phone that passed checkInput, so a first login on the device goes
                    // to LockSetupActivity.
                    if(isLocked.equals(mPhone)){
                        startActivity(new Intent(mContext, MainActivity.class));
                    } else{
                        startActivity(new Intent(mContext, LockSetupActivity.class).putExtra("TYPE",intExtra));
                    }
                    // Closes login after either branch, so back from the next screen does not
                    // return here.
                    finish();
                } else {
                    UtilsTools.MsgBox(mContext, Re.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, such as a timeout or a server error status, shows the same
                // network error text.
                UtilsTools.MsgBox(mContext, getString(R.string.network_error));
            }
        }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                // Volley sends these as the POST form fields phone and pwd.
                Map<String, String> map = new HashMap<String, String>();
                map.put("phone", mPhone);
                map.put("pwd", mPwd);
                return map;
            }
        };
        // The request runs asynchronously on the app-wide queue, and the callbacks above handle
        // the result.
        APP.Instance.mVollyQueue.add(stringRequest);
    }


    /**
     * @param root       最外层布局，监听其布局变化
     * @param inputroot 被键盘遮挡、需要滚动的布局
     */
    private void controlKeyboardLayout(final View root, final View inputroot) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 软件盘显示或隐藏都会影响显示区域的变化
                        // 获取窗体的可视区域
                        Rect visible_rect = new Rect();
                        inputroot.getWindowVisibleDisplayFrame(visible_rect);
                        // 获取input最底部的高度（坐标）
                        int real_bottom = inputroot.getBottom();
                        // Adds UtilsTools.getdecorViewHeight's value to how far the input block's
                        // bottom lies below the visible frame. Example: bottom 1500, visible
                        // bottom 1200 and a returned 100 give 400, so the block scrolls up 400
                        // pixels.
                        int covered_h = real_bottom - visible_rect.bottom + UtilsTools.getdecorViewHeight((Activity) mContext);

                        if (covered_h > 0) {//遮挡高度大于0才调整
                            // A positive overlap scrolls the block up by that amount; otherwise
                            // the scroll is reset to 0 so it returns when the keyboard hides.
                            inputroot.scrollTo(0, covered_h);
                        } else {
                            inputroot.scrollTo(0, 0);
                        }

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Opens MainActivity without calling finish, so this activity stays in the stack.
        startActivity(new Intent(mContext, MainActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, finishes the screen and consumes the
        // event. Held repeats and all other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();

            return true;
        }
        return false;
    }
}

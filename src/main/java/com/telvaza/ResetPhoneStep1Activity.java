/*
 * Runs the first step of changing the bound phone number. It shows the number saved under "PHONE"
 * in the "USER" preferences as read-only, asks the server to send an SMS code for the logged-in
 * user, and submits the entered code for checking. A tap on the get-code view is throttled to one
 * every three seconds and calls verifyPhone. When the server accepts, verifyPhone starts a
 * sixty-second countdown; a 2043 reply opens a picture-code dialog, and a correct answer there
 * sets verifyimgcode to 1 and resends the same request. The change button checks the code length
 * and calls API_user_verifysms, which opens ResetPhoneStep2Activity on code 0. All requests go to
 * the shared Volley queue on APP.Instance.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.ClearEditText;
import com.entity.Entity_Return;

import constant.APP;
import constant.SysConfig;

import java.util.HashMap;
import java.util.Map;

import tools.CustomDialog;
import tools.GraphValidate;
import tools.UtilsTools;

public class ResetPhoneStep1Activity extends BaseActivity implements OnClickListener {
	protected static final String TAG = "ResetPhoneStep1Activity";
	private Context mContext;
	private ImageView title_back;
	private TextView title_tv;
	private TextView title_opt;
	private Button bt_change;
	private TextView tv_getCode;
    /**
     * Holds the running countdown so onDestroy can cancel it; it stays null until the first
     * accepted code request.
     */
    private CountDownTimer waitTimer;
	private ClearEditText et_tel;
	private EditText et_code;
	private LinearLayout ll_img_code;
    private long timeNow;//当前时间
    /**
     * Starts at 0, so the first tap always passes the three-second check, because current millis
     * minus 0 is far above 3000.
     */
    private long clickFlag = 0;//上一次点击时间
	/**
	 * Sent as the verifyimgcode request parameter: 0 for a plain request, and 1 only after the
	 * dialog's picture code matched; every accepted tap, wrong answer or cancel sets it back to 0.
	 */
	private int verifyimgcode = 0;
	/**
	 * initView must run before setListener, because the listeners are attached to the fields that
	 * initView fills.
	 */
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_reset_phone);
		initView();
		setListener();
	}

	private void setListener() {
		title_back.setOnClickListener(this);
		bt_change.setOnClickListener(this);
		tv_getCode.setOnClickListener(this);
	}

	private void initView() {
		mContext = this;
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		bt_change = (Button) findViewById(R.id.bt_change);
		tv_getCode = (TextView) findViewById(R.id.tv_getCode);
		et_tel = (ClearEditText) findViewById(R.id.et_tel);
		
		// The phone field is made non-focusable so the saved number cannot be edited here, and the
		// length check keeps the field empty when nothing is stored and the default "" comes back.
		SharedPreferences settings = mContext.getSharedPreferences("USER", Context.MODE_PRIVATE);
		String phone = settings.getString("PHONE", "");
		et_tel.setFocusable(false);
		if (phone.length()>1) {
			et_tel.setText(phone);
		}
		
		ll_img_code = (LinearLayout) findViewById(R.id.reg_ll_img_code);
		et_code = (EditText) findViewById(R.id.et_code);
		
		title_tv.setText("更换手机号");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back://返回键---finish
			finish();
			break;
		case R.id.bt_change://处理更改手机号 
			// A blank code only prompts and a code shorter than four characters shows an error;
			// any longer code is sent to the server as typed, trimmed.
			if(et_code.getText().toString()==null || et_code.getText().toString().trim().equals("")){
                UtilsTools.MsgBox(mContext, "请输入验证码");
            }else if(et_code.getText().toString().trim().length()<4){
                UtilsTools.MsgBox(mContext, "验证码有误");
            }else{
                API_user_verifysms();
            }
			break;
		case R.id.tv_getCode://获取手机验证码
			/** 防止次点击事件过快, 也有可能是双击监听事件 **/
            {
                // For example, with clickFlag 10000, a tap at 12000 (2000 ms later) is ignored,
                // while a tap at 13000 passes and becomes the new clickFlag; resetting
                // verifyimgcode makes each fresh request start without the picture-code flag.
                timeNow = System.currentTimeMillis();
                if((timeNow - clickFlag)>=3*1000){ //两次点击间隔大于3秒
                    clickFlag = timeNow;
                    verifyimgcode = 0;
                    verifyPhone();
                }
                break;
            }
		default:
			break;
		}
	}

	/**
	 * Returns true only when the trimmed phone passes UtilsTools.isMobileNO and the code is
	 * exactly four characters; otherwise it shows the message for the first check that failed.
	 */
	private boolean chechInput(){
		boolean result = false;
		String mPhone = et_tel.getText().toString().trim();
		String mVerifycode = et_code.getText().toString().trim();
		if(!UtilsTools.isMobileNO(mPhone)){
			UtilsTools.MsgBox(mContext, "请输入正确的手机号码");
		}else if(mVerifycode.length()!=4){
			UtilsTools.MsgBox(mContext, "请输入正确的验证码");
		}else{
			result = true;
		}
		return result;
	}
	/**  
	 * 向服务器发送获取验证码请求
	 */
	private void verifyPhone(){
		// POSTs to User_Verifyphone; the body comes from getParams below, which reads
		// verifyimgcode when Volley builds the request body.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, SysConfig.User_Verifyphone , new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "API_获取手机验证码 ->" + response);
                //解析返回结果
				Entity_Return Re = new Entity_Return(response);
				// Code 0 starts the countdown, 2043 asks for a picture code, and any other code
				// shows the server's message.
				if (Re.getCode() == 0) {
					startCountDownTimer();
					UtilsTools.MsgBox(mContext, "已发送验证请求，请稍候");
                 }else if(Re.getCode() == 2043){
                	 
                	 // Tapping the image draws a new picture through the GraphValidate singleton,
                	 // whose getCode is then the answer checked by the positive button.
                	 final CustomDialog dialog = new CustomDialog(ResetPhoneStep1Activity.this);
     					final ImageView view1 = (ImageView) dialog.getImageView();
     					final EditText editText = (EditText) dialog.getEditText();
     					view1.setOnClickListener(new View.OnClickListener() {
     			
     						@Override
     						public void onClick(View v) {
     							view1.setImageBitmap(GraphValidate.getInstance().createBitmap());
     						}
     					});
     					// 设置一个listener回调监听器
     					dialog.setOnPositiveListener(new OnClickListener() {
     				
     						@Override
     						public void onClick(View v) {
     							Log.e("2222222222222", GraphValidate.getInstance().getCode().toString());
     							Log.e("1111111111111", editText.getText().toString());
     							//是否等于图形验证码，如果正确就获取服务器短信验证码，如果错误重新生成图形验证码
     							if(GraphValidate.getInstance().getCode().toString().equals(editText.getText().toString())){
     								verifyimgcode = 1;
     								dialog.dismiss();
     								verifyPhone();
     							}else{
     								// A blank answer only prompts and keeps the current picture; a
     								// wrong non-blank answer clears the flag and draws a new
     								// picture.
     								if(editText.getText().toString().trim().equals("")){
     									UtilsTools.MsgBox(ResetPhoneStep1Activity.this, "请输入图形验证码");
     								}else{
     									verifyimgcode = 0;
     									UtilsTools.MsgBox(ResetPhoneStep1Activity.this, "验证码输入错误");
     									view1.setImageBitmap(GraphValidate.getInstance().createBitmap());
     								}
     							}
     						}
     					});
     					dialog.setOnNegativeListener(new OnClickListener() {
     						
     						@Override
     						public void onClick(View v) {
     							verifyimgcode = 0;
     							dialog.dismiss();
     						}
     					});
     					dialog.show();
     			         
     			        	// Widens the dialog window to the full width of the default display.
     			        	WindowManager windowManager = getWindowManager();  
	     			        Display display = windowManager.getDefaultDisplay();  
	     			        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();  
	     			        lp.width = display.getWidth(); //设置宽度  
	     			        dialog.getWindow().setAttributes(lp);
                 }else{
                	 UtilsTools.MsgBox(mContext, Re.getMessage());
                 }
            }
        }, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Only the error path re-enables the view; on success it is disabled by
				// startCountDownTimer until the countdown ends.
				tv_getCode.setClickable(true);
				UtilsTools.MsgBox(mContext,  getString(R.string.network_error));
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// The id comes from APP.Instance.mUser, so a logged-in user object must be present
				// when the body is built.
				map.put("id", APP.Instance.mUser.getId()+"");
				map.put("type", "3");
				map.put("verifyimgcode", verifyimgcode+"");
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}
	
	/**
     * 处理更改手机号登陆 向服务器发送请求，进行验证
     */
   private void API_user_verifysms(){
        // The code is read once, when the method is called, and captured for getParams.
        final String mVerifycode = et_code.getText().toString().trim();// 验证码
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, SysConfig.User_VerifyById,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "API_验证短信验证码 ->" + response);
                        //解析返回结果
                        Entity_Return Re = new Entity_Return(response);
                        
                        // finish() removes this step from the back stack, so Back from step 2 does
                        // not return here.
                        if (Re.getCode() == 0) {
    	                    Intent intent = new Intent(ResetPhoneStep1Activity.this, ResetPhoneStep2Activity.class);
                            startActivity(intent);
                            finish();
                         }else{
                        	 UtilsTools.MsgBox(mContext, Re.getMessage());
                         }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        UtilsTools.MsgBox(mContext, getString(R.string.network_error));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", APP.Instance.mUser.getId() + "");
                map.put("verifyCode", mVerifycode);
                map.put("type", "3");
                return map;
            }
        };
        APP.Instance.mVollyQueue.add(stringRequest);
    }
	
	/**
     * 开始获取验证码倒数计时
     * 
     */
    private void startCountDownTimer() {
        // Keeps the get-code view unclickable for the whole sixty seconds; the three-second tap
        // throttle applies separately.
        tv_getCode.setClickable(false);

        // Runs for 60000 ms with 1000 ms ticks; the label shows whole seconds, for example 45500
        // ms left gives 45500 / 1000 = 45.
        waitTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                tv_getCode.setTextColor(getResources().getColor(R.color.greylite));
                tv_getCode.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            public void onFinish() {
                tv_getCode.setText("重新获取");
                tv_getCode.setClickable(true);
                // When the countdown ends, the label stays grey while the picture-code row
                // ll_img_code is shown, and otherwise switches to the main color.
                if (ll_img_code.isShown()) {
                    tv_getCode.setTextColor(getResources().getColor(R.color.greylite));
                }else{
                    tv_getCode.setTextColor(getResources().getColor(R.color.main));                
                }             
            }
        };
        waitTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating views after the activity is destroyed.
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        super.onDestroy();
    }

	
}

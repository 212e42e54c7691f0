/*
 * Runs the first step of resetting a password by phone. The user enters a number, requests an SMS
 * code and types it in; the server checks that code, and on success the phone number goes on to
 * SetPwdActivity. Requesting a code goes through getVerifyCode, whose reply may first ask for an
 * on-device image code, and the field i carries whether that image check was passed into the next
 * request. A successful request starts a 60-second countdown that keeps the get-code button
 * disabled, and onDestroy cancels it.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class ResetPwdStep1Activity extends BaseActivity implements View.OnClickListener {
	protected static final String TAG = "ResetPwdStep1Activity";
	private ImageView title_back;
	private Context mContext;
	private String type;
	private ClearEditText et_tel;
	private EditText et_code;
	private TextView tv_getCode, title_tv, title_opt, tv_ticker;
	private Button bt_next;
	private CountDownTimer waitTimer;
	/**
	 * Holds 0 until the image dialog's entry matches, then 1. It is sent as verifyimgcode and goes
	 * back to 0 on each fresh tap, on cancelling the dialog and on a wrong image entry.
	 */
	private int i = 0;
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_reset_pwd_step_1);
		mContext = this;
		// This extra only picks the title and the ticker's visibility in initView: "forget" hides
		// the ticker, and any other value shows it.
		type = getIntent().getStringExtra("TYPE");
		initView();
		setListener();
	}

	private void setListener() {
		tv_getCode.setOnClickListener(this);
		bt_next.setOnClickListener(this);
		title_back.setOnClickListener(this);
	}

	private void initView() {
		et_tel = (ClearEditText) findViewById(R.id.et_tel);
		et_code = (EditText) findViewById(R.id.et_code);
		tv_getCode = (TextView) findViewById(R.id.tv_getCode);
		bt_next = (Button) findViewById(R.id.bt_next);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		tv_ticker = (TextView) findViewById(R.id.tv_ticker);
		if (type.equals("forget")) {
			tv_ticker.setVisibility(View.GONE);
			title_tv.setText("找回密码");
		} else {
			tv_ticker.setVisibility(View.VISIBLE);
			title_tv.setText("安全校验");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.tv_getCode:
			// The button is disabled before sending so repeated taps cannot queue more requests.
			// Every failure path in getVerifyCode re-enables it, while on success it stays off
			// until the countdown ends.
			if (UtilsTools.isMobileNO(et_tel.getText().toString().trim())) {
				tv_getCode.setEnabled(false);
				tv_getCode.setTextColor(getResources().getColor(R.color.get_code));
				// Each fresh tap starts with no image check passed, so the server decides again
				// whether one is needed.
				i=0;
				getVerifyCode();
			} else {
				UtilsTools.MsgBox(mContext, "请输入正确的手机号");
			}
			break;
		// The checks run in order and stop at the first failure: empty phone, empty code, then a
		// code shorter than 4 characters. For example, "123" is rejected here without any request
		// being sent.
		case R.id.bt_next:
			if (et_tel.getText().toString().trim() == null || et_tel.getText().toString().trim().equals("")) {
				UtilsTools.MsgBox(mContext, "请输入您注册的手机号");
				break;
			}
			if (et_code.getText().toString().trim() == null || et_code.getText().toString().trim().equals("")) {
				UtilsTools.MsgBox(mContext, "请输入验证码");
				break;
			}
			if (et_code.getText().toString().trim().length()<4) {
				UtilsTools.MsgBox(mContext, "验证码有误");
				break;
			}
			userVerifysms();
			break;
		default:
			break;
		}
	}

	//  用户验证短信验证码
	private void userVerifysms() {
		// Posts the phone and SMS code with type "2". Result code 0 passes the trimmed phone to
		// SetPwdActivity as "PHONE" and closes this screen; any other code shows the server's
		// message.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, SysConfig.User_Verifysms, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "API_用户验证短信验证码 ->" + response);
				Entity_Return Re = new Entity_Return(response);
				if (Re.getCode() == 0) {
					Intent intent = new Intent(mContext, SetPwdActivity.class);
					intent.putExtra("PHONE", et_tel.getText().toString().trim());
					startActivity(intent);
					finish();
				} else {
					UtilsTools.MsgBox(mContext, Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("type", "2");
				map.put("verifycode", et_code.getText().toString().trim());
				map.put("phone", et_tel.getText().toString().trim());
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	//获取验证码
	private void getVerifyCode() {
		// The number is read once, so the URL and the parameters both use the value from the
		// moment of the tap, even if the field changes while the image dialog is open.
		final String mPhone = et_tel.getText().toString().trim();
		StringRequest stringRequest = new StringRequest(SysConfig.User_GetVerifycode+"?phone="+mPhone+"&type=2"+"&verifyimgcode="+i, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "API_找回密码 ->" + response);
				final Entity_Return Re = new Entity_Return(response);
				// Result 0 starts the countdown, 2043 opens the image-code dialog, and any other
				// code re-enables the button and shows the server's message.
				if (Re.getCode() == 0) {
					UtilsTools.MsgBox(mContext, "已发送验证请求，请稍候");
					startCountDownTimer();
				} else if(Re.getCode() == 2043) {
					//在弹出一个dialog， 进入图形输入
					final CustomDialog dialog = new CustomDialog(ResetPwdStep1Activity.this);
					final ImageView view = (ImageView) dialog.getImageView();
					final EditText editText = (EditText) dialog.getEditText();
					view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Tapping the image draws a fresh one, and GraphValidate then holds
							// the new code to compare against.
							view.setImageBitmap(GraphValidate.getInstance().createBitmap());
						}
					});
					dialog.setOnPositiveListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The comparison is exact and untrimmed. On a match, i becomes 1 and
							// getVerifyCode runs again, so the repeat request carries
							// verifyimgcode=1 while the button stays disabled. An empty entry only
							// prompts the user; a wrong entry resets i and draws a new image.
							if (GraphValidate.getInstance().getCode().toString().equals(editText.getText().toString())) {
								i=1;
								dialog.dismiss();
								getVerifyCode();
							}else {
								if (editText.getText().toString().trim().equals("")) {
									UtilsTools.MsgBox(ResetPwdStep1Activity.this, "请输入图形验证码");
								}else {
									i=0;
									UtilsTools.MsgBox(ResetPwdStep1Activity.this, "验证码输入错误");
									view.setImageBitmap(GraphValidate.getInstance().createBitmap());
								}
							}
						}
					});
					dialog.setOnNegativeListener(new android.view.View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Cancelling leaves the SMS code unrequested, so the button is
							// restored for a clean retry.
							i=0;
							dialog.dismiss();
							tv_getCode.setEnabled(true);
							tv_getCode.setTextColor(getResources().getColor(R.color.main));
						}
					});
					dialog.show(); 
			        WindowManager wm = ResetPwdStep1Activity.this.getWindowManager(); 
			        Display d = wm.getDefaultDisplay();        //为获取屏幕宽、高 
			        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); 
			        // Stretches the dialog window to the full display width.
			        p.width = d.getWidth();
			        dialog.getWindow().setAttributes(p);
				}  else {
					tv_getCode.setEnabled(true);
					tv_getCode.setTextColor(getResources().getColor(R.color.main));
					UtilsTools.MsgBox(mContext, Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
				// After a network failure no countdown runs, so the button is restored here.
				tv_getCode.setEnabled(true);
				tv_getCode.setTextColor(getResources().getColor(R.color.main));
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("phone", mPhone);
				map.put("type", "2");
				UtilsTools.MsgBox(mContext, "dfdfdf");
				map.put("verifyimgcode", i+"");
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**
	 * 开始计时.
	 */
	private void startCountDownTimer() {
		tv_getCode.setEnabled(false);
		/** 倒计时(总时间,每隔多久减一) **/
		waitTimer = new CountDownTimer(1000 * 60, 1000) {
			@Override
			public void onTick(long arg0) {
				tv_getCode.setTextColor(getResources().getColor(R.color.get_code));
				tv_getCode.setText((arg0 / 1000) + "秒后重发");
			}

			@Override
			public void onFinish() {
				tv_getCode.setTextColor(getResources().getColor(R.color.main));
				tv_getCode.setEnabled(true);
				tv_getCode.setText("重新获取");
			}
		};
		waitTimer.start();
	}

	@Override
	protected void onDestroy() {
		// waitTimer is still null if no code request ever succeeded. Cancelling stops ticks from
		// updating views after the activity is gone.
		if (waitTimer != null) {
			waitTimer.cancel();
		}
		super.onDestroy();
	}
}

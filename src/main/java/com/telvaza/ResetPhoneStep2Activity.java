/*
 * Runs the second step of changing the phone number: the user types the new number, requests an
 * SMS code for it, and submits the number and the code. The get-code tap requires a number that is
 * not blank, has at least 11 characters and differs from the saved "PHONE". It is then throttled
 * to one every three seconds and calls verifyPhone, a GET with the URL-encoded number in the
 * query. A reply of 0 starts a sixty-second countdown, and 2043 opens the same kind of
 * picture-code dialog as the first step. The change button applies the same number checks, also
 * requires a code of at least four characters, and calls changePhone. On code 0, changePhone saves
 * the new number and opens ResetPhoneResultActivity.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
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

public class ResetPhoneStep2Activity extends BaseActivity implements
		OnClickListener {
	protected static final String TAG = "ResetPhoneStep2Activity";
	private Context mContext;
	private ImageView title_back;
	private TextView title_tv;
	private TextView title_opt;
	private Button bt_change;
	private TextView tv_getCode;
	private CountDownTimer waitTimer;
	private ClearEditText et_tel;
	private EditText et_code;
	private long timeNow; // 当前时间
	private long clickFlag = 0; // 上一次点击时间
	/**
	 * An int field, so it starts at 0; it becomes 1 only after a correct picture-code answer and
	 * is reset by every accepted get-code tap.
	 */
	private int verifyimgcode;
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_reset_phone_step2);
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
		title_tv.setText("更换手机号");
		tv_getCode = (TextView) findViewById(R.id.tv_getCode);
		et_tel = (ClearEditText) findViewById(R.id.et_tel);
		et_code = (EditText) findViewById(R.id.et_code);
	}

	/**
	 * The number and code are read once, when the method is called, and the same values are sent
	 * and later saved.
	 */
	private void changePhone() {
		/**
		 * 解析json字符串 向服务器发送数据 - tel，verify
		 */
		final String mVerifycode = et_code.getText().toString().trim();// 验证码
		final String phone = et_tel.getText().toString().trim();// 手机号码
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST, SysConfig.User_ChangePhone,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "API_修改手机 ->" + response);
						Entity_Return Re = new Entity_Return(response);
						int code = Re.getCode();
						// commit writes the preference synchronously before the result screen
						// opens, so later reads of "PHONE", such as the same-number check in
						// onClick, see the new number.
						if (code == 0) {
							SharedPreferences settings = mContext.getSharedPreferences("USER", Context.MODE_PRIVATE);
		    				SharedPreferences.Editor mEditor = settings.edit();  
		    				mEditor.putString("PHONE", phone);//手机号
		    				mEditor.commit();
							Intent intent = new Intent(
									ResetPhoneStep2Activity.this,
									ResetPhoneResultActivity.class);
							startActivity(intent);
							finish();
						} else {
							UtilsTools.MsgBox(mContext, Re.getMessage());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UtilsTools.MsgBox(mContext,
								getString(R.string.network_error));
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", APP.Instance.mUser.getId() + "");
				map.put("verifycode", mVerifycode);
				map.put("phone", phone);
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_change:// 点击绑定变更手机号处理
			// Checks run in order: a blank number only prompts and fewer than 11 characters is a
			// format error; longer numbers pass, and a code under four characters stops the
			// request.
			if (et_tel.getText().toString() == null
					|| et_tel.getText().toString().trim().length() == 0) {
				UtilsTools.MsgBox(mContext, "请输入11位手机号");
			} else if (et_tel.getText().toString() == null
					|| et_tel.getText().toString().trim().length() < 11) {
				UtilsTools.MsgBox(mContext, "手机号格式有误");
			} else if (et_code.getText().toString() == null
					|| et_code.getText().toString().trim().length() < 4) {
				UtilsTools.MsgBox(mContext, "请输入正确的验证码~");
			} else {
				changePhone();
			}
			break;
		case R.id.title_back:// 返回键---finish
			finish();
			break;
		case R.id.tv_getCode:// 获取手机验证码
			if (et_tel.getText().toString() == null
					|| et_tel.getText().toString().trim().length() == 0) {
				UtilsTools.MsgBox(mContext, "请输入11位手机号");
			} else if (et_tel.getText().toString() == null
					|| et_tel.getText().toString().trim().length() < 11) {
				UtilsTools.MsgBox(mContext, "手机号格式有误");
			} else {
				SharedPreferences settings = mContext.getSharedPreferences("USER", Context.MODE_PRIVATE);
				String phone = settings.getString("PHONE", "");
				// The check is an exact string comparison with the saved number, so only an
				// identical trimmed number is rejected as unchanged.
				if(et_tel.getText().toString().trim().equals(phone)){
					UtilsTools.MsgBox(mContext, "新手机号与当前绑定的手机号相同");
				}else{
					/** 防止次点击事件过快, 也有可能是双击监听事件 **/
		            {
		                // Same three-second throttle as the first step, for example a tap 2000 ms
		                // after the last accepted one is ignored; the break inside this block
		                // leaves the switch whether or not the tap was accepted.
		                timeNow = System.currentTimeMillis();
		                if((timeNow - clickFlag)>=3*1000){ //两次点击间隔大于3秒
		                    clickFlag = timeNow;
		                    verifyimgcode = 0;
		                    verifyPhone();
		                }
		                break;
		            }
				}
				
			} 
			break;
		default:
			break;
		}
	}

	/**
	 * 开始获取验证码倒数计时
	 * 
	 */
	private void startCountDownTimer() {
		tv_getCode.setClickable(false);

		// Unlike the first step, onFinish always switches the label back to the main color.
		waitTimer = new CountDownTimer(60000, 1000) {
			public void onTick(long millisUntilFinished) {
				tv_getCode.setTextColor(getResources().getColor(
						R.color.greylite));
				tv_getCode.setText(millisUntilFinished / 1000 + "秒后重发");
			}

			public void onFinish() {
				tv_getCode.setText("重新获取");
				tv_getCode.setClickable(true);
				tv_getCode.setTextColor(getResources().getColor(R.color.main));
			}
		};
		waitTimer.start();
	}

	@Override
	protected void onDestroy() {
		if (waitTimer != null) {
			waitTimer.cancel();
		}
		super.onDestroy();
	}

	/**
     * 向服务器发送获取验证码请求
     */
    private void verifyPhone() {
        // The number, type and verifyimgcode are built into the URL when this method runs, so the
        // flag has to be set before the call, as the dialog's positive button does.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, SysConfig.User_GetVerifycode +"?phone="+Uri.encode(et_tel.getText().toString().trim())+"&type=5"+"&verifyimgcode="+verifyimgcode, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "API_获取手机验证码 ->" + response);
                //解析返回结果
                Entity_Return Re = new Entity_Return(response);
                if (Re.getCode() == 0) {
                    startCountDownTimer();
                    UtilsTools.MsgBox(mContext, "已发送验证请求，请稍候");
                 }else if(Re.getCode() == 2043){
	                	 
	                	 final CustomDialog dialog = new CustomDialog(ResetPhoneStep2Activity.this);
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
	     								// Setting the flag before verifyPhone puts verifyimgcode=1
	     								// into the new request's URL; the dialog is dismissed
	     								// after the request is queued.
	     								verifyimgcode = 1;
	     								verifyPhone();
	     								dialog.dismiss(); 								
	     							}else{
	     								if(editText.getText().toString().trim().equals("")){
	     									UtilsTools.MsgBox(ResetPhoneStep2Activity.this, "请输入图形验证码");
	     								}else{
	     									verifyimgcode = 0;
	     									UtilsTools.MsgBox(ResetPhoneStep2Activity.this, "验证码输入错误");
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
	     			         
	     			        	WindowManager windowManager = getWindowManager();  
		     			        Display display = windowManager.getDefaultDisplay();  
		     			        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();  
		     			        // Stretches the dialog window to the full width of the default
		     			        // display.
		     			        lp.width = display.getWidth(); //设置宽度  
		     			        dialog.getWindow().setAttributes(lp);
	                }else{
	               	 UtilsTools.MsgBox(mContext, Re.getMessage());
	                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Re-enables the get-code view after a network failure, so the user can retry once
                // the three-second throttle allows.
                tv_getCode.setClickable(true);
                UtilsTools.MsgBox(mContext,  getString(R.string.network_error));
            }
        }) {};
        APP.Instance.mVollyQueue.add(stringRequest);
    }
}

/*
 * Runs the second step of setting a password. It takes the phone number and an int "TYPE" from the
 * starting intent, checks that the two password fields agree, and posts them either to the
 * register endpoint or to the reset endpoint. TYPE 8193 selects registration, which logs in and
 * opens LockSetupActivity. Any other value resets the password and opens LoginActivity; this
 * includes the -1 default when no TYPE extra is sent, as when ResetPwdStep1Activity starts this
 * screen. The button stays disabled while a request is in flight and is re-enabled on every
 * failure.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

import tools.AppTools;
import tools.UtilsTools;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener{
	protected static final String TAG = "SetPwdActivity";
	private ClearEditText et_new_psw;
	private ClearEditText et_new_psw_again;
	private ImageView title_back;
	private Context mContext;
	private TextView title_tv;
	private Button bt_next;
	/**
	 * These are static, so all instances share them, and each initActivity overwrites them from
	 * its own intent.
	 */
	private static int TYPE;
	private static String PHONE;
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_set_pwd);
		mContext = this;
		TYPE = getIntent().getIntExtra("TYPE", -1);
		PHONE = getIntent().getStringExtra("PHONE");
		initView();
		setListener();
		
	}

	private void setListener() {
		title_back.setOnClickListener(this);
		bt_next.setOnClickListener(this);
	}

	private void initView() {
		et_new_psw = (ClearEditText) findViewById(R.id.et_new_psw);
		et_new_psw_again = (ClearEditText) findViewById(R.id.et_new_psw_again);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		bt_next = (Button) findViewById(R.id.bt_next);
		// The registration flow hides the back arrow; the reset flow keeps it, and there it simply
		// finishes.
		if(TYPE==8193){
			//注册
			title_tv.setText("注册");
			et_new_psw.setHint("请输入密码(6-20位,数字和字母组合)");
			title_back.setVisibility(View.GONE);
		}else{
			//忘记密码
			title_tv.setText("重置密码");
			et_new_psw.setHint("请输入新密码(6-20位,数字和字母组合)");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.bt_next:
			// Disabled before validation so a double tap cannot send two requests. It is
			// re-enabled right away if the input is rejected, and otherwise by the request
			// callbacks on failure.
			v.setEnabled(false);
			if(checkInput()){
				if(TYPE==8193){
					API_user_register();
				}else{
					API_user_resetpwd();
				}
			}else{
				v.setEnabled(true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * API_重置密码
	 */
	private void API_user_resetpwd() {
		// Both fields are sent, along with PHONE from the intent, so the server gets the repeat as
		// well as the password.
		final String mPwd = et_new_psw.getText().toString().trim();
		final String mRPwd = et_new_psw_again.getText().toString().trim();
		StringRequest stringRequest = new StringRequest(Request.Method.POST,SysConfig.User_ResetPwd,new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "API_user_resetpwd ->"+ response);
				Entity_Return Re = new Entity_Return(response);
				// On success this opens the login screen, shows a confirmation and closes. On
				// failure the button is re-enabled so the user can correct and resend.
				if (Re.getCode() == 0) {
					//发去登录
					startActivity(new Intent(mContext,LoginActivity.class));
					UtilsTools.MsgBox(mContext, "密码重置成功，请重新登录");
					finish();
				} else {
					bt_next.setEnabled(true);
					UtilsTools.MsgBox(mContext, Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				bt_next.setEnabled(true);
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap<String,String> map = new HashMap<String, String>();
				map.put("pwd", mPwd);
				map.put("repwd", mRPwd);
				map.put("phone", PHONE);
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**
	 * API_注册
	 */
	private void API_user_register() {
		final String mPwd = et_new_psw.getText().toString().trim();
		final String mRPwd = et_new_psw_again.getText().toString().trim();
		StringRequest stringRequest = new StringRequest(Request.Method.POST,SysConfig.User_Register,new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "API_user_register ->"+ response);
				Entity_Return Re = new Entity_Return(response);
				// On success the account is logged in with PHONE and the entered password, and
				// TYPE is forwarded so LockSetupActivity knows which flow it is in.
				if (Re.getCode() == 0) {
					//登录进手势锁
					AppTools.AutoLogin(mContext, PHONE, mPwd);
					Intent lockIntent = new Intent(mContext, LockSetupActivity.class);
					lockIntent.putExtra("TYPE", TYPE);
					startActivity(lockIntent);
					finish();
				} else {
					bt_next.setEnabled(true);
					UtilsTools.MsgBox(mContext, Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				bt_next.setEnabled(true);
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap<String,String> map = new HashMap<String, String>();
				map.put("pwd", mPwd);
				map.put("repwd", mRPwd);
				map.put("phone", PHONE);
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**检查验证*/
	private boolean checkInput(){
		// Both trimmed passwords need at least 6 characters and must be equal. For example,
		// "abc12" fails the length check, and "abc123" against "abc124" fails the match. Only
		// these two conditions are tested before a request is sent.
		boolean isOk = false;
		String newPsw = et_new_psw.getText().toString().trim();
		String pswAgain = et_new_psw_again.getText().toString().trim();
		if(newPsw!=null&&newPsw.length()>=6&&
				pswAgain!=null&&pswAgain.length()>=6){
			if (!newPsw.equals(pswAgain)) {
				UtilsTools.MsgBox(this, "两次密码输入不一致");
			}else {
				isOk=true;
			}
		}else{
			UtilsTools.MsgBox(this, "密码应为6-20位，数字和字母组合");
		}
		return isOk;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}

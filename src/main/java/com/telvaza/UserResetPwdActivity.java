/*
 * Lets a logged-in user change their login password using three fields: the old password, the new
 * password and its confirmation. Each field has a clear icon, and the old and new fields also have
 * an eye toggle that shows or hides the text. Text watchers and focus listeners show a field's
 * icon row only while that field holds text, and the eye image follows the isPwd1/isPwd2 flags
 * that onClick flips. Commit runs local checks, then API_user_resetpwd posts the trimmed values
 * and the current user's id through the app-wide Volley queue. A zero result code clears the
 * stored user and opens the login screen; any other code shows the server's message.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Return;

import constant.APP;
import constant.SysConfig;

import java.util.HashMap;
import java.util.Map;

import tools.UtilsTools;

/**
 * 登录密码修改
 */
public class UserResetPwdActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Tag for the Log line that records each raw change-password response.
	 */
	protected static final String TAG = "UserResetPwdActivity";

	private Context mContext;
	private EditText et_old_psw, et_new_psw, et_new_psw_again;
	private TextView title_tv, title_opt;
	private ImageView title_back, iv_eye1, iv_eye2;
	private ImageView iv_clear1,iv_clear2,iv_clear3;
	private RelativeLayout rl_1,rl_2,rl_3;
	private Button bt_commit;
	/**
	 * True means the field masks its text. onClick flips these, and the watchers read them to pick
	 * the matching eye image when a row reappears. The confirm field has no eye, so it has no
	 * flag.
	 */
	private boolean isPwd1 = true,isPwd2 = true; // 密码是否隐藏

	@Override
	protected void initActivity() {
		// The layout must be set before initView looks up views, and those views must exist before
		// setListener attaches to them, so these three steps must run in this order.
		setContentView(R.layout.activity_reset_pwd_step_2);
		mContext = UserResetPwdActivity.this;

		initView();
		setListener();
	}

	/**
	 * The activity handles every click and focus change itself, through onClick and onFocusChange.
	 * Each field also gets a watcher that keeps its icon row in step with its text.
	 */
	private void setListener() {
		title_back.setOnClickListener(this);

		bt_commit.setOnClickListener(this);
		iv_eye1.setOnClickListener(this);
		iv_eye2.setOnClickListener(this);
		iv_clear1.setOnClickListener(this);
		iv_clear2.setOnClickListener(this);
		iv_clear3.setOnClickListener(this);
		et_old_psw.setOnFocusChangeListener(this);
		et_new_psw.setOnFocusChangeListener(this);
		et_new_psw_again.setOnFocusChangeListener(this);

		et_old_psw.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Reads the field rather than s. When the field has text it shows rl_1 and reapplies
			// the eye image from isPwd1, so the icon matches the current masking after a clear and
			// retype. When the field is empty, INVISIBLE hides the row but keeps its space.
			@Override
			public void afterTextChanged(Editable s) {
				if (et_old_psw.getText().toString() != null
						&& !et_old_psw.getText().toString().equals("")){
					rl_1.setVisibility(View.VISIBLE);
					
					if(isPwd1){
						iv_eye1.setBackgroundResource(R.drawable.eye_close_blace);
					}else{
						iv_eye1.setBackgroundResource(R.drawable.eye_open_black);
					}
				} else
					rl_1.setVisibility(View.INVISIBLE);
			}
		});
		et_new_psw.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same pattern for the new password, except an empty field uses GONE, which
				// removes the row from the layout instead of leaving a blank gap.
				if (et_new_psw.getText().toString() != null
						&& !et_new_psw.getText().toString().equals("")){
					rl_2.setVisibility(View.VISIBLE);
					
					if(isPwd2){
						iv_eye2.setBackgroundResource(R.drawable.eye_close_blace);
					}else{
						iv_eye2.setBackgroundResource(R.drawable.eye_open_black);
					}
				} else
					rl_2.setVisibility(View.GONE);
			}
		});
		
		et_new_psw_again.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// The confirm field has no eye, so this watcher only shows or hides the clear row.
			@Override
			public void afterTextChanged(Editable s) {
				if (et_new_psw_again.getText().toString() != null
						&& !et_new_psw_again.getText().toString().equals(""))
					rl_3.setVisibility(View.VISIBLE);
				else
					rl_3.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	/**
	 * Each cast must match the view type declared in the layout, or the lookup throws at startup.
	 */
	private void initView() {
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);

		title_tv.setText("修改登录密码");

		iv_eye1 = (ImageView) findViewById(R.id.iv_eye1);
		iv_eye2 = (ImageView) findViewById(R.id.iv_eye2);
		iv_clear1 = (ImageView) findViewById(R.id.iv_clear1);
		iv_clear2 = (ImageView) findViewById(R.id.iv_clear2);
		iv_clear3 = (ImageView) findViewById(R.id.iv_clear3);
		rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
		rl_2 = (RelativeLayout) findViewById(R.id.rl_2);
		rl_3 = (RelativeLayout) findViewById(R.id.rl_3);
		et_old_psw = (EditText) findViewById(R.id.et_old_psw);
		et_new_psw = (EditText) findViewById(R.id.et_new_psw);
		et_new_psw_again = (EditText) findViewById(R.id.et_new_psw_again);
		bt_commit = (Button) findViewById(R.id.reset_pwd_bt_commit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:// 退出
			finish();
			break;
		case R.id.iv_eye1:
			// setSelection with the text length puts the cursor after the last character, so
			// typing continues at the end once masking changes. For example, with abc12 entered,
			// the cursor goes to position 5.
			if (isPwd1) {
				et_old_psw.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				iv_eye1.setBackgroundResource(R.drawable.eye_open_black);
				et_old_psw.setSelection(et_old_psw.getText().toString()
						.length());
				isPwd1 = false;
			} else {
				et_old_psw.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				iv_eye1.setBackgroundResource(R.drawable.eye_close_blace);
				et_old_psw.setSelection(et_old_psw.getText().toString()
						.length());
				isPwd1 = true;
			}
			break;
		case R.id.iv_clear1:
			// Emptying the text fires the watcher, which hides rl_1, so the clear icon hides
			// itself.
			et_old_psw.setText("");
			break;
		case R.id.iv_eye2:
			if (isPwd2) {
				et_new_psw.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				iv_eye2.setBackgroundResource(R.drawable.eye_open_black);
				et_new_psw.setSelection(et_new_psw.getText().toString()
						.length());
				isPwd2 = false;
			} else {
				et_new_psw.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				iv_eye2.setBackgroundResource(R.drawable.eye_close_blace);
				et_new_psw.setSelection(et_new_psw.getText().toString()
						.length());
				isPwd2 = true;
			}
			break;
		case R.id.iv_clear2:
			et_new_psw.setText("");
			break;
		case R.id.iv_clear3:
			et_new_psw_again.setText("");
			break;
		case R.id.reset_pwd_bt_commit:
			// Checks run in order and only the first failure is shown. The empty checks trim, so
			// whitespace-only input counts as empty, while the match check compares the untrimmed
			// text and the same-as-old check compares the trimmed text that is sent.
			if (et_old_psw.getText().toString().trim().equals("")) { // 原密码为空
				UtilsTools.MsgBox(mContext, "请输入原密码");
			} else if (et_new_psw.getText().toString().trim().equals("")) { // 新密码为空
				UtilsTools.MsgBox(mContext, "请输入新密码");
			} else if (et_new_psw_again.getText().toString().trim().equals("")) { // 确认密码为空
				UtilsTools.MsgBox(mContext, "请输入确认密码");
			} else if (!et_new_psw.getText().toString()
					.equals(et_new_psw_again.getText().toString())) {
				// Example: new "abc " and confirm "abc" both pass the empty checks, but they fail
				// here because the trailing space is kept in this comparison.
				UtilsTools.MsgBox(mContext, "两次密码输入不一致");
			} else if (et_old_psw
					.getText()
					.toString().trim()
					.equals(et_new_psw
							.getText().toString().trim())) {
				// Example: old " abc ", new "abc" and confirm "abc" pass every earlier check, but
				// both old and new trim to "abc", so this message shows and nothing is sent.
				UtilsTools.MsgBox(mContext, "新密码和旧密码不能相同");
			} else {
				API_user_resetpwd();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * The three values are trimmed and captured as final locals when commit passes, so getParams
	 * sends exactly what was checked even if the fields change before Volley builds the request.
	 */
	private void API_user_resetpwd() {
		final String newPwd = et_new_psw.getText().toString().trim();
		final String oldPwd = et_old_psw.getText().toString().trim();
		final String newPwdAgain = et_new_psw_again.getText().toString().trim();

		// Volley delivers both callbacks on the main thread, so they can touch views and start
		// activities directly.
		StringRequest stringRequest = new StringRequest(Method.POST,
				SysConfig.User_ChangePwd, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(TAG, "API_user_resetpwd ->" + response);
						Entity_Return Re = new Entity_Return(response);
						// The login screen is started and mUser is cleared before finish, so the
						// app no longer holds the old session once this screen closes.
						if (Re.getCode() == 0) {
							UtilsTools.MsgBox(mContext, "密码修改成功,请重新登录");
							startActivity(new Intent(UserResetPwdActivity.this,LoginActivity.class));
							APP.Instance.mUser = null;
							finish();
						} else {
							// On failure the server's message is shown and the fields keep their
							// contents, so the user can correct them and retry.
							UtilsTools.MsgBox(mContext, Re.getMessage());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A transport failure never reaches Entity_Return; only the generic
						// network_error string is shown.
						bt_commit.setEnabled(true);
						UtilsTools.MsgBox(mContext,
								getString(R.string.network_error));
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", new StringBuilder(String.valueOf(APP.Instance.mUser.getId())).toString());
				map.put("originalPwd", oldPwd);
				map.put("pwd", newPwd);
				map.put("rePwd", newPwdAgain);
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**
	 * A field that gains focus shows its row only if it has text, and a field that loses focus
	 * always hides its row. Rows are therefore shown only for the field being edited.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_old_psw:
			if (hasFocus) {
				String psw = et_old_psw.getText().toString();
				if (psw != null && !psw.equals(""))
					rl_1.setVisibility(View.VISIBLE);
				else
					rl_1.setVisibility(View.INVISIBLE);
			} else {
				rl_1.setVisibility(View.INVISIBLE);
			}
			break;
		// Uses GONE, like this field's watcher, so the focus and text paths leave the layout in
		// the same shape.
		case R.id.et_new_psw:
			if (hasFocus) {
				String psw = et_new_psw.getText().toString();
				if (psw != null && !psw.equals(""))
					rl_2.setVisibility(View.VISIBLE);
				else
					rl_2.setVisibility(View.GONE);
			} else {
				rl_2.setVisibility(View.GONE);
			}
			break;
		case R.id.et_new_psw_again:
			if (hasFocus) {
				String psw = et_new_psw_again.getText().toString();
				if (psw != null && !psw.equals(""))
					rl_3.setVisibility(View.VISIBLE);
				else
					rl_3.setVisibility(View.INVISIBLE);
			} else {
				rl_3.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			break;
		}
	}
}

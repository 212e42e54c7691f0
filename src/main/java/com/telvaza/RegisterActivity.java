/*
 * Runs phone-number registration. The user enters a mobile number, asks for an SMS code or a voice
 * call, types the code and an optional invite code, and the server checks them before
 * SetPwdActivity opens. All requests go through APP.Instance.mVollyQueue. Once the shared
 * APP.Instance.mCodeCounter reaches 3, the picture-code row ll_img_code must appear before another
 * code request is sent. A server reply of 2043 opens a CustomDialog that compares the typed text
 * with GraphValidate's current code. A successful code request starts a 60-second countdown held
 * in waitTimer, and the Get Code button stays disabled while it runs.
 */
package com.telvaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	protected static final String TAG = "RegisterActivity";

	private ImageView title_back;
	private TextView title_tv;

	private TextView tv_toLogin;
	private ClearEditText et_tel;
	private EditText et_code, et_invite;
	private Button btn_getCode;
	private LinearLayout ll_getSpeechCode, ll_inivte, ll_img_code;
	private ImageView img_invite_arrow;

	private Button bt_next;
	/**
	 * Non-null only while a countdown runs. onFinish sets it back to null, and the phone watcher
	 * checks for null before it re-enables the button.
	 */
	private CountDownTimer waitTimer;

	private Context mContext;
	private RelativeLayout rl_layout;

	private SharedPreferences preferences;
	/**
	 * Sent with the SMS verification request. It is read from the "USER" preferences under
	 * versionChannel and defaults to 0 when no value is stored.
	 */
	private int channel;

	/**
	 * Static, so once it is set to true it stays true for every later instance of this screen in
	 * the same process. While it is true, typing a valid number no longer re-enables the Get Code
	 * button.
	 */
	private static boolean needImgCode = false;
	/**
	 * Sent as the verifyimgcode query parameter. It becomes 1 only after the dialog's picture code
	 * matches. A Get Code tap, cancelling the dialog or a wrong entry resets it to 0.
	 */
	private int verifyimgcode = 0;

	/**
	 * Static like needImgCode. It is set after a request made through the picture-code row, so the
	 * next tap draws a fresh picture and returns without sending anything.
	 */
	private static boolean isImgCodeUsed = false;// 验证码只允许用一次，用完清除
	private ImageView photoCode;

	@Override
	protected void initActivity() {
		// The layout must be set before initView, because every findViewById call there depends on
		// it.
		setContentView(R.layout.activity_register);
		mContext = RegisterActivity.this;
		initView();
		setListener();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops later ticks from touching the button after the screen has been
		// destroyed.
		if (waitTimer != null) {
			waitTimer.cancel();
		}
		super.onDestroy();
	}

	private void initView() {
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("注册");
		findViewById(R.id.reg_protocol).setOnClickListener(this);
		et_tel = (ClearEditText) findViewById(R.id.reg_et_tel);
		et_code = (EditText) findViewById(R.id.reg_et_code);
		et_invite = (EditText) findViewById(R.id.reg_et_invite_code);

		btn_getCode = (Button) findViewById(R.id.reg_btn_getCode);

		tv_toLogin = (TextView) findViewById(R.id.reg_tv_toLogin);
		bt_next = (Button) findViewById(R.id.reg_bt_next);
		ll_getSpeechCode = (LinearLayout) findViewById(R.id.reg_ll_getSpeechCode);
		ll_img_code = (LinearLayout) findViewById(R.id.reg_ll_img_code);
		ll_inivte = (LinearLayout) findViewById(R.id.reg_ll_invite);
		img_invite_arrow = (ImageView) findViewById(R.id.reg_img_invite_arrow);
		rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
		photoCode = (ImageView) findViewById(R.id.reg_photoCode);

		// 获取渠道号
		preferences = mContext.getSharedPreferences("USER", Context.MODE_PRIVATE);
		channel = preferences.getInt("versionChannel", 0);

	}

	private void controlKeyboardLayout(final View root, final View inputroot) {
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				Rect visible_rect = new Rect();
				inputroot.getWindowVisibleDisplayFrame(visible_rect);

				int real_bottom = inputroot.getBottom();
				// Measures how far inputroot's bottom reaches below the visible frame, plus the
				// decor height. For example, bottom 1800, visible bottom 1200 and decor 0 give
				// 600, so the content scrolls up by 600. A result of 0 or less resets the scroll.
				int covered_h = real_bottom - visible_rect.bottom + UtilsTools.getdecorViewHeight((Activity) mContext);
				if (covered_h > 0) {
					inputroot.scrollTo(0, covered_h);
				} else {
					inputroot.scrollTo(0, 0);
				}
			}
		});
	}

	private void setListener() {
		btn_getCode.setOnClickListener(this);
		tv_toLogin.setOnClickListener(this);
		ll_getSpeechCode.setOnClickListener(this);
		ll_inivte.setOnClickListener(this);
		bt_next.setOnClickListener(this);
		title_back.setOnClickListener(this);
		photoCode.setOnClickListener(this);

		et_tel.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// This watcher only ever enables the button, never disables it. Shortening the
				// number below 11 digits leaves the button in whatever state it already had.
				if (s.length() == 11 && UtilsTools.isMobileNO(s.toString().trim())) {
					// 无需图形验证码且不在倒计时中，则打开获取验证码按钮
					if (!needImgCode && waitTimer == null) {
						btn_getCode.setTextColor(getResources().getColor(R.color.main));
						btn_getCode.setEnabled(true);
					}
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:// 返回
			finish();
			break;

		case R.id.reg_btn_getCode:// 获取验证码
			// Each tap starts a plain request. Only the dialog's matching path sends the flag as
			// 1.
			verifyimgcode = 0;
			// The voice-call option appears after the first tap on Get Code.
			if (!ll_getSpeechCode.isShown()) {
				ll_getSpeechCode.setVisibility(View.VISIBLE);
			}
			if (isImgCodeUsed) {// 图形验证码已使用过，再次点击清空上次记录且刷新验证码
				isImgCodeUsed = false;
				photoCode.setImageBitmap(GraphValidate.getInstance().createBitmap());
				UtilsTools.MsgBox(mContext, "请输入图片中的字符");
				return;
			}

			// Below 3, the code is requested straight away. From 3 onward, the first tap only
			// reveals the picture-code row; a later tap sends the request and marks the picture as
			// used.
			if (APP.Instance.mCodeCounter < 3) {
				API_user_getverifycode();
			} else {
				needImgCode = true;

				if (!ll_img_code.isShown()) {
					ll_img_code.setVisibility(View.VISIBLE);
					UtilsTools.MsgBox(mContext, "请输入图片中的字符");
					return;
				}

				API_user_getverifycode();
				isImgCodeUsed = true;
			}
			break;

		case R.id.reg_ll_getSpeechCode:// 语音回呼
			// Blocks repeat taps from sending more call requests. The response handlers make the
			// row clickable again only on failure.
			v.setClickable(false);
			API_user_getaudiocode();
			break;

		case R.id.reg_ll_invite:// 没有邀请码
			if (et_invite.isShown()) {
				et_invite.setVisibility(View.GONE);
				img_invite_arrow.setImageResource(R.drawable.invitation_code_close);
			} else {
				et_invite.setVisibility(View.VISIBLE);
				img_invite_arrow.setImageResource(R.drawable.invitation_code_open);
			}
			break;

		case R.id.reg_bt_next:// 下一步
			// The server check runs only when the local format check passes.
			if (chechInput()) {
				API_user_verifysms();
			}
			break;

		case R.id.reg_tv_toLogin:// 登录
			startActivity(new Intent(mContext, LoginActivity.class));
			finish();
			break;
		case R.id.reg_protocol:// 用户服务协议
			Intent intent = new Intent(mContext,WebViewActivity.class);
			intent.putExtra("URL", "http://www.lender.example/protocol/appprivate");
			intent.putExtra("TITLE", "用户注册服务协议");
			startActivity(intent);
			break;
		case R.id.reg_photoCode:
			// Tapping the picture draws a new one, which also changes the code GraphValidate will
			// compare against.
			photoCode.setImageBitmap(GraphValidate.getInstance().createBitmap());
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true only when the number passes isMobileNO, the trimmed SMS code is exactly 4
	 * characters, and, if the invite field is visible, the invite code is 4 or 11 characters long.
	 * For example, a visible invite of "12345" fails. A hidden invite field skips that check, and
	 * only the first failing message is shown.
	 */
	private boolean chechInput() {
		String mPhone = et_tel.getText().toString().trim();
		String mVerifycode = et_code.getText().toString().trim();
		String mInviteCode = et_invite.getText().toString().trim();
		boolean isChecked = false;
		if (!UtilsTools.isMobileNO(mPhone)) {
			UtilsTools.MsgBox(mContext, "请输入11位手机号");
		} else if (mVerifycode.length() != 4) {
			UtilsTools.MsgBox(mContext, "验证码长度无效");
		} else if (et_invite.getVisibility() == View.VISIBLE) {
			if (mInviteCode.length() != 4 && mInviteCode.length() != 11) {
				UtilsTools.MsgBox(mContext, "输入的邀请码格式无效");
			} else {
				isChecked = true;
			}
		} else {
			isChecked = true;
		}

		return isChecked;
	}

	/**
	 * 设置获取验证码时间
	 */
	private void startCountDownTimer() {
		// The button is disabled at once, so it cannot be tapped again during the countdown.
		btn_getCode.setEnabled(false);
		// Cancelling any earlier timer keeps two countdowns from writing to the button at the same
		// time.
		if (waitTimer != null) {
			waitTimer.cancel();
		}
		// 60000 ms with 1000 ms ticks. Integer division turns 59400 ms remaining into "59秒后重发".
		waitTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				btn_getCode.setTextColor(getResources().getColor(R.color.greylite));
				btn_getCode.setText(millisUntilFinished / 1000 + "秒后重发");
			}

			@Override
			public void onFinish() {
				btn_getCode.setEnabled(true);
				btn_getCode.setText("重新获取");
				btn_getCode.setTextColor(getResources().getColor(R.color.main));
				// Clearing the field lets the phone watcher enable the button again.
				waitTimer = null;
			}
		};
		waitTimer.start();
	}

	/**
	 * API 验证短信验证码
	 */
	private void API_user_verifysms() {
		// These values are read once at tap time, so getParams sends them even if the fields
		// change before the request goes out.
		final String mPhone = et_tel.getText().toString().trim();
		final String mVerifycode = et_code.getText().toString().trim();
		final String mInviteCode = et_invite.getText().toString().trim();

		StringRequest stringRequest = new StringRequest(Request.Method.POST, SysConfig.User_Verifysms, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "API_user_verifysms ->" + response);
				Entity_Return Re = new Entity_Return(response);
				// Code 0 moves to password setup, carrying the phone number and TYPE 8193, and
				// closes this screen.
				if (Re.getCode() == 0) {
					Intent i = new Intent(mContext, SetPwdActivity.class);
					i.putExtra("TYPE", 8193);
					i.putExtra("PHONE", mPhone);
					startActivity(i);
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
				Map<String, String> map = new HashMap<String, String>();

				map.put("phone", mPhone);
				map.put("verifycode", mVerifycode);
				map.put("type", "1");
				// Sent whether or not the invite field is visible, so it may be empty or hold text
				// typed before the field was hidden.
				map.put("inviteCode", mInviteCode);// 邀请码
				map.put("platform", "6");
				map.put("channel", channel + "");
				// Uses MainActivity.Information when it is set and falls back to getAppInfo
				// otherwise.
				if (MainActivity.Information == null) {
					map.put("information", getAppInfo());
				} else {
					map.put("information", MainActivity.Information);
				}
				return map;
			}

		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**
	 * API 获取短信验证码
	 */
	private void API_user_getverifycode() {
		final String mPhone = et_tel.getText().toString().trim();
		// The phone number and the 0/1 picture-code flag go in the query string of a GET request.
		String mUrl = SysConfig.User_GetVerifycode + "?phone=" + mPhone + "&type=1" + "&verifyimgcode=" + verifyimgcode;
		StringRequest stringRequest = new StringRequest(mUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The code field is enabled on any server reply, success or not.
				et_code.setEnabled(true);
				Log.d(TAG, "API_user_getverifycode ->" + response);
				Entity_Return Re = new Entity_Return(response);
				if (Re.getCode() == 0) {
					startCountDownTimer();
					et_code.requestFocus();
					UtilsTools.MsgBox(mContext, "已发送验证请求，请稍候");
				} else if (Re.getCode() == 2043) {// 图形验证码流程
					final CustomDialog dialog = new CustomDialog(RegisterActivity.this);
					final ImageView view = (ImageView) dialog.getImageView();
					final EditText editText = (EditText) dialog.getEditText();
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							view.setImageBitmap(GraphValidate.getInstance().createBitmap());
						}
					});
					dialog.setOnPositiveListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Log.e("2222222222222", GraphValidate.getInstance().getCode().toString());
							Log.e("1111111111111", editText.getText().toString());
							// An exact, untrimmed comparison. A match sets the flag to 1 and
							// resends the same request, which now carries verifyimgcode=1. Blank
							// input reaches the empty-input check only because it fails the match
							// first.
							if (GraphValidate.getInstance().getCode().toString().equals(editText.getText().toString())) {
								verifyimgcode = 1;
								API_user_getverifycode();
								dialog.dismiss();
							} else if (editText.getText().toString().trim().equals("")) {
								UtilsTools.MsgBox(RegisterActivity.this, "请输入图形验证码");
							} else {
								verifyimgcode = 0;
								UtilsTools.MsgBox(RegisterActivity.this, "验证码输入错误");
								// A wrong entry draws a new picture, so the old code cannot be
								// tried again.
								view.setImageBitmap(GraphValidate.getInstance().createBitmap());
							}
						}
					});
					dialog.setOnNegativeListener(new View.OnClickListener() {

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
					// The dialog is widened to the display width, and only after show(), once its
					// window exists.
					lp.width = display.getWidth();
					dialog.getWindow().setAttributes(lp);
				} else {
					// Any other reply code makes the button usable again, so the user can retry.
					btn_getCode.setEnabled(true);
					btn_getCode.setTextColor(getResources().getColor(R.color.main));
					UtilsTools.MsgBox(mContext, Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				btn_getCode.setEnabled(true);
				btn_getCode.setTextColor(getResources().getColor(R.color.main));
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		});
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**
	 * API 获取语音验证码
	 */
	private void API_user_getaudiocode() {
		final String mPhone = et_tel.getText().toString().trim();
		String mUrl = SysConfig.User_GetAudiocode + "?phone=" + mPhone;
		StringRequest stringRequest = new StringRequest(mUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "API_user_getaudiocode ->" + response);
				Entity_Return Re = new Entity_Return(response);
				if (Re.getCode() == 0) {

					// Only a successful voice call increases the shared counter in this file.
					// Reaching 3 makes Get Code require the picture-code step.
					APP.Instance.mCodeCounter++;
					TextView tv1 = (TextView) findViewById(R.id.reg_tv_getSpeechCode1);
					tv1.setText("您的手机将在60秒内收到语音电话，请注意接听");
					findViewById(R.id.reg_tv_getSpeechCode2).setVisibility(View.GONE);
					UtilsTools.MsgBox(mContext, "语音电话请求成功，请等待接听");
				} else {
					// On failure the row becomes clickable again; after a success it stays
					// disabled.
					ll_getSpeechCode.setClickable(true);
					UtilsTools.MsgBox(mContext, Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ll_getSpeechCode.setClickable(true);
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		});
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	// 获取应用基本信息
	public String getAppInfo() {
		// Builds a '#'-separated key=value string with the platform, app version, OS release and
		// device model. It is Base64-encoded with NO_WRAP so no line break ends up in the form
		// field. The method returns null if building the string throws.
		String information = null;
		try {
			String appVersion = UtilsTools.GetAppVersion(this);
			String tempinfo = "platform=6" + "#versionName=" + appVersion + "#version=" + android.os.Build.VERSION.RELEASE + "#Model=" + android.os.Build.MODEL;
			information = Base64.encodeToString(tempinfo.getBytes(), Base64.NO_WRAP);
		} catch (Exception e) {

		}
		return information;
	}

}

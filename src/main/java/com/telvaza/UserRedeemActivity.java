/*
 * Drives a redemption screen where the user enters a whole-number amount, and checkInput compares
 * it with the redeemable balance from the launching Intent. A passing check requests an SMS code
 * for the phone stored in the USER preferences. A reply of 2043 opens an image-code dialog, and a
 * correct match repeats the request with verifyimgcode set to 1. A reply of 0 shows the code panel
 * with a 60-second resend countdown, and submitting the code posts it for verification. Only a
 * zero verification result triggers the redeem post, whose success opens the result screen and
 * finishes this one.
 */
package com.telvaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.TgDialog_double;
import com.entity.Entity_Return;

import constant.APP;
import constant.SysConfig;

import java.util.HashMap;
import java.util.Map;

import tools.CustomDialog;
import tools.GraphValidate;
import tools.UtilsTools;

public class UserRedeemActivity extends BaseActivity implements
View.OnClickListener {

	protected static final String TAG = "UserRedeemActivity";

	private ImageView title_back, iv_balance, iv_bank, iv_dismiss;

	private TextView title_tv, tv_hold, tv_notice, tv_fee, title_opt, tv_tip1,
	tv_tip2;

	private RelativeLayout rl_open_close, rl_question, rl_bank, rl_getCode,
	rl_verCode, rl_layout;

	/**
	 * Redeemable balance as text from the launching Intent; checkInput strips commas before
	 * parsing, so "1,200.50" is read as 1200.5.
	 */
	private String canRedemMoney;

	private Button bt_commit, reg_btn_getCode, bt_commit_verification;

	protected EditText et_redeem;

	private EditText reg_et_code;

	private TgDialog_double tgDialog;

	/**
	 * 相当于Activity.this
	 */

	protected Context mContext;

	private static final int MAX = 50000;
	/**
	 * Amount parsed by checkInput; it is passed to the result screen, while the redeem request
	 * sends the text of et_redeem instead.
	 */
	protected int mRedMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops later onTick or onFinish callbacks from updating views of a
		// destroyed Activity.
		if (waitTimer != null) {
			waitTimer.cancel();
			waitTimer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_user_redeem);
		mContext = UserRedeemActivity.this;
		// Read before initView because initView formats this value into tv_hold.
		canRedemMoney = getIntent().getStringExtra("canRedemMoney");
		initView();
		setListener();
	}

	private void setListener() {
		title_back.setOnClickListener(this);

		rl_bank.setOnClickListener(this);
		rl_open_close.setOnClickListener(this);
		bt_commit.setOnClickListener(this);
		rl_question.setOnClickListener(this);
		iv_dismiss.setOnClickListener(this);
		bt_commit_verification.setOnClickListener(this);
		reg_btn_getCode.setOnClickListener(this);

	}

	private void initView() {

		rl_verCode = (RelativeLayout) findViewById(R.id.rl_verCode);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);

		rl_bank = (RelativeLayout) findViewById(R.id.rl_bank);
		rl_open_close = (RelativeLayout) findViewById(R.id.rl_open_close);

		iv_balance = (ImageView) findViewById(R.id.redeem_iv_go);
		iv_bank = (ImageView) findViewById(R.id.iv_bank);
		iv_bank.setBackgroundResource(R.drawable.redeed_no_checked);

		tv_hold = (TextView) findViewById(R.id.redeem_tv_hold_money);
		tv_fee = (TextView) findViewById(R.id.redeem_tv_fee);
		tv_notice = (TextView) findViewById(R.id.redeem_tv_notice);

		bt_commit = (Button) findViewById(R.id.redeem_bt_commit);

		et_redeem = (EditText) findViewById(R.id.et_redeem);

		rl_question = (RelativeLayout) findViewById(R.id.rl_question);

		rl_getCode = (RelativeLayout) findViewById(R.id.rl_getCode);

		iv_dismiss = (ImageView) findViewById(R.id.iv_dismiss);

		tv_tip1 = (TextView) findViewById(R.id.tv_tip1);

		tv_tip2 = (TextView) findViewById(R.id.tv_tip2);
		tv_tip2.setVisibility(View.GONE);
		reg_et_code = (EditText) findViewById(R.id.reg_et_code);
		reg_btn_getCode = (Button) findViewById(R.id.reg_btn_getCode);

		bt_commit_verification = (Button) findViewById(R.id.bt_commit_verification);

		rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
		controlKeyboardLayout(rl_layout, rl_verCode);
		title_tv.setText("赎回");

		// A missing extra shows 0元; a present one is shown exactly as given, so "1,200" displays
		// as 1,200元.
		if (canRedemMoney != null) {
			tv_hold.setText(new StringBuilder(String.valueOf(canRedemMoney))
			.append("元").toString());
		} else {
			tv_hold.setText("0元");
		}

	}

	/**
	 * On every layout pass of root, this measures how far inputroot's bottom lies below the
	 * visible window frame, which shrinks when the soft keyboard opens. It adds
	 * UtilsTools.getdecorViewHeight and scrolls inputroot up by the total. Example: bottom 1800,
	 * visible bottom 1100 and an added 0 give a 700-pixel scroll.
	 */
	private void controlKeyboardLayout(final View root, final View inputroot) {
		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect visible_rect = new Rect();
						inputroot.getWindowVisibleDisplayFrame(visible_rect);
						int real_bottom = inputroot.getBottom();
						int covered_h = real_bottom - visible_rect.bottom
								+ UtilsTools
								.getdecorViewHeight((Activity) mContext);
						// A zero or negative result means nothing is covered, so any earlier
						// scroll is undone.
						if (covered_h > 0) {
							inputroot.scrollTo(0, covered_h);
						} else {
							inputroot.scrollTo(0, 0);
						}
					}
				});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:

			finish();
			break;

		// The flag is reset so every fresh request goes out without an image code; a 2043 reply
		// asks for one.
		case R.id.reg_btn_getCode
				// 獲取手機驗證嗎
				:

			verifyimgcode = 0;
			API_user_getverifycode();
			break;

		case R.id.rl_question:
			// 说明网页
			startActivity(new Intent(mContext, RedeemExplanActivity.class));
			break;

		// Only swaps the two check images; no field records the choice, and the redeem request
		// does not send it.
		case R.id.rl_bank:
			// 我的余额
			iv_balance.setBackgroundResource(R.drawable.redeed_no_checked);
			// 从银行卡
			iv_bank.setBackgroundResource(R.drawable.redeed_checked);
			break;

		case R.id.rl_open_close:

			if (rl_bank.getVisibility() == View.GONE) {
				rl_bank.setVisibility(View.VISIBLE);
			} else {
				rl_bank.setVisibility(View.GONE);
			}

			break;

		// The amount is checked locally before a code is requested; the redeem itself runs only
		// after SMS verification succeeds.
		case R.id.redeem_bt_commit:
			// 赎回确认
			if (checkInput()) {
				verifyimgcode = 0;
				API_user_getverifycode();
			}
			break;

		// Hiding the panel before calling setEdittextFocusable is what moves focus back to the
		// amount field.
		case R.id.iv_dismiss:
			// 关闭手机验证嗎布局
			rl_getCode.setVisibility(View.GONE);
			reg_et_code.setText("");
			setEdittextFocusable();
			break;

		case R.id.bt_commit_verification:

			API_user_verifysms();
			break;

		default:
			break;
		}
	}

	/**
	 * The phone and the typed code are captured before queuing, so getParams sends the values from
	 * the moment of the click. A zero result chains into API_invest_redeem, while any other result
	 * or a network error only shows a message.
	 */
	private void API_user_verifysms() {
		final String mPhone = mContext.getSharedPreferences("USER",
				Context.MODE_PRIVATE).getString("PHONE", "");
		final String mVerifycode = reg_et_code.getText().toString().trim();
		StringRequest stringRequest = new StringRequest(Method.POST,
				SysConfig.User_Verifysms, new Listener<String>() {
			public void onResponse(String response) {
				Log.d(TAG, "API_user_verifysms ->" + response);
				Entity_Return Re = new Entity_Return(response);
				if (Re.getCode() == 0) {
					// 调用赎回接口
					API_invest_redeem();
				} else {
					UtilsTools.MsgBox(mContext, Re.getMessage());
				}

			}
		}, new ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				UtilsTools.MsgBox(mContext,
						getString(R.string.network_error));
			}
		}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("phone", mPhone);
				map.put("verifycode", mVerifycode);
				map.put("type", "6");
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**
	 * Sends a GET whose query is built by plain concatenation, so phone and verifyimgcode go
	 * unencoded. verifyimgcode is 1 only right after the image-code dialog matched.
	 */
	private void API_user_getverifycode() {
		// 获取手机验证码
		String mPhone = mContext.getSharedPreferences("USER",
				Context.MODE_PRIVATE).getString("PHONE", "");
		StringRequest stringRequest = new StringRequest(SysConfig.User_GetVerifycode + "?phone=" + mPhone + "&type=6"
				+ "&verifyimgcode=" + verifyimgcode,
				new Listener<String>() {
					public void onResponse(String response) {
						// Re-enabled on any server reply, whatever the result code.
						reg_et_code.setEnabled(true);
						Log.d(TAG, "API_user_getverifycode ->" + response);
						Entity_Return Re = new Entity_Return(response);
						int code = Re.getCode();
						// setEdittextFocusable runs after the panel becomes visible because it
						// chooses the focused field from rl_getCode's visibility.
						if (code == 0) {
							rl_getCode.setVisibility(View.VISIBLE);
							setEdittextFocusable();
							((InputMethodManager) mContext
									.getSystemService(Context.INPUT_METHOD_SERVICE))
									.toggleSoftInput(0,
											InputMethodManager.HIDE_NOT_ALWAYS);
							tv_tip1.setText("赎回金额："
									+ et_redeem.getText().toString() + "元");
							startCountDownTimer();
						} else if (code == 2043) {
							// 需要先输入图形验证码
							final CustomDialog dialog = new CustomDialog(UserRedeemActivity.this);
							final EditText editText = (EditText) dialog.getEditText();
							final ImageView view1 = (ImageView) dialog.getImageView();

							view1.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									view1.setImageBitmap( GraphValidate.getInstance().createBitmap());

								}
							});
							dialog.setOnPositiveListener(new android.view.View.OnClickListener() {

								public void onClick(View v) {
									Log.e("2222222222222", GraphValidate.getInstance().getCode().toString());
									Log.e("1111111111111", editText.getText().toString());
									// On a match the request is repeated with the flag set to 1
									// and the dialog closes.
									if (GraphValidate.getInstance().getCode().toString().equals(editText.getText().toString())) {
										verifyimgcode = 1;
										API_user_getverifycode();
										dialog.dismiss();
									} else {
										// Empty input only prompts. A wrong entry resets the flag
										// and redraws the image, so the user must read a new code.
										if (editText.getText().toString().trim().equals("")) {
											UtilsTools.MsgBox(UserRedeemActivity.this, "请输入图形验证码");
										} else {
											verifyimgcode = 0;
											UtilsTools.MsgBox(UserRedeemActivity.this, "验证码输入错误");
											view1.setImageBitmap(GraphValidate.getInstance().createBitmap());
										}
									}

								}
							});
							dialog.setOnNegativeListener(new android.view.View.OnClickListener() {

								@Override
								public void onClick(View v) {
									verifyimgcode = 0;
									dialog.dismiss();
								}
							});
							dialog.show();

							// Runs after show() and stretches the dialog window to the full
							// display width.
							WindowManager windowManager = UserRedeemActivity.this.getWindowManager();
							Display display = windowManager.getDefaultDisplay();
							WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
							lp.width = display.getWidth(); 
							dialog.getWindow().setAttributes(lp);
						}else {
							UtilsTools.MsgBox(UserRedeemActivity.this, Re.getMessage());
						}
					}
				}, new ErrorListener() {
					// On a network error the resend button is restored to its enabled, main-color
					// state.
					public void onErrorResponse(VolleyError error) {
						reg_btn_getCode.setEnabled(true);
						reg_btn_getCode.setTextColor(getResources().getColor(
								R.color.main));
						UtilsTools.MsgBox(mContext,
								getString(R.string.network_error));
					}
				});
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**
	 * Non-null only while a countdown runs; onFinish and onDestroy set it back to null.
	 */
	private CountDownTimer waitTimer;

	/**
	 * Sent as the verifyimgcode query parameter: every entry path resets it to 0, and only a
	 * matching image code sets it to 1.
	 */
	private int verifyimgcode = 0;

	/**
	 * Disables the resend button and counts 60 s in 1 s ticks, cancelling any earlier timer first
	 * so two countdowns never write to the button. Integer division sets the label, so 45300 ms
	 * left shows 45秒后重发. When it finishes, the button is re-enabled and the typed code is cleared.
	 */
	private void startCountDownTimer() {
		reg_btn_getCode.setEnabled(false);
		if (waitTimer != null) {
			waitTimer.cancel();
		}
		waitTimer = new CountDownTimer(60000, 1000) {
			public void onTick(long millisUntilFinished) {
				reg_btn_getCode.setTextColor(getResources().getColor(
						R.color.greylite));
				reg_btn_getCode.setText(new StringBuilder(String
						.valueOf(millisUntilFinished / 1000)).append("秒后重发")
						.toString());
			}

			public void onFinish() {
				reg_btn_getCode.setEnabled(true);
				reg_btn_getCode.setText("重新获取");
				reg_btn_getCode.setTextColor(getResources().getColor(
						R.color.main));
				reg_et_code.setText("");
				waitTimer = null;
			}
		};
		waitTimer.start();
	}

	/**
	 * Accepts only whole numbers, since Integer.valueOf rejects decimals and values beyond int
	 * range. The balance rules apply in order: at least 100 when the balance is at least 100,
	 * never above the balance, and the whole balance when it is below 100. With a balance of 250,
	 * an amount of 80 fails the minimum. With a balance of 60.5, 60 passes because the cast
	 * truncates, and 61 exceeds the balance.
	 */
	private boolean checkInput() {
		boolean b = false;
		String money = et_redeem.getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			UtilsTools.MsgBox(mContext, "请输入赎回金额");
		} else {

			try {
				mRedMoney = Integer.valueOf(money);
			} catch (NumberFormatException e) {
				UtilsTools.MsgBox(mContext, "请输入赎回金额");
				return false;
			}
			// A zero or negative amount is rejected and the field is cleared.
			if (mRedMoney < 1) {
				UtilsTools.MsgBox(mContext, "请输入赎回金额");
				et_redeem.setText("");
			} else {

				// If the balance is empty after removing commas, it stays 0, so any positive
				// amount fails as insufficient.
				float parseDouble = 0;

				String replaceMoney = canRedemMoney.replace(",", "");
				if (replaceMoney.length() > 0) {
					parseDouble = Float.parseFloat(replaceMoney.trim());
				}

				if (parseDouble >= 100 && mRedMoney < 100) {
					UtilsTools.MsgBox(mContext, "赎回金额100元起");
				} else if (mRedMoney > parseDouble) {
					UtilsTools.MsgBox(mContext, "可赎回金额不足");
				} else if (parseDouble < 100 && mRedMoney < (int) parseDouble) {
					UtilsTools.MsgBox(mContext, "可赎回金额不足100元，必须全部赎回");
				} else {
					b = APP.Instance.isDebug ? true : true;
				}
			}
		}
		return b;
	}

	/**
	 * 赎回接口
	 */
	private void API_invest_redeem() {
		// On success this opens the result screen with mRedMoney and finishes, so going back does
		// not return here. Failures re-enable bt_commit and show the message.
		StringRequest stringRequest = new StringRequest(Method.POST,
				SysConfig.Invest_Redeem, new Listener<String>() {
			public void onResponse(String response) {
				Log.d(TAG, "API_invest_redeem ->" + response);
				Entity_Return Re = new Entity_Return(response);
				if (Re.getCode() == 0) {
					startActivity(new Intent(mContext,
							UserRedeemReusltActivity.class).putExtra(
									"RedeemMoney", mRedMoney));
					finish();
				} else {
					bt_commit.setEnabled(true);
					UtilsTools.MsgBox(mContext, Re.getMessage());
				}
			}
		}, new ErrorListener() {

			public void onErrorResponse(VolleyError error) {
				bt_commit.setEnabled(true);
				UtilsTools
				.MsgBox(mContext, getString(R.string.network_error));
			}
		}) {

			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();

				map.put("userId",
						new StringBuilder(String.valueOf(APP.Instance.mUser
								.getId())).toString());

				// Read from the field at send time, untrimmed, while checkInput parsed the trimmed
				// text.
				map.put("redMoney",
						new StringBuilder(String.valueOf(et_redeem.getText()
								.toString())).toString());

				return map;
			}

		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**
	 * Focuses the input that matches the panel state and makes the other one unfocusable by touch,
	 * so only one field takes keyboard input.
	 */
	private void setEdittextFocusable() {

		if (rl_getCode.getVisibility() == View.VISIBLE) {
			// 可输入验证码
			reg_et_code.setFocusableInTouchMode(true);
			reg_et_code.requestFocus();

			et_redeem.setFocusableInTouchMode(false);
			et_redeem.clearFocus();
		} else {
			et_redeem.setFocusableInTouchMode(true);
			et_redeem.requestFocus();

			reg_et_code.setFocusableInTouchMode(false);
			reg_et_code.clearFocus();

		}
	}

}

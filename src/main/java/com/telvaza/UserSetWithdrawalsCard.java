/*
 * Registers a withdrawal bank card for the signed-in user through a chain of Volley POSTs whose
 * replies drive the screen. Losing focus on the card field checks the card with the server, and
 * only a success enables the next button. The next button asks for an SMS code; the reply code
 * picks the outcome, and an image captcha dialog can loop back into the same request with
 * verifyimgcode set. Submitting the SMS code binds the card, reloads the user profile into
 * APP.Instance.mUser, then opens the card list and closes this screen.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.TgDialog_double;
import com.entity.Entity_Return;
import com.entity.Entity_User;

import constant.APP;
import constant.SysConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tools.CustomDialog;
import tools.GraphValidate;
import tools.UtilsTools;

public class UserSetWithdrawalsCard extends BaseActivity implements
		View.OnClickListener {

	protected static final String TAG = "UserSetWithdrawalsCard";
	private ImageView title_back;
	private TextView title_tv, title_opt;
	private TextView tv_name, tv_cardNum;
	private EditText et_bankCard, et_phone;
	private RelativeLayout rl_bankList, rl_getCode, rl_verCode, rl_layout;
	private Button bt_next;
	private TextView tv_tip1;
	private TextView tv_tip2;
	private EditText reg_et_code;
	private ImageView iv_dismiss;
	private Button reg_btn_getCode;
	private TgDialog_double tgDialog;
	/**
	 * Non-null only while the 60-second resend countdown runs. It is cleared in onFinish and in
	 * onDestroy.
	 */
	private CountDownTimer waitTimer;
	private Button bt_commit_verification;
	// 是否验证图形验证码标识验证成功为1，不成功则为0
	private int verifyimgcode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so onTick and onFinish don't touch views after the activity is
		// destroyed.
		if (waitTimer != null) {
			waitTimer.cancel();
			waitTimer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initActivity() {
		// The order matters: initView needs the inflated layout for findViewById, and setListener
		// uses the fields that initView fills.
		setContentView(R.layout.activity_set_withdraw_cards);
		initView();
		setListener();
	}

	private void setListener() {
		title_back.setOnClickListener(this);
		rl_bankList.setOnClickListener(this);
		bt_next.setOnClickListener(this);
		iv_dismiss.setOnClickListener(this);
		bt_commit_verification.setOnClickListener(this);
		et_bankCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Reads the field's own focus rather than hasFocus, so the check runs only when
				// the card field loses focus. More than 15 characters (e.g. a 16-digit number)
				// triggers the server check; 15 or fewer shows an error box.
				if (!et_bankCard.hasFocus()) {
					if (et_bankCard.getText().toString().length() > 15) {
						asyncbankvalid();
					} else {
						UtilsTools.MsgBox(UserSetWithdrawalsCard.this,
								"请输入正确银行卡卡号！");
					}
				}
			}
		});
		reg_btn_getCode.setOnClickListener(this);
	}

	private void initView() {
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);

		title_opt = (TextView) findViewById(R.id.title_opt);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_cardNum = (TextView) findViewById(R.id.tv_cardNum);

		et_bankCard = (EditText) findViewById(R.id.et_bankCard);
		et_phone = (EditText) findViewById(R.id.et_phone);
		bt_next = (Button) findViewById(R.id.bt_next);
		// Stays disabled until asyncbankvalid receives reply code 0.
		bt_next.setEnabled(false);
		rl_bankList = (RelativeLayout) findViewById(R.id.rl_bankList);
		rl_getCode = (RelativeLayout) findViewById(R.id.rl_getCode);
		iv_dismiss = (ImageView) findViewById(R.id.iv_dismiss);

		tv_tip1 = (TextView) findViewById(R.id.tv_tip1);
		tv_tip2 = (TextView) findViewById(R.id.tv_tip2);

		rl_verCode = (RelativeLayout) findViewById(R.id.rl_verCode);
		reg_et_code = (EditText) findViewById(R.id.reg_et_code);
		reg_btn_getCode = (Button) findViewById(R.id.reg_btn_getCode);
		bt_commit_verification = (Button) findViewById(R.id.bt_commit_verification);

		rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);

		title_tv.setText("设置提现卡");
		tv_name.setText("真实姓名：" + APP.Instance.mUser.getRealName());
		// Shows the ID number from getIdCard, or getIdCard4jd when getIdCard is an empty string.
		if (!APP.Instance.mUser.getIdCard().equals("")) {
			tv_cardNum.setText("身份证号：" + APP.Instance.mUser.getIdCard());
		} else {
			tv_cardNum
					.setText("身份证号：" + APP.Instance.mUser.getIdCard4jd());
		}

		// Keeps the verification panel visible above the soft keyboard.
		controlKeyboardLayout(rl_layout, rl_verCode);
	}

	// 弹出键盘时布局变化，验证码界面始终以上
	private void controlKeyboardLayout(final View root,
			final View inputroot) {
		// The listener fires on every layout pass, including when the keyboard opens or closes, so
		// the offset is recomputed each time.
		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect visible_rect = new Rect();
						inputroot
								.getWindowVisibleDisplayFrame(visible_rect);
						int real_bottom = inputroot.getBottom();
						// Overlap is the panel's bottom minus the visible frame's bottom, plus
						// UtilsTools.getdecorViewHeight. For example, with bottom 1800, visible
						// bottom 1100 and an added 0, the overlap is 700.
						int covered_h = real_bottom
								- visible_rect.bottom
								+ UtilsTools
										.getdecorViewHeight(UserSetWithdrawalsCard.this);

						// A positive overlap scrolls the panel content up by that amount.
						// Otherwise the scroll is reset to 0, so the panel returns once the
						// keyboard closes.
						if (covered_h > 0) {
							inputroot.scrollTo(0, covered_h);
						} else {
							inputroot.scrollTo(0, 0);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.reg_btn_getCode:
			// A resend starts with the image-captcha flag at 0. If the server answers 2040, the
			// captcha dialog appears again.
			verifyimgcode = 0;
			certificate4jdsms();
			break;
		case R.id.bt_next:
			// Checks only for empty fields; whether the card is valid is already gated by bt_next
			// being enabled.
			if (et_bankCard.getText().toString().equals("")) {
				UtilsTools.MsgBox(this, "请输入银行卡号");
			} else if (et_phone.getText().toString().equals("")) {
				UtilsTools.MsgBox(this, "请输入手机号");
			} else {
				verifyimgcode = 0;
				certificate4jdsms();
			}
			break;
		case R.id.rl_bankList:
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("URL", "http://www.lender.example/exper/banklist");
			intent.putExtra("TITLE", "支持银行列表");
			startActivity(intent);
			break;
		case R.id.iv_dismiss:
			// Hides the SMS panel and clears the code. setEdittextFocusable then reads the
			// now-GONE visibility and moves focus back to the card field.
			rl_getCode.setVisibility(View.GONE);
			reg_et_code.setText("");
			setEdittextFocusable();
			break;
		case R.id.bt_commit_verification:
			// Input made only of whitespace counts as empty.
			if (reg_et_code.getText().toString().trim().equals("")) {
				UtilsTools.MsgBox(this, "请输入短信验证码");
			} else {
				certificate4jdcheck();
			}
			break;
		default:
			break;
		}
	}

	// API_检查银行卡是否有效
	private void asyncbankvalid() {
		// POSTs the card number. Only reply code 0 enables the next button; any other code shows
		// the server's message and leaves the button as it was.
		StringRequest stringRequest = new StringRequest(Method.POST,
				SysConfig.Async_Bankvalid, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Entity_Return Re = new Entity_Return(response);
						switch (Re.getCode()) {
						case 0:// 银行卡有效
							bt_next.setEnabled(true);
							break;
						default:
							// 银行卡无效
							UtilsTools.MsgBox(UserSetWithdrawalsCard.this,
									Re.getMessage());
							break;
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UtilsTools.MsgBox(UserSetWithdrawalsCard.this,
								getString(R.string.network_error));
					}
				}) {
			// POST传递的参数提交
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("bankcard", et_bankCard.getText().toString());
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	// API_4要素与验证码与京东绑定银行卡
	private void certificate4jdcheck() {
		// Sends the user id, card, phone and SMS code, each trimmed and read when Volley builds
		// the request body.
		StringRequest stringRequest = new StringRequest(Method.POST,
				SysConfig.User_Certificate4jdcheck, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "API_4要素与验证码与京东绑定银行卡 ->" + response);
						Entity_Return Re = new Entity_Return(response);
						String data;
						if (Re.getCode() == 0) {
							// 认证成功，返回绑卡信息
							data = Re.getData();
							try {
								// The reply data must parse as JSON holding "resultInfo" and
								// "text". A JSONException skips both the success message and the
								// profile reload, so the user stays on this screen.
								JSONObject object = new JSONObject(data);
								object.getString("resultInfo");
								object.getString("text");
								// 认证成功，弹框后要求跳转到卡片列表中重新加载数据
								UtilsTools.MsgBox(UserSetWithdrawalsCard.this,
										"提现卡设置成功");
								API_user_getinfo();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							// 认证失败提示信息后弹框
							UtilsTools.MsgBox(UserSetWithdrawalsCard.this,
									Re.getMessage());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UtilsTools.MsgBox(UserSetWithdrawalsCard.this,
								getString(R.string.network_error));
					}
				}) {
			// POST传递的参数提交
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// The numeric id is turned into a string by concatenating it with "".
				map.put("id", APP.Instance.mUser.getId() + "");
				map.put("bankcard", et_bankCard.getText().toString().trim());
				map.put("phone", et_phone.getText().toString().trim());
				map.put("verifycode", reg_et_code.getText().toString().trim());
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	// API_获取用户信息
	private void API_user_getinfo() {
		// With no current user, nothing is sent and no navigation happens.
		if (APP.Instance.mUser != null) {
			// Volley's constructor without a method sends a GET, here with userId as a query
			// parameter.
			StringRequest stringRequest = new StringRequest(
					SysConfig.User_Getinfo + "?userId="
							+ APP.Instance.mUser.getId(),
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Log.d(TAG, "initUser -> " + response);
							Entity_Return Re = new Entity_Return(response);
							if (Re.getCode() == 0) {
								// The global user is replaced before the card list opens, so that
								// screen reads the updated profile.
								APP.Instance.mUser = new Entity_User(Re
										.getData());
								Intent bankIntent = new Intent(
										UserSetWithdrawalsCard.this,
										UserWithdrawalsCard.class);
								startActivity(bankIntent);
								// Finishing here means pressing back from the card list does not
								// return to this form.
								UserSetWithdrawalsCard.this.finish();
							} else {
								UtilsTools.MsgBox(UserSetWithdrawalsCard.this,
										Re.getMessage());
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							UtilsTools.MsgBox(UserSetWithdrawalsCard.this,
									getString(R.string.network_error));
						}
					});
			APP.Instance.mVollyQueue.add(stringRequest);
		}
	}

	/**
	 * Requests an SMS code for the entered card and phone. The reply code picks among a limit
	 * message, a support-dialer dialog, the image captcha dialog, opening the SMS panel, or a
	 * dialog showing the server's message.
	 */
	private void certificate4jdsms() {
		StringRequest stringRequest = new StringRequest(Method.POST,
				SysConfig.User_Certificate4jdsms, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "API_通过4要素获取京东短信验证码 ->" + response);
						Entity_Return Re = new Entity_Return(response);
						switch (Re.getCode()) {
						// Reply 2055 only shows a fixed message; the SMS panel's state is left
						// unchanged.
						case 2055:
							// API判断2055
							UtilsTools.MsgBox(UserSetWithdrawalsCard.this,
									"您当日实名认证已经超限，请明日再试");
							break;
						case 2054:
							// API判断2054
							rl_getCode.setVisibility(View.GONE);
							tgDialog = new TgDialog_double(
									UserSetWithdrawalsCard.this) {
								@Override
								public void onClickOkButton() {
									Intent intent = new Intent(
											Intent.ACTION_DIAL,
											Uri.parse("tel:4000-000-000"));
									UserSetWithdrawalsCard.this.startActivity(intent);
								}
								@Override
								public void onClickCancelButton() {
									tgDialog.dismiss();
								}
							};
							tgDialog.show();
							tgDialog.setTitle("由于您的实名认证已经超限，账号被封！如有需要，请联系客服  4000-000-000");
							tgDialog.setBtn_ok("联系客服");
							tgDialog.setBtn_cancle("稍后再说");
							break;
						case 2040:
							// 判断请求成功后是否需要验证码，如若需要展示验证码dialog
							final CustomDialog dialog = new CustomDialog(
									UserSetWithdrawalsCard.this);
							final ImageView imageView = (ImageView) dialog.getImageView();
							final EditText editText = (EditText) dialog.getEditText();
							imageView.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									imageView.setImageBitmap(GraphValidate
											.getInstance().createBitmap());
								}
							});
							dialog.setOnPositiveListener(new android.view.View.OnClickListener() {
								public void onClick(View v) {
									Log.e("2222222222222", GraphValidate
											.getInstance().getCode().toString());
									Log.e("1111111111111",
											editText.getText().toString());
									// The comparison is exact and case-sensitive on untrimmed
									// input. A match sets the flag to 1, requests again and closes
									// the dialog. Blank input is caught only after a failed match.
									// A wrong entry resets the flag and draws a new image, so the
									// old code no longer matches.
									if (GraphValidate.getInstance().getCode()
											.toString()
											.equals(editText.getText()
													.toString())) {
										verifyimgcode = 1;
										certificate4jdsms();
										dialog.dismiss();
									} else if (editText.getText().toString()
											.trim().equals("")) {
										UtilsTools.MsgBox(
												UserSetWithdrawalsCard.this,
												"请输入图形验证码");
									} else {
										verifyimgcode = 0;
										UtilsTools.MsgBox(
												UserSetWithdrawalsCard.this,
												"验证码输入错误");
										imageView
												.setImageBitmap(GraphValidate
														.getInstance()
														.createBitmap());
									}
								}
							});
							dialog.setOnNegativeListener(new android.view.View.OnClickListener() {
								public void onClick(View v) {
									// Cancelling leaves the flag at 0, so the next request again
									// reports an unverified captcha.
									verifyimgcode = 0;
									dialog.dismiss();
								}
							});
							dialog.show();
							// 设置全屏大小
							WindowManager windowManager = UserSetWithdrawalsCard.this
									.getWindowManager();
							Display display = windowManager.getDefaultDisplay();
							android.view.WindowManager.LayoutParams lp = dialog
									.getWindow().getAttributes();
							// Widens the dialog to the display width. The window attributes are
							// changed after show() and applied through setAttributes.
							lp.width = display.getWidth();
							dialog.getWindow().setAttributes(lp);
							break;
						// Reply 0 means the SMS code was sent. The method fills the tips, opens
						// the panel, moves focus to the code field, toggles the keyboard and
						// starts the resend countdown.
						case 0:
							tv_tip1.setText("设置唯一提现卡需要短信确认，");
							tv_tip2.setText("验证码已发送至手机："
									+ et_phone.getText().toString().trim());
							rl_getCode.setVisibility(View.VISIBLE);
							setEdittextFocusable();
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							// toggleSoftInput flips the keyboard's current state, so a hidden
							// keyboard is shown here.
							imm.toggleSoftInput(0,
									InputMethodManager.HIDE_NOT_ALWAYS);
							startCountDownTimer();
							break;
						default:
							// Any other code shows the server's message in a dialog where both
							// buttons only dismiss it, and the SMS panel is hidden.
							tgDialog = new TgDialog_double(
									UserSetWithdrawalsCard.this) {
								@Override
								public void onClickOkButton() {
									tgDialog.dismiss();
								}
								@Override
								public void onClickCancelButton() {
									tgDialog.dismiss();
								}
							};
							tgDialog.show();
							tgDialog.setTitle(Re.getMessage());
							tgDialog.setBtn_ok("修改");
							tgDialog.setBtn_cancle("取消");
							rl_getCode.setVisibility(View.GONE);
							break;
						}
						Re.getCode();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UtilsTools.MsgBox(UserSetWithdrawalsCard.this,
								getString(R.string.network_error));
					}
				}) {
			// POST传递的参数提交
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", APP.Instance.mUser.getId() + "");
				// The name and ID fields are always sent as empty strings.
				map.put("realname", "");
				map.put("idcard", "");
				map.put("bankcard", et_bankCard.getText().toString().trim());
				map.put("phone", et_phone.getText().toString().trim());
				// Sent as "0" or "1" depending on whether the image captcha has just been passed.
				map.put("verifyimgcode", verifyimgcode + "");
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	private void startCountDownTimer() {
		// Disables resend for the countdown. Any running timer is cancelled first, so only one
		// timer updates the button.
		reg_btn_getCode.setEnabled(false);
		if (waitTimer != null) {
			waitTimer.cancel();
		}
		// The timer runs 60000 ms with 1000 ms ticks. The label shows whole seconds left, e.g.
		// 59999 ms becomes "59".
		waitTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				reg_btn_getCode.setTextColor(getResources().getColor(
						R.color.greylite));
				reg_btn_getCode
						.setText(millisUntilFinished / 1000 + "秒后重发");
			}

			@Override
			public void onFinish() {
				reg_btn_getCode.setEnabled(true);
				reg_btn_getCode.setText("重新获取");
				reg_btn_getCode.setTextColor(getResources().getColor(
						R.color.main));
				// When time runs out, the code typed so far is cleared along with re-enabling
				// resend.
				reg_et_code.setText("");
				// A null value marks that no countdown is active, which onDestroy and the next
				// startCountDownTimer rely on.
				waitTimer = null;
			}
		}.start();
	}

	private void setEdittextFocusable() {
		// Exactly one of the two fields is focusable in touch mode. Panel visibility decides which
		// field takes focus and which one gives it up.
		if (rl_getCode.getVisibility() == View.VISIBLE) {
			reg_et_code.setFocusableInTouchMode(true);
			reg_et_code.requestFocus();
			et_bankCard.setFocusableInTouchMode(false);
			et_bankCard.clearFocus();
		} else {
			et_bankCard.setFocusableInTouchMode(true);
			et_bankCard.requestFocus();
			reg_et_code.setFocusableInTouchMode(false);
			reg_et_code.clearFocus();
		}
	}

}

/*
 * Binds a bank card in three steps: the user enters a card number and the phone number on file
 * with the bank, the server checks the card, and the card is bound once an SMS code is confirmed.
 * initActivity reads intent extras, prefills the fields and wires the listeners. When the card
 * field loses focus, asyncbankvalid runs, and only its success enables the next button. That
 * button calls certificate4jdsms; if the server asks for it, a graphic captcha must pass before
 * the SMS request is resent. After the code arrives, certificate4jdcheck submits it and opens the
 * result screen. Handlers share verifyimgcode, mess, tgDialog and waitTimer, and every request
 * goes through APP.Instance.mVollyQueue.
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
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

import org.json.JSONException;
import org.json.JSONObject;

import tools.CustomDialog;
import tools.GraphValidate;
import tools.UtilsTools;

/**
 * Handles every button click itself through onClick, and relies on BaseActivity to call
 * initActivity.
 */
public class UserBanksActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	protected static final String TAG = "UserBanksActivity";

	private ImageView title_back, iv_dismiss;

	private TextView title_tv, title_opt, tv_tip1, tv_tip2;

	private RelativeLayout rl_showBanks, rl_getCode, rl_layout, rl_verCode;

	private EditText et_cards, et_phone, reg_et_code;

	/**
	 * Values taken from the intent extras; name and idno are sent to the server only while the
	 * user's certificate flag is 0, and Bid is passed along to every activity opened from here.
	 */
	private String name, idno, met_cards, met_phone, Bid;

	private Button bt_next, reg_btn_getCode, bt_commit_verification;

	// 定时
	private CountDownTimer waitTimer = null;

	private TgDialog_double tgDialog;

	/**
	 * Sent to the server as "0" or "1"; reset to 0 before each SMS request the user starts, and
	 * set to 1 only after the graphic captcha matches.
	 */
	private int verifyimgcode = 0; // 图形验证码是否已验证通过

	/**
	 * Message of the latest SMS response, kept here because the error dialog's OK button reads it
	 * later, when it is clicked.
	 */
	String mess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops onTick and onFinish from touching views after the activity is
		// gone.
		if (waitTimer != null) {
			waitTimer.cancel();
			waitTimer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initActivity() {
		// The layout must be set before initView looks up views, and setListener must run after
		// initView, or it would call methods on null fields.
		setContentView(R.layout.activity_user_banks);
		initView();
		setListener();
	}

	private void setListener() {
		title_back.setOnClickListener(this);
		bt_next.setOnClickListener(this);
		rl_showBanks.setOnClickListener(this);
		iv_dismiss.setOnClickListener(this);
		bt_commit_verification.setOnClickListener(this);

		// On blur, a card number longer than 15 characters is checked on the server, so 16 digits
		// pass and 15 only show a prompt; the test reads et_cards.hasFocus() rather than the
		// callback flag.
		et_cards.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if (!et_cards.hasFocus()) {
					if ((et_cards.getText().toString()).length() > 15) {
						asyncbankvalid();
					} else {
						UtilsTools.MsgBox(UserBanksActivity.this, "请输入正确银行卡卡号！");
					}
				}
			}
		});

		reg_btn_getCode.setOnClickListener(this);
	}

	private void initView() {
		Intent intent = getIntent();
		Bid = intent.getStringExtra("Bid");
		name = intent.getStringExtra("name");
		idno = intent.getStringExtra("idno");
		met_cards = intent.getStringExtra("cards");
		met_phone = intent.getStringExtra("phone");

		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);

		rl_showBanks = (RelativeLayout) findViewById(R.id.rl_showBanks);
		et_cards = (EditText) findViewById(R.id.et_cards);
		et_phone = (EditText) findViewById(R.id.et_phone);

		bt_next = (Button) findViewById(R.id.bt_next);

		et_cards.setText(met_cards);
		et_phone.setText(met_phone);

		// Stays disabled until asyncbankvalid gets code 0; nothing here disables it again after
		// the card text changes.
		bt_next.setEnabled(false);

		rl_getCode = (RelativeLayout) findViewById(R.id.rl_getCode);
		iv_dismiss = (ImageView) findViewById(R.id.iv_dismiss);
		tv_tip1 = (TextView) findViewById(R.id.tv_tip1);
		tv_tip2 = (TextView) findViewById(R.id.tv_tip2);

		reg_et_code = (EditText) findViewById(R.id.reg_et_code);
		reg_btn_getCode = (Button) findViewById(R.id.reg_btn_getCode);
		bt_commit_verification = (Button) findViewById(R.id.bt_commit_verification);
		rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
		rl_verCode = (RelativeLayout) findViewById(R.id.rl_verCode);

		title_tv.setText("绑定银行卡");

		// Keeps the verification-code panel above the soft keyboard; rl_layout supplies layout
		// events and rl_verCode is the view that is scrolled.
		controlKeyboardLayout(rl_layout, rl_verCode);
	}

	/**
	 * 监听输入框位置
	 */
	private void controlKeyboardLayout(final View root, final View inputroot) {
		// Runs on every layout pass, including when the keyboard opens or closes. covered_h = view
		// bottom − visible frame bottom + decor height; for example, 1800 − 1200 + 100 = 700
		// scrolls the content up by 700. A value of zero or less scrolls back to 0.
		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {

						Rect visible_rect = new Rect();
						inputroot.getWindowVisibleDisplayFrame(visible_rect);

						int real_bottom = inputroot.getBottom();
						int covered_h = real_bottom - visible_rect.bottom
								+ UtilsTools
										.getdecorViewHeight(UserBanksActivity.this);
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
			// Returns to the authentication screen with the current field text so it can be
			// prefilled, then finishes this activity.
			Intent intent1 = new Intent(UserBanksActivity.this,
					AuthenticationActivity.class);
			intent1.putExtra("username", name);
			intent1.putExtra("useridno", idno);
			intent1.putExtra("cards", et_cards.getText().toString());
			intent1.putExtra("phone", et_phone.getText().toString());
			intent1.putExtra("Bid", Bid);
			startActivity(intent1);
			finish();
			break;
		case R.id.reg_btn_getCode:
			// 获取短信验证码
			verifyimgcode = 0;
			certificate4jdsms();
			break;
		case R.id.bt_next:// 点击添加银行卡
			// Checks only that the card is non-empty, then that the phone is non-empty; card
			// length is not checked again here.
			if (!et_cards.getText().toString().equals("")) {
				if (!et_phone.getText().toString().equals("")) {
					// 获取短信验证码
					verifyimgcode = 0;
					certificate4jdsms();
				} else {
					UtilsTools.MsgBox(UserBanksActivity.this, "请输入预留手机号");
				}
			} else {
				UtilsTools.MsgBox(UserBanksActivity.this, "请输入银行卡号");
			}

			break;
		case R.id.rl_showBanks:
			Intent intent = new Intent(UserBanksActivity.this,
					WebViewActivity.class);
			intent.putExtra("URL", "http://www.bankcard-app.example/exper/banklist");
			intent.putExtra("TITLE", "支持银行列表");
			startActivity(intent);
			break;
		case R.id.iv_dismiss:
			// Hiding the panel must happen before setEdittextFocusable, which chooses the field to
			// focus from this visibility.
			rl_getCode.setVisibility(View.GONE);
			reg_et_code.setText("");
			setEdittextFocusable();
			break;
		case R.id.bt_commit_verification:// 立即验证
			// The code is trimmed before the empty check, so input made only of spaces counts as
			// empty.
			if (reg_et_code.getText().toString().trim().equals("")) {
				UtilsTools.MsgBox(UserBanksActivity.this, "请输入短信验证码");
			} else {
				certificate4jdcheck();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 校验银行卡号
	 */
	private void asyncbankvalid() {
		// Posts the untrimmed card text; code 0 enables the next button, and any other code shows
		// the server's message.
		StringRequest stringRequest = new StringRequest(Method.POST,
				SysConfig.Async_Bankvalid, new Listener<String>() {

					@Override
					public void onResponse(String response) {
						Entity_Return Re = new Entity_Return(response);
						if (Re.getCode() == 0) {
							bt_next.setEnabled(true);
						} else {
							UtilsTools.MsgBox(UserBanksActivity.this,
									Re.getMessage());
						}
					}

				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						UtilsTools.MsgBox(UserBanksActivity.this,
								getString(R.string.network_error));
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls this when it builds the request body, so the field's text is read
				// at send time, not when the request is created.
				Map<String, String> map = new HashMap<String, String>();
				map.put("bankcard", et_cards.getText().toString());
				return map;
			}
		};

		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**
	 * 检查验证码并绑定银行卡
	 */
	private void certificate4jdcheck() {

		// Submits the SMS code together with the card details; on code 0 the data field is parsed
		// as JSON and its text is handed to BindBankResultActivity.
		StringRequest stringRequest = new StringRequest(Method.POST,
				SysConfig.User_Certificate4jdcheck, new Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(TAG, "API_4要素与验证码与京东绑定银行卡 ->" + response);
						Entity_Return Re = new Entity_Return(response);
						if (Re.getCode() == 0) {
							String data = Re.getData();
							try {
								JSONObject object = new JSONObject(data);
								// getString throws JSONException when the key is missing, so this
								// line requires resultInfo to be present even though its value is
								// unused.
								object.getString("resultInfo");
								String text = object.getString("text");
								Intent bankIntent = new Intent(
										UserBanksActivity.this,
										BindBankResultActivity.class);
								bankIntent.putExtra("text", text);
								bankIntent.putExtra("Bid", Bid);
								startActivity(bankIntent);
								finish();
							} catch (JSONException e) {
								// A malformed payload leaves the user on this screen with no
								// message; only the stack trace is printed.
								e.printStackTrace();

							}

						} else {
							UtilsTools.MsgBox(UserBanksActivity.this,
									Re.getMessage());
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						UtilsTools.MsgBox(UserBanksActivity.this,
								getString(R.string.network_error));
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id",
						new StringBuilder(String.valueOf(APP.Instance.mUser
								.getId())).toString());
				// Real name and ID number go only to users whose certificate flag is 0; other
				// users send id, card, phone and code.
				if (APP.Instance.mUser.getCertificate() == 0) {
					map.put("realname", name);
					map.put("idcard", idno);
				}
				map.put("bankcard", et_cards.getText().toString().trim());
				map.put("phone", et_phone.getText().toString().trim());
				map.put("verifycode", reg_et_code.getText().toString().trim());
				return map;
			}
		};

		APP.Instance.mVollyQueue.add(stringRequest);

	}

	/**
	 * 通过4要素获取京东短信
	 */
	private void certificate4jdsms() {

		// Requests the SMS code; each response code leads to its own UI branch below.
		StringRequest stringRequest = new StringRequest(Method.POST,
				SysConfig.User_Certificate4jdsms, new Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(TAG, "API_通过4要素获取京东短信验证码 ->" + response);

						Entity_Return Re = new Entity_Return(response);
						mess = Re.getMessage();

						switch (Re.getCode()) {
						case 0:
							// Code 0: the panel is shown before setEdittextFocusable so the focus
							// moves to the code field, then the keyboard is toggled and the
							// 60-second resend timer starts.
							tv_tip1.setText("设置唯一提现卡需要短信确认，");
							tv_tip2.setText("验证码已发送至手机："
									+ et_phone.getText().toString().trim());
							rl_getCode.setVisibility(View.VISIBLE);
							setEdittextFocusable();
							InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

							imm.toggleSoftInput(0,
									InputMethodManager.HIDE_NOT_ALWAYS);
							startCountDownTimer();
							break;
						// Code 2054 hides the code panel and shows a dialog whose OK button opens
						// the phone dialer.
						case 2054:// 实名信息超限
							rl_getCode.setVisibility(View.GONE);
							tgDialog = new TgDialog_double(
									UserBanksActivity.this) {
								@Override
								public void onClickOkButton() {
									Intent intent = new Intent(
											Intent.ACTION_DIAL, Uri
													.parse("tel:4000-000-000"));
									startActivity(intent);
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
						// Code 2055 only shows a toast; the panel and the timer are left as they
						// are.
						case 2055:// 提示— 您当日实名认证已经超限，请明日再试
							UtilsTools.MsgBox(UserBanksActivity.this,
									"您当日实名认证已经超限，请明日再试");
							break;
						// Code 8000: OK dismisses the dialog when the stored message equals one
						// specific text, and otherwise sends the user back to the authentication
						// screen with the current fields.
						case 8000:// 姓名身份证该信息有问题，请前往修改

						{

							tgDialog = new TgDialog_double(UserBanksActivity.this) {

								@Override
								public void onClickOkButton() {
									if (mess.equals("请求出错 ~ 银行预留手机号有误")) {
										tgDialog.dismiss();
									} else {
										Intent intent1 = new Intent(
												UserBanksActivity.this,
												AuthenticationActivity.class);
										intent1.putExtra("username", name);
										intent1.putExtra("useridno", idno);
										intent1.putExtra("cards", et_cards
												.getText().toString());
										intent1.putExtra("phone", et_phone
												.getText().toString());
										intent1.putExtra("Bid", Bid);
										startActivity(intent1);
										tgDialog.dismiss();
										finish();
									}
								}

								@Override
								public void onClickCancelButton() {
									tgDialog.dismiss();
								}
							};
							tgDialog.show();
							tgDialog.setTitle(Re.getMessage());
							Log.e("1111111111111", Re.getMessage());
							tgDialog.setBtn_ok("修改");
							tgDialog.setBtn_cancle("取消");
						}
							break;
						// Code 2040 asks for a graphic captcha; tapping the image regenerates it.
						case 2040:// 显示图形验证码

							final CustomDialog dialog = new CustomDialog(
									UserBanksActivity.this);
							final ImageView view = (ImageView) dialog.getImageView();
							final EditText editText = (EditText) dialog.getEditText();

							view.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									view.setImageBitmap(GraphValidate
											.getInstance().createBitmap());
								}
							});

							dialog.setOnPositiveListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Log.e("2222222222222", GraphValidate
											.getInstance().getCode()
											.toString());
									Log.e("1111111111111",
											editText.getText().toString());
									// The comparison is exact, so case and spaces count. On a
									// match the flag becomes 1 and the SMS request is sent again,
									// and its getParams reads the flag at that time. Empty input
									// only prompts; a wrong entry resets the flag and draws a new
									// image.
									if (GraphValidate
											.getInstance()
											.getCode()
											.toString()
											.equals(editText.getText()
													.toString())) {

										verifyimgcode = 1;
										certificate4jdsms();
										dialog.dismiss();
									} else {
										if (editText.getText().toString()
												.trim().equals("")) {
											UtilsTools.MsgBox(
													UserBanksActivity.this,
													"请输入图形验证码");
										} else {
											verifyimgcode = 0;
											UtilsTools.MsgBox(
													UserBanksActivity.this,
													"验证码输入错误");
											view.setImageBitmap(GraphValidate
													.getInstance()
													.createBitmap());
										}
									}
								}
							});

							dialog.setOnNegativeListener(new OnClickListener() {
								@Override
								public void onClick(View v) {

									// Cancelling the captcha leaves the flag at 0, so the next
									// request asks for the captcha again if the server requires
									// it.
									verifyimgcode = 0;
									dialog.dismiss();
								}
							});

							dialog.show();
							// Sets the dialog width to the screen width after show(), through the
							// dialog window's layout parameters.
							WindowManager windowManager = getWindowManager();
							Display display = windowManager
									.getDefaultDisplay();
							WindowManager.LayoutParams lp = dialog.getWindow()
									.getAttributes();
							lp.width = display.getWidth(); // 宽度设置为屏幕宽度
							dialog.getWindow().setAttributes(lp);
							break;
						// Any other code shows the server's message in a dialog whose buttons both
						// only dismiss it, and hides the code panel.
						default:
							tgDialog = new TgDialog_double(
									UserBanksActivity.this) {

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
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						UtilsTools.MsgBox(UserBanksActivity.this,
								getString(R.string.network_error));
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id",
						new StringBuilder(String.valueOf(APP.Instance.mUser
								.getId())).toString());
				if (APP.Instance.mUser.getCertificate() == 0) {
					map.put("realname", name);
					map.put("idcard", idno);
				}
				map.put("bankcard", et_cards.getText().toString().trim());
				map.put("phone", et_phone.getText().toString().trim());
				// The flag is sent as its decimal string, "0" or "1".
				map.put("verifyimgcode",
						new StringBuilder(String.valueOf(verifyimgcode))
								.toString());
				return map;
			}
		};

		APP.Instance.mVollyQueue.add(stringRequest);

	}

	/**
	 * 开始定时
	 */
	private void startCountDownTimer() {
		// The resend button stays disabled while counting; cancelling any earlier timer prevents
		// two timers from updating the button at once.
		reg_btn_getCode.setEnabled(false);
		if (waitTimer != null) {
			waitTimer.cancel();
		} // 设定定时

		// Counts down 60 seconds in 1-second ticks; the label shows whole seconds left, so 59999
		// ms becomes 59. onFinish re-enables the button, clears the entered code and releases the
		// timer.
		waitTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long arg0) {
				reg_btn_getCode
						.setTextColor(getResources()
								.getColor(R.color.greylite));
				reg_btn_getCode.setText(arg0 / 1000 + "秒后重发");
			}

			@Override
			public void onFinish() {
				reg_btn_getCode.setEnabled(true);
				reg_btn_getCode.setText("重新获取");
				reg_btn_getCode.setTextColor(getResources().getColor(
						R.color.main));
				reg_et_code.setText("");
				waitTimer = null;
			}
		}.start();
	}

	/**
	 * 根据验证码面板是否显示切换输入框焦点
	 */
	private void setEdittextFocusable() {
		// Exactly one of the two input fields stays focusable in touch mode: the code field while
		// the panel is visible, otherwise the card field.
		if (rl_getCode.getVisibility() == View.VISIBLE) {

			reg_et_code.setFocusableInTouchMode(true);
			reg_et_code.requestFocus();
			et_cards.setFocusableInTouchMode(false);
			et_cards.clearFocus();
		} else {
			et_cards.setFocusableInTouchMode(true);
			et_cards.requestFocus();
			reg_et_code.setFocusableInTouchMode(false);
			reg_et_code.clearFocus();
		}
	}
}

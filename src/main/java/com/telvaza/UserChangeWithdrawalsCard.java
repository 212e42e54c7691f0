/*
 * Lets the signed-in user swap their bank card on one screen, driven by server result codes. When
 * the card field loses focus with more than 15 characters, the number is posted for checking, and
 * a zero code enables the next button. Next or resend posts card and phone to request an SMS code;
 * the reply code picks between showing the code panel with a 60-second resend timer, an
 * image-captcha dialog, a blocked-account dialog, a daily-limit message or an error dialog.
 * Submitting the SMS code posts it with card and phone; on success the profile is refetched into
 * the shared APP.Instance.mUser and the activity finishes. The field verifyimgcode is shared by
 * the click handlers, the captcha dialog and the SMS request body.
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
import com.android.volley.Request;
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

public class UserChangeWithdrawalsCard extends BaseActivity implements View.OnClickListener{

	protected final static String TAG = "UserSetWithdrawalsCard";

	private EditText et_bankCard, et_phone, reg_et_code;
	private RelativeLayout rl_bankList, rl_getCode, rl_layout, rl_verCode;
	private ImageView title_back;
	private TextView title_tv, title_opt, tv_name, tv_cardNum, tv_old_card, tv_tip1, tv_tip2;
	private Button bt_next, reg_btn_getCode, bt_commit_verification;
	private ImageView iv_dismiss;

	/**
	 * Resend countdown, or null when none runs; onDestroy cancels it so later ticks do not touch
	 * views of a finished activity.
	 */
	private CountDownTimer waitTimer;
	private TgDialog_double tgDialog;
	/**
	 * Either 0 or 1, sent as the "verifyimgcode" parameter; it becomes 1 only after the image
	 * captcha is typed correctly and is reset to 0 before each fresh SMS request or on captcha
	 * cancel or mismatch.
	 */
	private int verifyimgcode = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onDestroy() {
		if (waitTimer != null)
			waitTimer.cancel();
		super.onDestroy();
	}
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_set_new_withdraws_cards);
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
				// Reads the field's own focus rather than the callback argument and acts only on
				// focus loss: a 19-character card starts validation, while a 12-character entry
				// only shows the prompt.
				if(!et_bankCard.hasFocus()){
					if(et_bankCard.getText().toString().length()> 15)
						asyncbankvalid();
					else
						UtilsTools.MsgBox(UserChangeWithdrawalsCard.this, "请输入正确银行卡卡号！");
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
		tv_old_card = (TextView) findViewById(R.id.tv_old_card);
		bt_next = (Button) findViewById(R.id.bt_next);
		// Stays disabled until asyncbankvalid gets a zero code for the typed card number.
		bt_next.setEnabled(false);
		rl_bankList = (RelativeLayout) findViewById(R.id.rl_bankList);
		rl_getCode = (RelativeLayout) findViewById(R.id.rl_getCode);
		iv_dismiss = (ImageView)findViewById(R.id.iv_dismiss);
		tv_tip1 = (TextView)findViewById(R.id.tv_tip1);tv_tip2 = (TextView)findViewById(R.id.tv_tip2);
		rl_verCode = (RelativeLayout)findViewById(R.id.rl_verCode);
		reg_et_code = (EditText)findViewById(R.id.reg_et_code);
		reg_btn_getCode = (Button)findViewById(R.id.reg_btn_getCode);
		bt_commit_verification = (Button)findViewById(R.id.bt_commit_verification);
		rl_layout = (RelativeLayout)findViewById(R.id.rl_layout);

		title_tv.setText("更换银行卡");
		tv_name.setText("真实姓名：" + APP.Instance.mUser.getRealName());
		// An empty ID card string falls back to the alternate getter; a null value would throw
		// here instead.
		if(!APP.Instance.mUser.getIdCard().equals("")){
			tv_cardNum.setText("身份证号：" + APP.Instance.mUser.getIdCard());
		}else
			tv_cardNum.setText("身份证号：" + APP.Instance.mUser.getIdCard4jd());
		tv_old_card.setText("原银行卡：" + APP.Instance.mUser.getBankName() + "(尾号" + APP.Instance.mUser.getBankCard() + ")");
		// Keeps the SMS-code panel above the soft keyboard by scrolling it whenever the root
		// layout changes.
		controlKeyboardLayout(rl_layout, rl_verCode);
	}
	private void controlKeyboardLayout(final View root, final View inputroot) {
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect visible_rect = new Rect();
				inputroot.getWindowVisibleDisplayFrame(visible_rect);
				int real_bottom = inputroot.getBottom();
				// Overlap is the panel bottom minus the visible frame bottom plus the decor
				// height; with bottom 1800, visible bottom 1200 and decor 0 the panel scrolls 600,
				// while any result of zero or less resets the scroll.
				int covered_h = real_bottom - (visible_rect.bottom) + UtilsTools.getdecorViewHeight(UserChangeWithdrawalsCard.this);
				if(covered_h > 0)
					inputroot.scrollTo(0, covered_h);	
				else
					inputroot.scrollTo(0, 0);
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
			// Resend starts without the captcha flag, so the server can ask for the image captcha
			// again.
			verifyimgcode = 0;
			certificate4jdsms();
			break;
		case R.id.bt_next:
			// Only emptiness is checked here; the card number itself was already accepted before
			// this button could be enabled.
			if(et_bankCard.getText().toString().equals("")){
				UtilsTools.MsgBox(this, "请输入银行卡号");
			}else if(et_phone.getText().toString().equals(""))
				UtilsTools.MsgBox(this, "请输入手机号");
			else{
				verifyimgcode = 0;
				certificate4jdsms();
			}
			break;
		case R.id.rl_bankList:
			Intent it = new Intent(this, WebViewActivity.class);
			it.putExtra("URL", "http://www.bank-app.example/exper/banklist");
			it.putExtra("TITLE", "支持银行列表");
			startActivity(it);
			break;
		case R.id.iv_dismiss:
			// Hiding the panel first matters because setEdittextFocusable branches on its
			// visibility, so focus returns to the card field.
			rl_getCode.setVisibility(View.GONE);
			reg_et_code.setText("");
			setEdittextFocusable();
			break;
		case R.id.bt_commit_verification:
			// Whitespace-only input counts as empty, matching the trimmed value that
			// certificate4jdcheck sends.
			if(reg_et_code.getText().toString().trim().equals(""))
				UtilsTools.MsgBox(this, "请输入短信验证码");
			else
				certificate4jdcheck();
			break;
		default:
			break;
		}
	}
	/**
	 * API 判断对输入的银行卡号进行校验
	 */
	private void asyncbankvalid(){
		// Posts only the card number; a zero code enables next, any other code shows the server
		// message, and a network failure shows the generic error.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, SysConfig.Async_Bankvalid, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Entity_Return result = new Entity_Return(response);
				if(result.getCode() == 0)
					bt_next.setEnabled(true);
				else
					UtilsTools.MsgBox(UserChangeWithdrawalsCard.this, result.getMessage());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				UtilsTools.MsgBox(UserChangeWithdrawalsCard.this, getString(R.string.network_error));
			}

		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// Volley calls getParams when it builds the body, so the card text is read then
				// rather than when the request is queued.
				map.put("bankcard", et_bankCard.getText().toString());
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}
	/**
	 * API_4要素与验证码与京东绑定银行卡
	 */
	private void certificate4jdcheck() {
		// Posts user id, trimmed card, phone and SMS code; a zero code shows success and chains
		// into API_user_getinfo, which finishes the screen.
		StringRequest stringrequest = new StringRequest(Request.Method.POST,
				SysConfig.User_Certificate4jdcheck, new Response.Listener<String>() {
			@Override
			public void onResponse(String res) {
				Log.d(TAG, "API_4要素与验证码与京东绑定银行卡 ->" + res);
				Entity_Return entity = new Entity_Return(res);
				if (entity.getCode() == 0) {
					String data=entity.getData();
					try {
						// If the data lacks "resultInfo" or "text", getString throws and the catch
						// skips both the success message and the profile refresh.
						JSONObject object=new JSONObject(data);
						@SuppressWarnings("unused")
						String resultInfo=object.getString("resultInfo");
						@SuppressWarnings("unused")
						String text=object.getString("text");
						UtilsTools.MsgBox(UserChangeWithdrawalsCard.this, "您已成功更换银行卡");
						API_user_getinfo();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					UtilsTools.MsgBox(UserChangeWithdrawalsCard.this,
							entity.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				UtilsTools.MsgBox(UserChangeWithdrawalsCard.this,
						getString(R.string.network_error));
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// The StringBuilder turns the id into its text form whatever numeric type the
				// getter returns.
				map.put("id", new StringBuilder().append(APP.Instance.mUser.getId()).toString());
				map.put("bankcard", et_bankCard.getText().toString().trim());
				map.put("phone", et_phone.getText().toString().trim());
				map.put("verifycode", reg_et_code.getText().toString().trim());
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringrequest);
	}
	/**
	 * API_获取用户信息，成功后关闭页面
	 */
	private void API_user_getinfo() {
		// Without a current user nothing is fetched and the activity stays open.
		if (APP.Instance.mUser == null) {
			return;
		}
		// The single-URL StringRequest constructor issues a GET, with the user id passed in the
		// query string.
		StringRequest stringrequest = new StringRequest(SysConfig.User_Getinfo + "?userId="
				+ APP.Instance.mUser.getId(), new Response.Listener<String>() {
			@Override
			public void onResponse(String res) {
				Log.d(TAG, "initUser -> " +  res);
				Entity_Return entity = new Entity_Return(res);
				if (entity.getCode() == 0) {
					// Replacing the shared user object lets other screens read the new bank card
					// details; the screen closes only on this path.
					APP.Instance.mUser = new Entity_User(entity.getData());
					finish();
				} else {
					UtilsTools.MsgBox(UserChangeWithdrawalsCard.this, entity.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				UtilsTools.MsgBox(UserChangeWithdrawalsCard.this, getString(R.string.network_error));
			}
		});
		APP.Instance.mVollyQueue.add(stringrequest);
	}
	/**
	 * API_通过4要素获取京东短信验证码
	 */
	private void certificate4jdsms() {
		StringRequest stringrequest = new StringRequest(Request.Method.POST,
				SysConfig.User_Certificate4jdsms, new Response.Listener<String>() {
			@Override
			public void onResponse(String res) {
				Log.d(TAG, "API_通过4要素获取京东短信验证码 ->" + res);
				Entity_Return entity = new Entity_Return(res);
				// Codes 0, 2040, 2054 and 2055 get their own handling; every other code falls to
				// the error dialog.
				switch (entity.getCode()) {
				case 0:
					tv_tip1.setText("设置唯一提现卡需要短信确认，");
					tv_tip2.setText("验证码已发送至手机：" + et_phone.getText().toString().trim());
					// The panel is made visible before setEdittextFocusable so that focus moves to
					// the SMS code field.
					rl_getCode.setVisibility(View.VISIBLE);
					setEdittextFocusable();
					((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					startCountDownTimer();
					break;
				// The server wants an image captcha: tapping the image redraws it from the
				// GraphValidate singleton, and a correct entry sets the flag to 1 and repeats the
				// SMS request carrying it.
				case 2040:
				{
					final CustomDialog dialog = new CustomDialog(UserChangeWithdrawalsCard.this);
					final ImageView codeImage = (ImageView) dialog.getImageView();
					final EditText editText = (EditText) dialog.getEditText();
					codeImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							codeImage.setImageBitmap(GraphValidate.getInstance().createBitmap());
						}
					});
					dialog.setOnPositiveListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.e("2222222222222", GraphValidate.getInstance().getCode().toString());
							Log.e("1111111111111", editText.getText().toString());
							// The comparison is exact and untrimmed, so a stray space or different
							// letter case counts as a mismatch.
							if (GraphValidate.getInstance().getCode().toString()
									.equals(editText.getText().toString())) {
								verifyimgcode = 1;
								certificate4jdsms();
								dialog.dismiss();
							} else {
								// Empty input only prompts and leaves the flag alone; wrong
								// non-empty input resets the flag and draws a new image.
								if(editText.getText().toString().trim().equals(""))
									UtilsTools.MsgBox(UserChangeWithdrawalsCard.this, "请输入图形验证码");
								else{
									verifyimgcode = 0;
									UtilsTools.MsgBox(UserChangeWithdrawalsCard.this, "验证码输入错误");
									codeImage.setImageBitmap(GraphValidate.getInstance().createBitmap());
								}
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
					// The width is applied after show and stretches the dialog to the full display
					// width.
					WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
					lp.width = display.getWidth(); 
					dialog.getWindow().setAttributes(lp);
				}
				break;
				// Account blocked: the code panel is hidden and the OK button opens the dialer
				// with the number filled in, without placing the call.
				case 2054:
					rl_getCode.setVisibility(View.GONE);
					tgDialog = new TgDialog_double(UserChangeWithdrawalsCard.this) {
						@Override
						public void onClickOkButton() {
							Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000-000-000"));
							startActivity(it);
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
				// Daily limit reached: only a message is shown and the code panel keeps its
				// current state.
				case 2055:
					UtilsTools.MsgBox(UserChangeWithdrawalsCard.this, "您当日实名认证已经超限，请明日再试");
					break;
				default: //错误
					// The anonymous dialog dismisses itself through the tgDialog field, which by
					// then holds this same instance.
					tgDialog = new TgDialog_double(UserChangeWithdrawalsCard.this) {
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
					tgDialog.setTitle(entity.getMessage());
					tgDialog.setBtn_ok("修改");
					tgDialog.setBtn_cancle("取消");
					// Any other failure hides the code panel, so the user goes back to editing the
					// card field.
					rl_getCode.setVisibility(View.GONE);
					break;
				}
				switch(entity.getCode()){
				case 0:
					break;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				UtilsTools.MsgBox(UserChangeWithdrawalsCard.this,
						getString(R.string.network_error));
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", new StringBuilder().append(APP.Instance.mUser.getId()).toString());
				// Real name and ID card go out as empty strings; only id, card, phone and the
				// captcha flag carry values.
				map.put("realname", "");
				map.put("idcard", "");
				map.put("bankcard", et_bankCard.getText().toString().trim());
				map.put("phone", et_phone.getText().toString().trim());
				map.put("verifyimgcode", new StringBuilder().append(verifyimgcode).toString());
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringrequest);
	}

	/**
	 * 开始倒计时
	 */
	private void startCountDownTimer() {
		reg_btn_getCode.setEnabled(false);
		// Cancelling the previous timer stops two countdowns from fighting over the button text.
		if (waitTimer != null)
			waitTimer.cancel();
		// Runs 60 seconds with 1-second ticks; the label uses whole seconds, so a tick at 59999 ms
		// reads 59.
		waitTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				reg_btn_getCode.setTextColor(getResources().getColor(R.color.greylite));
				reg_btn_getCode.setText(millisUntilFinished / 1000 + "秒后重发");
			}
			@Override
			public void onFinish() {
				reg_btn_getCode.setEnabled(true);
				reg_btn_getCode.setText("重新获取");
				reg_btn_getCode.setTextColor(getResources().getColor(R.color.main));
				// When the countdown ends the typed code is cleared and the field nulled, so
				// onDestroy has nothing to cancel.
				reg_et_code.setText("");
				waitTimer = null;
			}
		};
		waitTimer.start();
	}
	/**
	 * 设置可编辑的EditText
	 */
	private void setEdittextFocusable(){
		// Exactly one of the two fields can take touch focus at a time, chosen by whether the
		// SMS-code panel is visible.
		if(rl_getCode.getVisibility() == View.VISIBLE){
			reg_et_code.setFocusableInTouchMode(true);
			reg_et_code.requestFocus();
			et_bankCard.setFocusableInTouchMode(false);
			et_bankCard.clearFocus();
		}else{
			et_bankCard.setFocusableInTouchMode(true);
			et_bankCard.requestFocus();
			reg_et_code.setFocusableInTouchMode(false);
			reg_et_code.clearFocus();
		}
	}


}

/*
 * Runs the withdrawal screen. The user enters an amount, it is checked against the balance and the
 * limits, and an SMS code is requested for the stored phone. If the server first asks for a
 * picture captcha, a dialog shows one and the request is sent again with verifyimgcode set to 1.
 * Once the SMS code is verified, the withdrawal is posted. On success the result screen opens and
 * this one closes. The shared fields verifyimgcode and waitTimer carry state between the network
 * callbacks, the dialog and the countdown.
 */
package com.telvaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.entity.Entity_SumapayReturn;
import com.entity.Entity_WithDrawResult;
import com.torsazo.callback.onCallBackListener;

import constant.APP;
import constant.SysConfig;

import java.util.HashMap;
import java.util.Map;

import tools.AppTools;
import tools.CustomDialog;
import tools.GraphValidate;
import tools.UtilsTools;

public class UserWithdrawActivity extends BaseActivity implements View.OnClickListener, onCallBackListener, TextWatcher {
	protected Context mContext;
	private Button bt_confirm;
	private TextView title_tv , tv_bank;
	private EditText et_withdrawals;
	private TextView tv_sums;
	private TextView tv_fee;
	private ImageView title_back,iv_dismiss;
	private TextView title_opt;
	protected static final String TAG = "UserWithdrawActivity";
	/**
	 * Upper limit on one withdrawal, checked in onClick after the balance check.
	 */
	private static final Double MAX = 50000.0;
	private RelativeLayout rl_getCode;
	private TgDialog_double tgDialog;
	private TextView tv_tip1,tv_tip2;
	private Button reg_btn_getCode;
	private Button bt_commit_verification;
	private EditText reg_et_code;

	/**
	 * Countdown for the resend button. It is cancelled and cleared in onDestroy so that no tick
	 * touches views after the activity is gone.
	 */
	private CountDownTimer waitTimer;
	/**
	 * Phone number read once in initActivity and sent with both the code request and the code
	 * check.
	 */
	private String phone;
	private RelativeLayout rl_layout;
	private RelativeLayout rl_verCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		if (waitTimer != null) {
			waitTimer.cancel();
			waitTimer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_withdrawals);
		mContext = this;
		getIntent();
		// Reads key PHONE from the USER preferences and falls back to an empty string when it is
		// absent.
		phone = mContext.getSharedPreferences("USER", 0 ).getString("PHONE", "");
		initView();
	}

	private void initView() {
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		tv_sums = (TextView) findViewById(R.id.tv_withdraw_sum);
		et_withdrawals = (EditText) findViewById(R.id.et_withdraw);
		tv_fee = (TextView) findViewById(R.id.tv_withdraw_fee);
		bt_confirm = (Button) findViewById(R.id.btn_withdraw_ok);
		tv_bank = (TextView) findViewById(R.id.tv_bank);
		tv_bank.setText( APP.Instance.mUser.getBankName()+"(" +APP.Instance.mUser.getBankCard()+")");
		rl_getCode = (RelativeLayout) findViewById(R.id.rl_getCode);
		rl_getCode = (RelativeLayout) findViewById(R.id.rl_getCode);
		iv_dismiss = (ImageView) findViewById(R.id.iv_dismiss);
		tv_tip1 = (TextView) findViewById(R.id.tv_tip1);
		tv_tip2 = (TextView) findViewById(R.id.tv_tip2);
		tv_tip2.setVisibility(View.GONE);
		reg_et_code = (EditText) findViewById(R.id.reg_et_code);
		reg_btn_getCode = (Button) findViewById(R.id.reg_btn_getCode);
		bt_commit_verification = (Button) findViewById(R.id.bt_commit_verification);
		rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
		rl_verCode = (RelativeLayout)findViewById(R.id.rl_verCode);
		title_tv.setText("提现");
		// Keeps the code panel above the soft keyboard by scrolling it whenever the root layout
		// changes.
		controlKeyboardLayout(rl_layout,rl_verCode);
		title_back.setOnClickListener(this);
		bt_confirm.setOnClickListener(this);
		iv_dismiss.setOnClickListener(this);
		bt_commit_verification.setOnClickListener(this);
		et_withdrawals.addTextChangedListener(this);
		reg_btn_getCode.setOnClickListener(this);
		findViewById(R.id.tv_withdraw_lilit_img).setOnClickListener(this);

		// The balance label is only filled when the stored balance string is non-empty; otherwise
		// it keeps its layout text.
		if (!TextUtils.isEmpty(APP.Instance.mUser.getBalance())) {
			tv_sums.setText(APP.Instance.mUser.getBalance() + "元");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.reg_btn_getCode:
				// A fresh request from the resend button always starts without captcha approval.
				verifyimgcode = 0;
				API_user_getverifycode();
				break;
			case R.id.tv_withdraw_lilit_img:
				Intent intent=new Intent(mContext,WebViewActivity.class);
				intent.putExtra("URL", "http://www.fintech-app.example/protocol/appwithdrawlimit");
				intent.putExtra("TITLE", "提现限额");
				startActivity(intent);
				break;
			case R.id.btn_withdraw_ok:
				String money=et_withdrawals.getText().toString().trim();
				if (!TextUtils.isEmpty(money)) {
					// The balance check runs first, so 60000 against a balance of 100 reports low
					// balance rather than the limit. An amount of 2.00 passes both checks but is
					// rejected by the 2.01 floor.
					Double m=Double.valueOf(money);
					if(m>UtilsTools.StringMoneytoDouble(APP.Instance.mUser.getBalance())){
						UtilsTools.MsgBox(mContext, "可提现金额不足");
					}else if( m > MAX){
						UtilsTools.MsgBox(mContext, "提现限额最高5万" );
					}else if( m < 2.01){
						UtilsTools.MsgBox(mContext, "提现金额2.01元起" );
					}else{
						// Validation passed. Sending the SMS code is the next step, and the
						// withdrawal itself waits for code verification.
						verifyimgcode = 0;
						API_user_getverifycode();
					}
				} else {
					UtilsTools.MsgBox(mContext, "请输入提现金额");
				}
				break;
			case R.id.iv_dismiss:
				// Closing the panel clears the typed code and gives focus back to the amount
				// field.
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
	 * Posts the phone, the typed code and type 8, the same type used when requesting the code. On
	 * code 0 it re-reads the amount field and starts the withdrawal; any other code shows the
	 * server message.
	 */
	private void  API_user_verifysms(){
		final String mPhone =	phone ;
		final String mVerifycode=reg_et_code.getText().toString().trim();
		StringRequest stringRequest=new StringRequest(Request.Method.POST, SysConfig.User_Verifysms, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "API_user_verifysms ->"+response);
				Entity_Return Re =	new Entity_Return(response);
				if(Re.getCode()==0){
					String withdrawals = et_withdrawals.getText().toString().trim();
					API_finance_withdraw(Double.valueOf(withdrawals));
				}else{
					UtilsTools.MsgBox(mContext, Re.getMessage());
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("phone", mPhone);
				map.put("verifycode", mVerifycode);
				map.put("type", "8");
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}
	/**
	 * Set to 1 only after the captcha text matches, and sent as a query parameter so the server
	 * knows the captcha step passed.
	 */
	private int verifyimgcode=0;
	/**
	 * GET request with the phone, type and verifyimgcode built into the URL. Code 0 opens the code
	 * panel and starts the countdown. Code 2043 opens the captcha dialog. Any other code shows the
	 * server message.
	 */
	private void API_user_getverifycode() {
		final String mPhone = phone;
		StringRequest stringRequest = new StringRequest(SysConfig.User_GetVerifycode
				+"?phone="+ mPhone +"&type=8" +"&verifyimgcode="+verifyimgcode, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				reg_et_code.setEnabled(true);
				Log.d(TAG, "API_user_getverifycode ->" + response);
				Entity_Return Re = new Entity_Return(response);
				int code = Re.getCode();
				if (code == 0) {
					rl_getCode.setVisibility(View.VISIBLE);
					// Toggles the soft keyboard, then moves focus to the code field now that the
					// panel is visible.
					InputMethodManager mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					setEdittextFocusable();
					tv_tip1.setText("提现金额："+et_withdrawals.getText().toString()+"元");
					startCountDownTimer();
				} else if (code == 2043) {//需要图形验证码验证
					final CustomDialog dialog = new CustomDialog(UserWithdrawActivity.this);
					final ImageView view = (ImageView) dialog.getImageView();
					final EditText editText=(EditText) dialog.getEditText();
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							view.setImageBitmap(GraphValidate.getInstance().createBitmap());
						}
					});
					dialog.setOnPositiveListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A matching entry retries the request with verifyimgcode 1. An empty
							// entry only prompts. A wrong entry resets the flag and draws a new
							// picture.
							if(GraphValidate.getInstance().getCode().toString().equals(editText.getText().toString())){
								verifyimgcode=1;
								API_user_getverifycode();
								dialog.dismiss();
							}else if(editText.getText().toString().trim().equals("")){
								UtilsTools.MsgBox(UserWithdrawActivity.this, "请输入图形验证码");
							}else{
								verifyimgcode=0;
								UtilsTools.MsgBox(UserWithdrawActivity.this, "验证码输入错误");
								view.setImageBitmap(GraphValidate.getInstance().createBitmap());
							}
						}
					});
					dialog.setOnNegativeListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Cancelling clears the approval so that a later request is sent
							// without it.
							verifyimgcode=0;
							dialog.dismiss();
						}
					});
					dialog.show();
					WindowManager windowManager = getWindowManager();
					Display display = windowManager.getDefaultDisplay();
					WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
					// Sets the dialog width to the full display width; this is applied after show
					// so the window exists.
					lp.width = display.getWidth(); //设置宽度
					dialog.getWindow().setAttributes(lp);
				} else {
					UtilsTools.MsgBox(mContext, Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network failure the resend button is enabled again and gets its normal
				// color, so the user can retry.
				reg_btn_getCode.setEnabled(true);
				reg_btn_getCode.setTextColor(getResources().getColor(R.color.main));
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		});
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**
	 * 软键盘弹出时滚动输入区域，避免输入框被遮挡
	 */
	private void controlKeyboardLayout(final View root, final View inputroot) {
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect visible_rect = new Rect();
				inputroot.getWindowVisibleDisplayFrame(visible_rect);
				int real_bottom = inputroot.getBottom();
				// Overlap of the input area past the visible frame, plus the decor height. For
				// example, a bottom of 1800, a visible bottom of 1200 and a decor height of 60
				// scroll by 660; zero or less resets the scroll.
				int covered_h = real_bottom - visible_rect.bottom
						+ UtilsTools.getdecorViewHeight((Activity) mContext);
				if (covered_h > 0) {
					inputroot.scrollTo(0, covered_h);
				} else {
					inputroot.scrollTo(0, 0);
				}
			}
		});
	}

	/**
	 * 设置倒计时
	 */
	private void startCountDownTimer() {
		// The button stays disabled for the 60 seconds. Any running timer is cancelled first so
		// two timers never write the label.
		reg_btn_getCode.setEnabled(false);
		if (waitTimer != null) {
			waitTimer.cancel();
		}
		waitTimer = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long arg0) {
				reg_btn_getCode.setTextColor(getResources().getColor(R.color.greylite));
				// Integer division truncates, so 59400 ms left shows 59.
				reg_btn_getCode.setText((arg0 / 1000) + "秒后重发");
			}

			@Override
			public void onFinish() {
				reg_btn_getCode.setEnabled(true);
				reg_btn_getCode.setText("重新获取");
				reg_btn_getCode.setTextColor(getResources().getColor(R.color.main));
				// When time runs out the typed code is cleared and the timer reference dropped, so
				// the next start creates a new one.
				reg_et_code.setText("");
				waitTimer = null;
			}

		};
		waitTimer.start();
	}
	private void API_finance_withdraw_force(final Double money) {
		StringRequest stringRequest = new StringRequest(Request.Method.POST,SysConfig.Finance_Withdraw2force, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "API_finance_withdraw_force"+response);
				Entity_Return Re = new Entity_Return(response);
				if(Re.getCode()==0) {
					// The returned data is handed on to the payment SDK, whose answer arrives in
					// receiveDataFromPayment.
					function_withdraw(Re.getData());
				}else  {
					bt_confirm.setEnabled(true);
					UtilsTools.MsgBox(mContext,Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				bt_confirm.setEnabled(true);
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", APP.Instance.mUser.getId()+"");
				// The amount is sent as Double text, for example 100.0.
				map.put("money", money+"");
				map.put("platform", "3");
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}
	private void API_finance_withdraw(final Double money) {
		StringRequest stringRequest = new StringRequest(Request.Method.POST,SysConfig.Finance_Withdraw2jdpay, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "API_finance_withdraw ->"+response);
				Entity_Return Re = new Entity_Return(response);
				// On success the parsed result fields go to the result screen as extras, then this
				// activity finishes so Back does not return to the form.
				if(Re.getCode()==0) {
					String data = Re.getData();
					Entity_WithDrawResult result = new Entity_WithDrawResult(data);
					Intent intent = new Intent(UserWithdrawActivity.this,UserWithDrawalsResult.class);
					intent.putExtra("withdraw_time",result.getWithdraw_time());
					intent.putExtra("withdraw_money",result.getWithdraw_money());
					intent.putExtra("withdraw_fee",result.getWithdraw_fee());
					intent.putExtra("withdraw_actual",result.getWithdraw_actual());
					intent.putExtra("withdraw_bankcard",result.getWithdraw_bankcard());
					intent.putExtra("withdraw_bankname",result.getWithdraw_bankname());
					startActivity(intent);
					bt_confirm.setEnabled(true);
					UserWithdrawActivity.this.finish();
				}else  {
					bt_confirm.setEnabled(true);
					UtilsTools.MsgBox(mContext,Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				bt_confirm.setEnabled(true);
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", APP.Instance.mUser.getId()+"");
				map.put("money", money+"");
				map.put("platform", "6");
				// Sends the shared MainActivity.Information value along with the user id and
				// amount.
				map.put("information", MainActivity.Information);
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	private void function_withdraw(String data) {
		// The JSON data becomes a parameter map. This activity is passed as both context and
		// callback listener.
		Map<String, String>  map = AppTools.JsonToMap(data);
		// 调用接口
		APP.Instance.mSumaPaySDK.startService(map, mContext, UserWithdrawActivity.this, UserWithdrawActivity.this);
	}

	@Override
	public void receiveDataFromPayment(String arg0) {
		Log.d(TAG, "call back ->" + arg0);
		Entity_SumapayReturn Re = new Entity_SumapayReturn(arg0);
		// Finishes only when result is 0 and msg_result is 00000; any other answer leaves the
		// screen open.
		if (Re.getResult().equals("0") && Re.getMsg_result().equals("00000")){
			finish();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The raw text is passed through the withdrawal filter. If that changes it, setText fires
		// this method again, and the second pass finds the text unchanged, so the loop stops.
		String newStr = AppTools.editFilter_withDrawal(s.toString());
		if (!s.toString().equals(newStr)) {
			et_withdrawals.setText(newStr);
			// Puts the cursor at the end so typing continues after the filtered text.
			et_withdrawals.setSelection(newStr.length());// 设置edittext光标位置为文本长度
		}
		if (newStr.length() >= 1) {
			Double fee = Double.valueOf(newStr) * 0.001;
			Double tempfee = Math.max(fee, 2);
			Double max = Math.min(tempfee, 100);
			tv_fee.setText("2.00元");

		} else {
			// An empty amount shows a zero fee.
			tv_fee.setText("0.00元");
		}
	}
	/**
	 * Gives touch focus to exactly one input: the code field while the code panel is visible,
	 * otherwise the amount field.
	 */
	private void setEdittextFocusable() {
		if (rl_getCode.getVisibility() == View.VISIBLE) {
			reg_et_code.setFocusableInTouchMode(true);
			reg_et_code.requestFocus();
			et_withdrawals.setFocusableInTouchMode(false);
			et_withdrawals.clearFocus();
		} else {
			et_withdrawals.setFocusableInTouchMode(true);
			et_withdrawals.requestFocus();
			reg_et_code.setFocusableInTouchMode(false);
			reg_et_code.clearFocus();
		}
	}

}

/*
 * Runs the investment confirmation screen: it loads the loan's readiness data, lets the user set
 * an amount, shows the expected profit and an optional gift, and then places an investment that
 * needs SMS verification. initActivity reads the intent extras and sends the ready request. Its
 * response fills mInvestInfo and the static limits LOAN_AVAILABLE and USER_AVAILABLE, which the
 * text watcher, the add and subtract buttons and checkInput all read. Every edit of the amount
 * clears the chosen gift and recomputes profit through setProfit. The confirm button runs
 * checkInput and then fetches an SMS code, possibly after an image-code dialog. Submitting a
 * correct code triggers API_invest_add, which opens the result screen and closes this one.
 */
package com.telvaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.TgDialog_double;
import com.entity.Entity_Gift_AddRate;
import com.entity.Entity_Gift_Common;
import com.entity.Entity_Gift_Coupon;
import com.entity.Entity_Invest_Ready;
import com.entity.Entity_Return;
import com.entity.Entity_SumapayReturn;
import com.torsazo.callback.onCallBackListener;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;
import tools.CustomDialog;
import tools.GraphValidate;
import tools.UtilsTools;

/**
 * 投资确认页面
 */
public class InvestConfirm extends BaseActivity implements View.OnClickListener, TextWatcher, onCallBackListener {

	protected static final String TAG = "InvestConfirm";

	private Context mContext;

	private ImageView title_back;// 返回按钮
	private TextView tv_title;// 标题

	private ImageView img_add;// 增加投资金额按钮
	private ImageView img_sub;// 減少投资金额按钮
	private EditText et_money;// 投资金额

	private TextView tv_balance;// 账户余额
	private TextView tv_amount;// 可投额度
	private TextView tv_expect;// 预期收益

	private TextView tv_expect_title;// 预期收益标题

	private TextView tv_gift_info;
	private TextView tv_info;
	
	private TextView tv_gift_btn_title;

	private TextView tv_invest_confirm_gift;

	private Button btn_ok;// 确定投资按钮
	
	/**
	 * Loan id from the intent, or -1 when absent. It is sent with the ready and invest requests
	 * and passed back when returning to the loan page.
	 */
	protected int mLoanId;// 标的Id
	/**
	 * Loan type from the intent. It picks the input hint, which types checkInput accepts, the
	 * newbie dialog for type 5 and the profit formula for type 10.
	 */
	protected int mLoanType;// 标的类型
	/**
	 * Stays null until the ready request succeeds. Paths that run earlier, such as the detail link
	 * and the back button, check for null before reading it.
	 */
	protected Entity_Invest_Ready mInvestInfo;//标的初始化实体

	private Entity_Gift_Common mGiftInfo;// 礼包信息
	private LinearLayout ll_explan;//收益明细
	/**
	 * The loan's investable amount as a whole number with commas removed. It is static, so it is
	 * shared across instances of this screen and stays 0 until the first ready response. Both the
	 * amount clamp in afterTextChanged and function_add read it.
	 */
	private static int LOAN_AVAILABLE;// 标的可投额度
	/**
	 * The user's balance as a whole number, set in initView. checkInput refuses any amount above
	 * it and offers recharge instead.
	 */
	private static int USER_AVAILABLE;// 账户可用余额

	/**
	 * Upper bound used by function_add and by checkInput for loans where getIsActivity() is 0.
	 */
	private static int COMMEN_MAX = 500000;// 普通标投资的最大投资金额
	private static int NEWBIE_MAX = 10000;// 新手标投资的最大投资金额
	
	/**
	 * Always "yes" or "no", because initActivity normalises the extra. Later equals calls
	 * therefore never meet null.
	 */
	private String isGirl;//是否是女神标
	/**
	 * Rate from the intent. For "yes" loans it replaces the loan rate both in setProfit and in the
	 * explanation screen.
	 */
	private double addRate;
	private TgDialog_double tgDialog;
	
	private ImageView iv_dismiss;
	private Button bt_commit_verification;
	private RelativeLayout  rl_getCode;
	private Button reg_btn_getCode;
	private EditText reg_et_code;
	
	private TgDialog_double dialog_1;
	/**
	 * Intent extra. Values 100, 101 and 102 choose the prompt banner, and 1 makes the back button
	 * reopen the loan page.
	 */
	private int tag;
	/**
	 * Prefilled amount from the intent. initView copies it into the input once readiness data
	 * arrives, and 0 means no prefill.
	 */
	private int money;
	private String shouyi;
	private RelativeLayout rl_layout;
	private TextView tv_tip1;
	private TextView tv_tip2;
	
	private TextView prompt_information;
	
	/**
	 * Integer part of the balance with commas removed. It is read only by the type 5 newbie dialog
	 * check in onClick.
	 */
	private int parseIntBalance;// 余额
	/**
	 * Integer part of the investable amount with commas removed, also read only by the type 5
	 * newbie check.
	 */
	private int parseIntBalanceAmt;// 可投额度
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown so that its onTick and onFinish no longer change views after the
		// screen is destroyed.
		if (waitTimer != null) {
			waitTimer.cancel();
			waitTimer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_invest_confirm);
		mContext = this;
		// Every extra has a default, so a missing extra gives -1, 0, 0.0 or null instead of
		// failing.
		tag = getIntent().getIntExtra("tag", -1);
		mLoanId = getIntent().getIntExtra("LoanId", -1);
		mLoanType = getIntent().getIntExtra("LoanType", -1);
		isGirl = "yes".equals(getIntent().getStringExtra("isGirl")) ? "yes" : "no";
		addRate = getIntent().getDoubleExtra("addRate", 0.0);
		money = getIntent().getIntExtra("et_money", 0);
		// Read into this field here but not used anywhere in this class.
		shouyi = getIntent().getStringExtra("tv_profit");
		Log.d(TAG, "LoanId -> " + mLoanId);
		Log.d(TAG, "LoanType -> " + mLoanType);
		// Views must be bound before the ready request is sent, because its response handler
		// writes to them through initView.
		initWidget();
		// 请求标的的可投金额
		API_invest_ready();
	}

	private void initWidget() {
		// Bound first because controlKeyboardLayout below registers a layout listener on this
		// view.
		rl_verCode = (RelativeLayout) findViewById(R.id.rl_verCode);
		
		title_back = (ImageView) findViewById(R.id.title_back);
		tv_title = (TextView) findViewById(R.id.title_tv);

		img_add = (ImageView) findViewById(R.id.invest_confirm_add);
		img_sub = (ImageView) findViewById(R.id.invest_confirm_sub);
		et_money = (EditText) findViewById(R.id.invest_confirm_et);

		tv_balance = (TextView) findViewById(R.id.invest_confirm_money);
		tv_amount = (TextView) findViewById(R.id.invest_confirm_available);
		tv_expect = (TextView) findViewById(R.id.invest_confirm_expect);
		tv_expect_title = (TextView) findViewById(R.id.invest_confirm_expect_tv);

		tv_gift_info = (TextView) findViewById(R.id.invest_confirm_gift_info);
		tv_info = (TextView) findViewById(R.id.invest_confirm_title);
		btn_ok = (Button) findViewById(R.id.invest_confirm_btn);
		tv_gift_btn_title = (TextView) findViewById(R.id.invest_confirm_btn_title);
		
		tv_invest_confirm_gift = (TextView) findViewById(R.id.invest_confirm_gift_tv);
		
		ll_explan = (LinearLayout) findViewById(R.id.ll_explan);
		
		rl_getCode = (RelativeLayout) findViewById(R.id.rl_getCode);
		iv_dismiss = (ImageView) findViewById(R.id.iv_dismiss);
		tv_tip1 = (TextView) findViewById(R.id.tv_tip1);
		tv_tip2 = (TextView) findViewById(R.id.tv_tip2);
		// The second tip line starts hidden, and nothing in this class shows it again.
		tv_tip2.setVisibility(View.GONE);
		reg_et_code = (EditText) findViewById(R.id.reg_et_code);
		reg_btn_getCode = (Button) findViewById(R.id.reg_btn_getCode);
		bt_commit_verification = (Button) findViewById(R.id.bt_commit_verification);
		rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
		
		prompt_information = (TextView) findViewById(R.id.prompt_information);
		// Tag values outside 100 to 102, including the -1 default, hide the prompt banner.
		switch (tag) {
		case 100:
			prompt_information.setVisibility(View.VISIBLE);
			prompt_information.setText("提示：投资第一名的人可获荣誉，且满10000元可获红包");
			break;
		case 101:
			prompt_information.setVisibility(View.VISIBLE);
			prompt_information.setText("提示：投资金额最高的人可获荣誉，且满100000元可获红包");
			break;
		case 102:
			prompt_information.setVisibility(View.VISIBLE);
			prompt_information.setText("提示：投资最后一名的人可获荣誉，且满5000元可获红包");
			break;
		default:
			prompt_information.setVisibility(View.GONE);
			break;
		}

		// Keeps the verification panel above the soft keyboard while the layout changes, with
		// rl_layout observed and rl_verCode scrolled.
		controlKeyboardLayout(rl_layout, rl_verCode);
		
		tv_title.setText("确认投资");
		// The subtract button stays disabled until afterTextChanged sees a non-zero amount.
		img_sub.setEnabled(false);

		title_back.setOnClickListener(this);
		img_add.setOnClickListener(this);
		img_sub.setOnClickListener(this);
		ll_explan.setOnClickListener(this);
		
		et_money.addTextChangedListener(this);
		btn_ok.setOnClickListener(this);
		
		iv_dismiss.setOnClickListener(this);
		bt_commit_verification.setOnClickListener(this);
        reg_btn_getCode.setOnClickListener(this);
		findViewById(R.id.invest_confirm_gift).setOnClickListener(this);
		findViewById(R.id.invest_confirm_gift_info_cancle).setOnClickListener(this);
		findViewById(R.id.invest_confirm_protocol).setOnClickListener(this);
		findViewById(R.id.invest_confirm_recharge).setOnClickListener(this);
		
		// Only the hint text depends on the type. Types outside 1 to 5 keep the layout's default
		// hint and title.
		switch (mLoanType) {
		case 1:
		case 2:
		case 3:
		case 4:
			tv_expect_title.setText("预计收益:");
			et_money.setHint("100元起投,100的倍数递增");
			break;
		case 5:
			tv_expect_title.setText("预计收益:");
			et_money.setHint("100元起投,最多1万");
			break;
		}

	}
	/**
	 *  短信验证
	 */
	private void API_user_verifysms() {
		// The phone number comes from the "USER" preferences and is an empty string when none is
		// stored.
		SharedPreferences mSP = mContext.getSharedPreferences("USER", Context.MODE_PRIVATE);
		final String mPhone = mSP.getString("PHONE", "");
		final String mVerifycode = reg_et_code.getText().toString().trim();
		// Sent as a POST with form parameters built in getParams. Only a code of 0 moves on to
		// placing the investment, and any other code only shows the server message.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, SysConfig.User_Verifysms, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "API_user_verifysms ->" + response);
				Entity_Return Re = new Entity_Return(response);
				int code = Re.getCode();
				if(code == 0){//验证成功
					API_invest_add();
				}else{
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
				 // Uses the same type value as the code request, so the server checks the code
				 // against that request.
				 map.put("type", "7");
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}
	/**
	 * 获取短信验证码
	 */
	private void API_user_getverifycode() {
		SharedPreferences mSP = mContext.getSharedPreferences("USER", Context.MODE_PRIVATE);
		final String mPhone = mSP.getString("PHONE", "");
		
		// Sent as a GET with the phone, type and verifyimgcode in the query string. verifyimgcode
		// is 1 only after the image-code dialog was answered correctly.
		StringRequest stringRequest = new StringRequest(SysConfig.User_GetVerifycode + "?phone=" + mPhone + "&type=7" + "&verifyimgcode=" + verifyimgcode, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Re-enables code entry on every response, whether the request succeeded or not.
				reg_et_code.setEnabled(true);
				Log.d(TAG, "API_user_getverifycode ->" + response);
				Entity_Return Re = new Entity_Return(response);
				int code = Re.getCode();
				if (code == 0) {// 获取验证码成功
					rl_getCode.setVisibility(View.VISIBLE);
					// The panel is made visible first because setEdittextFocusable checks its
					// visibility to decide which field takes focus.
					setEdittextFocusable();
					InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);  
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
					tv_tip1.setText("投资金额 "+et_money.getText().toString()+"元");
					startCountDownTimer();
				}else if(code == 2043){
					final CustomDialog dialog = new CustomDialog(InvestConfirm.this);
					final ImageView  view1 = (ImageView) dialog.getImageView();
					final EditText editText = (EditText) dialog.getEditText();
					view1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tapping the image draws a new code, and the answer is then checked
							// against that newest code.
							view1.setImageBitmap(GraphValidate.getInstance().createBitmap());
						}
					});

					dialog.setOnPositiveListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Compares with the image's code exactly, without trimming. The
							// empty-input check runs only after a failed match.
							if (GraphValidate.getInstance().getCode().toString().equals(editText.getText().toString())) {
								verifyimgcode = 1;
								API_user_getverifycode();
								dialog.dismiss();
							} else if (editText.getText().toString().trim().equals("")) {
								UtilsTools.MsgBox(InvestConfirm.this, "请输入图形验证码");
							} else {
								verifyimgcode = 0;
								UtilsTools.MsgBox(InvestConfirm.this, "验证码输入错误");
								view1.setImageBitmap(GraphValidate.getInstance().createBitmap());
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
					// Makes the dialog as wide as the screen. This must run after show(), when the
					// window attributes exist.
					WindowManager m = getWindowManager();
					Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
					android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
					p.width = d.getWidth(); //宽度设置为屏幕
					dialog.getWindow().setAttributes(p);
				} else {// 获取验证码失败
					UtilsTools.MsgBox(mContext, Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network failure re-enables the resend button and restores its colour, because a
				// later countdown may have disabled it.
				reg_btn_getCode.setEnabled(true);
				reg_btn_getCode.setTextColor(getResources().getColor(R.color.main));
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		});
		APP.Instance.mVollyQueue.add(stringRequest);
	}
	/**
	 * Non-null only while a countdown is running. onFinish and onDestroy set it back to null.
	 */
	private CountDownTimer waitTimer;

	/**
	 * The whole-yuan amount in the input, kept up to date by afterTextChanged. 0 means no amount,
	 * and setProfit, setGiftInfo, checkInput and the invest request all read it.
	 */
	protected int mMoney = 0;
	/**
	 * Set from the input only when the confirm button is pressed with a non-empty field. Otherwise
	 * it keeps its previous value, which starts at 0.
	 */
	private int parseIntMoney = 0;
	/**
	 * Query flag for the code request. The button paths reset it to 0 before each request, and
	 * only a correct image-code answer sets it to 1.
	 */
	private int verifyimgcode = 0;
	/**
	 * 获取短信验证码倒计时
	 */
	private void startCountDownTimer() {
		// Disables resend for the whole countdown, and cancels any running timer so that two
		// timers never update the button at once.
		reg_btn_getCode.setEnabled(false);
		if (waitTimer != null) {
             waitTimer.cancel();
		}
		// Runs for 60 seconds with one tick per second, showing the remaining whole seconds on the
		// button.
		waitTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				reg_btn_getCode.setTextColor(getResources().getColor(R.color.greylite));
				reg_btn_getCode.setText(millisUntilFinished / 1000 + "秒后重发");  //设置倒计时时间
			}

			@Override
			public void onFinish() {
				reg_btn_getCode.setEnabled(true);
				reg_btn_getCode.setText("重新获取");
				reg_btn_getCode.setTextColor(getResources().getColor(R.color.main));
				// When the countdown ends, any code typed so far is cleared along with re-enabling
				// resend.
				reg_et_code.setText("");
				waitTimer = null;
			}
		};
		waitTimer.start();
	}
	/**
	 * Moves focus between the code field and the amount field depending on whether the
	 * verification panel is visible. Only one of them is focusable in touch mode at a time.
	 */
	private void setEdittextFocusable() {
		if(rl_getCode.getVisibility() == View.VISIBLE){
			reg_et_code.setFocusableInTouchMode(true);
			reg_et_code.requestFocus();
			et_money.setFocusableInTouchMode(false);  
		      et_money.clearFocus();  
		}else{			
			et_money.setFocusableInTouchMode(true);
			et_money.requestFocus();
			reg_et_code.setFocusableInTouchMode(false);  
			reg_et_code.clearFocus();  
		}
	}  
	

	/**
	 * 验证码弹出监听page是软键盘不遮挡
	 */
	private void controlKeyboardLayout(final View root, final View inputroot) {    
	    // Runs on every global layout, such as the keyboard opening or closing. It scrolls the
	    // input area up by the height the visible frame hides, or back to 0.
	    root.getViewTreeObserver().addOnGlobalLayoutListener(new  
	            ViewTreeObserver.OnGlobalLayoutListener() {  
	                @Override  
	                public void onGlobalLayout() {                          
	                    Rect visible_rect = new Rect();    
	                    inputroot.getWindowVisibleDisplayFrame(visible_rect);  
	                    int real_bottom = inputroot.getBottom();    
	                    // For example, a bottom of 1800, a visible bottom of 1200 and a decor
	                    // height of 0 give 600, so the view scrolls up 600 pixels. A result of 0
	                    // or less resets the scroll.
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
	private RelativeLayout rl_verCode;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invest_confirm_recharge:
			// An unverified user goes to authentication. Otherwise, missing or invalid card status
			// leads to recharge or card change, and every other case goes to recharge.
			if (APP.Instance.mUser.getCertificate() == 0) {
				this.startActivity(new Intent(mContext, AuthenticationActivity.class));
			} else {
				if (APP.Instance.mUser.getBankCardStatus() == 0) {
					this.startActivity(new Intent(mContext, UserRechargeActivity.class));
				} else if (APP.Instance.mUser.getIsValidBank() == 0) {
					this.startActivity(new Intent(mContext, UserChangeWithdrawalsCard.class));
				} else {
					this.startActivity(new Intent(mContext, UserRechargeActivity.class));
				}
			}
			break;
		case R.id.invest_confirm_sub:
			function_sub();
			break;
		case R.id.invest_confirm_add:
			function_add();
			break;
		case R.id.ll_explan:
			switch (mLoanType) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				Intent intent = new  Intent(mContext, ConfirmExplanActivity.class);
				intent.putExtra("mLoanType", mLoanType);
				intent.putExtra("isGirl", isGirl);
				// For isGirl "no" this reads mInvestInfo, and nothing opens until it is
				// present.
				if(isGirl.equals("yes")){
					intent.putExtra("rate", addRate);
				}else if (mInvestInfo != null){
					intent.putExtra("rate", mInvestInfo.getRate());
				}else{
					break;
				}
				startActivity(intent);
				
				break;
			default:
				break;
			}
			break;
		case R.id.invest_confirm_gift:// 使用礼包
			// The gift picker needs a positive amount, because it receives mMoney to judge which
			// gifts qualify.
			if (mMoney > 0) {
				Intent i = new Intent(mContext, GiftActivity.class);
				i.putExtra("LoanId", mLoanId);
				i.putExtra("LoanMoney", mMoney);
				// Loan type 3 is sent whatever mLoanType holds. The ready and invest requests send
				// the same fixed value.
				i.putExtra("LoanType", 3);
				startActivityForResult(i, GIFT_ACTIVITY_REQUEST_CODE);
			} else {
				UtilsTools.MsgBox(mContext, "请输入投资金额");
			}
			break;
		case R.id.invest_confirm_gift_info_cancle:// 取消礼包
			cancleGift();
			break;
		case R.id.invest_confirm_protocol:// 投资协议
			Intent mIntent = new Intent(mContext, WebViewActivity.class);
			mIntent.putExtra("URL", "http://www.sample-platform.example/protocol/appInvest");
			mIntent.putExtra("TITLE", "示例平台活期通投资服务协议");
			this.startActivity(mIntent);
			break;
		case R.id.invest_confirm_btn:
			// Unverified users are sent to authentication, and no amount check runs for them.
			if (APP.Instance.mUser.getCertificate() == 0) {
				this.startActivity(new Intent(mContext, AuthenticationActivity.class));
			} else {
				String balance_fengfu = APP.Instance.mUser.getBalance();
				if (balance_fengfu.contains(",")) {
					String balance1 = balance_fengfu.replace(",", "");
					if (balance1.contains(".")) {
						float balan = Float.parseFloat(balance1);
					}
				} else {
					if (balance_fengfu.contains(".")) {
						float f = Float.parseFloat(balance_fengfu);
					}
				}
				// Only a non-empty field updates parseIntMoney, so an empty field keeps the last
				// parsed value for the newbie check below.
				String enMoney=et_money.getText().toString();
				if(enMoney!=null&&!enMoney.equals("")){
					parseIntMoney=Integer.parseInt(et_money.getText().toString());
				}
				if(mLoanType==5){
					// The offer appears only when both the balance and the investable amount reach
					// 10000 and the entered amount is below it. For example, a balance of 20000,
					// an investable amount of 50000 and an entry of 5000 show the dialog.
					if(parseIntBalance>=10000&&parseIntBalanceAmt>=10000&&parseIntMoney<10000){
						dialog_1=new TgDialog_double(mContext) {
							
							@Override
							public void onClickOkButton() {
								// Setting the text fires afterTextChanged, which updates mMoney
								// and the profit to 10000.
								et_money.setText("10000");
								dialog_1.dismiss();
							}
							
							@Override
							public void onClickCancelButton() {
								// Continuing still requires checkInput to pass. The dialog stays
								// open when it fails.
								if(checkInput())
								{
									API_user_getverifycode();
									dialog_1.dismiss();
								}
							}
						};
						dialog_1.show();
						dialog_1.setTitle("您是一个有新手特权的主儿！");
						dialog_1.setMsg("可以最多购买1万元的【15%丨30天】的新手标,\n每人只有一次机会，好好把握哦！");
						dialog_1.setBtn_ok("修改金额");
						dialog_1.setBtn_cancle("继续投资");
						dialog_1.setCancelable(true);
						// Ends the click here, so the normal path below does not also send a code
						// request.
						break;
					}
				}	
				if (checkInput()) {
				    // Resets the image-code flag, so each confirm attempt first sends the request
				    // without it.
				    verifyimgcode = 0;
			        API_user_getverifycode();
					break;
				}
				else{    
					btn_ok.setEnabled(true);
					break;
				}
			}
			
			break;
		case R.id.title_back:

			// tag 1 goes back to the loan page instead of just closing. It proceeds when
			// a network is there, and it passes is_activity only once the ready
			// response has arrived.
			if (tag == 1) {// 如果从其他页面跳转过来到此页面的话 需要回退响应的页面
				// With no network, the user stays on this page and sees a message instead of being
				// sent back.
				if (UtilsTools.isNetworkAvailable(this)) {
					Intent backIntent = new Intent(this, LoanInfoRegularActivity.class);
					backIntent.putExtra("LoanId", mLoanId);
					if (mInvestInfo != null) {
						backIntent.putExtra("is_activity", mInvestInfo.getIsActivity());
					}
					startActivity(backIntent);
					finish();
				} else {
					UtilsTools.MsgBox(mContext, "网络好像打瞌睡了，请检查网络设置");
				}

			} else {
				finish();
			}
			break;
		case R.id.reg_btn_getCode:
			  // Resending always starts without the image-code flag. A code 2043 reply then brings
			  // up the image dialog again.
			  verifyimgcode = 0;
			  API_user_getverifycode();
			break;
		case R.id.iv_dismiss:
			// Closing the panel also clears the typed code and returns focus to the amount field.
			rl_getCode.setVisibility(View.GONE);
			reg_et_code.setText("");
			setEdittextFocusable();
			break;
		case R.id.bt_commit_verification:
			API_user_verifysms();
			break;
		}
		
	}

	/**
	 * Clears the chosen gift and resets its views. afterTextChanged calls this on every edit, so a
	 * gift picked for an earlier amount never carries over.
	 */
	private void cancleGift() {
		mGiftInfo = null;
		findViewById(R.id.invest_confirm_gift_info_ll).setVisibility(View.GONE);
		tv_gift_btn_title.setVisibility(View.GONE);
		tv_invest_confirm_gift.setTextColor(getResources().getColor(R.color.main));
		tv_invest_confirm_gift.setText("使用优惠");
	}

	/**
	 * Request code for GiftActivity, matched in onActivityResult together with result code 4096.
	 */
	static final int GIFT_ACTIVITY_REQUEST_CODE = 4192;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any other result, including a cancelled pick, clears the current gift.
		if (requestCode == GIFT_ACTIVITY_REQUEST_CODE && resultCode == 4096) {
			if (data.getIntExtra("GIFT_TYPE", 0) == 1) {
				Entity_Gift_Coupon mGiftCoupon = (Entity_Gift_Coupon) data.getSerializableExtra("GIFT");
				mGiftInfo = AppTools.changeCouponToCommon(mGiftCoupon);
			} else if (data.getIntExtra("GIFT_TYPE", 0) == 2) {
				Entity_Gift_AddRate mGiftAdd = (Entity_Gift_AddRate) data.getSerializableExtra("GIFT");
				mGiftInfo = AppTools.changeAddrateToCommon(mGiftAdd);
			}
			// A GIFT_TYPE other than 1 or 2 leaves mGiftInfo as it was before the pick, and it is
			// applied if not null.
			if (mGiftInfo != null) {
				setGiftInfo();
			} else {
				cancleGift();
			}
		} else {
			cancleGift();
		}

	}

	/**
	 * Fills the gift summary from mGiftInfo and mMoney. Gift types other than 1, 2 and 4 only show
	 * the "used" label and empty details.
	 */
	private void setGiftInfo() {
		tv_invest_confirm_gift.setTextColor(getResources().getColor(R.color.text_lite));
		tv_invest_confirm_gift.setText("已使用优惠");
		tv_gift_info.setVisibility(View.VISIBLE);
		tv_gift_btn_title.setVisibility(View.VISIBLE);
		switch (mGiftInfo.getType()) {
		case 1:// 红包
			tv_gift_info.setText("返现红包： 满 " + mGiftInfo.getLimitMoney() + "元返 " + mGiftInfo.getMoney() + "元");
			tv_gift_btn_title.setText("还需支付" + mMoney + "元" + "(账户余额将获得" + mGiftInfo.getMoney() + "元现金)");
			break;
		case 2:// 满减
			// For example, an amount of 1000 with a 50 discount shows "还需支付950.00元". An amount at
			// or below the discount shows 0.00.
			double diff = (mMoney > mGiftInfo.getMoney()) ? mMoney - mGiftInfo.getMoney() : 0.00;
			tv_gift_info.setText("满减红包： 满 " + mGiftInfo.getLimitMoney() + "元减  " + mGiftInfo.getMoney() + "元");
			tv_gift_btn_title.setText("还需支付" + String.format("%.2f", diff) + "元");
			break;
		case 4:// 加息
			// The bonus days are capped at the loan deadline. For example, 10000 at 1% for 10 days
			// on a 30-day loan gives 10000*1*10/36500 = 2.74.
			double extra = mMoney * mGiftInfo.getRate() * Math.min(mGiftInfo.getDays(), mInvestInfo.getDeadline()) / 36500.0;
			tv_gift_btn_title.setText("还需支付" + mMoney + "元(预计获得额外收益" + String.format("%.2f", extra) + "元)");
			tv_gift_info.setText("加息红包：+ " + mGiftInfo.getRate() + "% " + "最长加息" + mGiftInfo.getDays() + "天 ");
			break;
		}
		findViewById(R.id.invest_confirm_gift_info_ll).setVisibility(View.VISIBLE);
	}

	/**
	 * Checks run in a fixed order: empty input, a zero amount, balance, loan type rules, then the
	 * caps that depend on the activity flag. The first failure shows a message and returns false.
	 */
	private boolean checkInput() {
		if (TextUtils.isEmpty(et_money.getText().toString().trim())) {
			UtilsTools.MsgBox(mContext, "请输入投资金额");
			return false;
		}

		// A zero amount also clears the field.
		if (mMoney == 0) {
			et_money.setText("");
			UtilsTools.MsgBox(mContext, "请输入投资金额");
			return false;
		}

		// An amount above the balance opens a recharge dialog. The recharge screen receives the
		// entered amount, and the check fails either way.
		if (mMoney > USER_AVAILABLE) {
			TgDialog_double tgDialog = new TgDialog_double(mContext) {

				@Override
				public void onClickOkButton() {
					if (APP.Instance.mUser.getCertificate() == 0) {
						InvestConfirm.this.startActivity(new Intent(InvestConfirm.this.mContext, AuthenticationActivity.class));
					} else {
						if (APP.Instance.mUser.getBankCardStatus() == 0) {
							InvestConfirm.this.startActivity(new Intent(InvestConfirm.this.mContext, UserRechargeActivity.class).putExtra("money", et_money.getText().toString().trim()));
						} else if (APP.Instance.mUser.getIsValidBank() == 0) {
							InvestConfirm.this.startActivity(new Intent(InvestConfirm.this.mContext, UserChangeWithdrawalsCard.class));
						} else {
							InvestConfirm.this.startActivity(new Intent(InvestConfirm.this.mContext, UserRechargeActivity.class).putExtra("money", et_money.getText().toString().trim()));
						}
					}
					dismiss();
				}

				@Override
				public void onClickCancelButton() {
					dismiss();
				}

			};
			tgDialog.show();
			tgDialog.setBtn_cancle("取消");
			tgDialog.setBtn_ok("去充值");
			tgDialog.setTitle("账户余额不足，请先充值再投资");
			return false;
		}

		// Types 1 and 2 skip the minimum check. Type 3 enforces min_invest. Types 4 and 5 return before
		// the maximum limits. Any other type is rejected as unknown.
		switch (mLoanType) {
		case 1:
		case 2:
			break;
		case 3:
			// min_invest is a server string parsed as a float. For example, "1000" rejects an
			// amount of 500 with "最少投资1000元".
			String min = mInvestInfo.getMin_invest();
			float parseFloat = Float.parseFloat(min);
			if (mMoney < parseFloat) {
				UtilsTools.MsgBox(mContext, "最少投资" + min + "元");
				return false;
			}
			break;
		case 4:
		case 5:
			return true;
		default:
			UtilsTools.MsgBox(mContext, "未知标的类型");
			return false;
		}
		// Non-activity loans are capped at COMMEN_MAX and activity loans at 50000. For example,
		// 60000 on an activity loan is rejected.
		if(mInvestInfo.getIsActivity()==0){
			if(mMoney>COMMEN_MAX){
				UtilsTools.MsgBox(mContext, "100元起投,最多50万");
				return false;
			}
		}else{
			if(mMoney>50000){
				UtilsTools.MsgBox(mContext, "100元起投,最多5万");
				return false;
			}
		}
		return true;
	}

	/**
	 * Lowers the amount by 100, and 100 or less clears the field. For example, 150 becomes 50 and
	 * 100 becomes empty. The watcher then recomputes everything.
	 */
	private void function_sub() {
		if (et_money.getText() != null && et_money.getText().length() > 0) {
			int sum = Integer.valueOf(et_money.getText().toString().trim());

			if (sum > 100) {
				et_money.setText(String.valueOf(sum - 100));
				et_money.setSelection(String.valueOf(sum - 100).length());
			} else {
				et_money.setText("");
			}
		} else {
			et_money.setText("");
		}
		// After any decrease, the add button can be used again.
		img_add.setEnabled(true);
	}

	/**
	 * Raises the amount by 100, stopping at the smaller of LOAN_AVAILABLE and COMMEN_MAX. With a
	 * limit of 3000, 200 becomes 300, while 2950 becomes 3000 because 3050 is not below the limit.
	 */
	private void function_add() {
		if (et_money.getText() != null && et_money.getText().length() > 0) {
			int sum = Integer.valueOf(et_money.getText().toString().trim());
			if (sum + 100 < Math.min(LOAN_AVAILABLE, COMMEN_MAX)) {
				et_money.setText(String.valueOf(sum + 100));
				et_money.setSelection(et_money.getText().length());
			} else {
				et_money.setText(String.valueOf(Math.min(LOAN_AVAILABLE, COMMEN_MAX)));
			}
			
		} else {
			// An empty field starts at 100.
			et_money.setText("100");
			
			et_money.setSelection(et_money.getText().length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Runs on every text change, including changes made by setText inside this method. Such a call
	 * re-enters the method and reruns cancleGift and setProfit with the new value.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		cancleGift();
		if (s != null && s.length() > 0) {

			// Parses the whole trimmed text as an int.
			mMoney = Integer.valueOf(s.toString().trim());
			if (mMoney == 0) {
				// A value of 0 clears the field, which re-enters this method through the empty
				// branch and sets mMoney to 0.
				et_money.setText("");
			} else {

				// For example, with LOAN_AVAILABLE at 5000, typing 6000 rewrites the field to
				// 5000. The nested call then sees an equal amount and keeps the add button
				// disabled.
				if (mMoney > LOAN_AVAILABLE) {
					img_add.setEnabled(false);
					et_money.setText(String.valueOf(LOAN_AVAILABLE));
					et_money.setSelection(et_money.getText().length());
					UtilsTools.MsgBox(mContext, "最多可投" + LOAN_AVAILABLE + "元");
				} else {
					if (mMoney == LOAN_AVAILABLE) {
						img_add.setEnabled(false);
						et_money.setSelection(et_money.getText().length());
					} else {
						img_add.setEnabled(true);
					}
				}
				img_sub.setEnabled(true);
				setProfit();
			}
		} else {
			// Clearing the field resets the amount and shows zero profit. The subtract button
			// keeps whatever state it had.
			mMoney = 0;
			tv_expect.setText("0.00 元");
		}
	}

	/**
	 * Picks one gift among those whose limit is at or below mMoney. The order of preference is
	 * discount (type 2), then cash back (type 1), then rate boost (type 4), and the result is null
	 * when none qualify. It works on mInvestInfo's list, so the ready response must have arrived.
	 */
	private Entity_Gift_Common selectGiftbyMoney() {
		Entity_Gift_Common mGiftInfo = null;

		ArrayList<Entity_Gift_Common> list = new ArrayList<Entity_Gift_Common>();
		ArrayList<Entity_Gift_Common> list_add = new ArrayList<Entity_Gift_Common>();// 红包
		ArrayList<Entity_Gift_Common> list_reduce = new ArrayList<Entity_Gift_Common>();// 满减
		ArrayList<Entity_Gift_Common> list_rate = new ArrayList<Entity_Gift_Common>();// 加息券

		for (Entity_Gift_Common i : mInvestInfo.getGiftList()) {
			// A gift whose limit equals the amount qualifies. For example, a limit of 1000
			// qualifies for an amount of 1000.
			if (i.getLimitMoney() <= mMoney) {
				list.add(i);
				switch (i.getType()) {
				case 1:
					list_add.add(i);
					break;
				case 2:
					list_reduce.add(i);
					break;
				case 4:
					list_rate.add(i);
					break;
				}
			}
		}
		if (list.size() != 0) {// 如果还存在可用礼包
			if (list_reduce.size() > 0) {
				mGiftInfo = getReducGift(list_reduce);
			} else if (list_add.size() > 0) {
				mGiftInfo = getAddGift(list_add);
			} else if (list_rate.size() > 0) {
				mGiftInfo = getRateGift(list_rate);
			}
		}

		return mGiftInfo;
	}

	/**
	 * Keeps the discount gifts that share the largest amount, then returns the one that
	 * SortByOverdueTime puts first.
	 */
	private Entity_Gift_Common getReducGift(ArrayList<Entity_Gift_Common> list_reduce) {
		if (list_reduce.size() == 1) {// 如果只有一个可用的 返回之
			return list_reduce.get(0);
		} else {
			Collections.sort(list_reduce, new SortByMoney());
			System.out.println("金额排序");
			for (Entity_Gift_Common item : list_reduce) {
				System.out.println(item.getName() + item.getId() + "--金额--> " + item.getMoney() + " --过期日期-- " + item.getOverdueTime());
			}
			// After the descending sort, walking backwards removes each entry smaller than the one
			// before it. For example, [50,50,20,10] becomes [50,50], so only ties at the maximum
			// remain.
			for (int i = list_reduce.size() - 1; i > 0; i--) {
				if (list_reduce.get(i).getMoney() < list_reduce.get(i - 1).getMoney()) {
					list_reduce.remove(i);
				}
			}
			if (list_reduce.size() == 1) {// 如果只有一个可用的 返回之
				return list_reduce.get(0);
			}
			// Applied to the tied gifts only, so expiry decides only among equal amounts.
			Collections.sort(list_reduce, new SortByOverdueTime());
			System.out.println("时间排序");
			for (Entity_Gift_Common item : list_reduce) {
				System.out.println(item.getName() + item.getId() + "--金额--> " + item.getMoney() + " --过期日期-- " + item.getOverdueTime());
			}
			return list_reduce.get(0);
		}
	}

	/**
	 * Uses the same reduction as getReducGift on cash-back gifts: the largest amount first, then
	 * the expiry order among ties.
	 */
	private Entity_Gift_Common getAddGift(ArrayList<Entity_Gift_Common> list_add) {
		if (list_add.size() == 1) {// 如果只有一个可用的 返回之
			return list_add.get(0);
		} else {
			Collections.sort(list_add, new SortByMoney());
			System.out.println("金额排序");
			for (Entity_Gift_Common item : list_add) {
				System.out.println(item.getName() + item.getId() + "--金额--> " + item.getMoney() + " --过期日期-- " + item.getOverdueTime());
			}
			for (int i = list_add.size() - 1; i > 0; i--) {
				if (list_add.get(i).getMoney() < list_add.get(i - 1).getMoney()) {
					list_add.remove(i);
				}
			}
			if (list_add.size() == 1) {// 如果只有一个可用的 返回之
				return list_add.get(0);
			}
			Collections.sort(list_add, new SortByOverdueTime());
			System.out.println("时间排序");
			for (Entity_Gift_Common item : list_add) {
				System.out.println(item.getName() + item.getId() + "--金额--> " + item.getMoney() + " --过期日期-- " + item.getOverdueTime());
			}
			return list_add.get(0);
		}
	}

	/**
	 * Narrows rate gifts in three stages: the highest rate, then the most days among those, then
	 * the expiry order. It returns early whenever one gift remains.
	 */
	private Entity_Gift_Common getRateGift(ArrayList<Entity_Gift_Common> list_rate) {
		if (list_rate.size() == 1) {// 如果只有一个可用的 返回之
			return list_rate.get(0);
		} else {
			Collections.sort(list_rate, new SortByRate());
			System.out.println("加息率排序");
			for (Entity_Gift_Common item : list_rate) {
				System.out.println(item.getName() + item.getId() + "--利率--> " + item.getRate() + "--时长--> " + item.getDays() + " --过期日期-- " + item.getOverdueTime());
			}
			for (int i = list_rate.size() - 1; i > 0; i--) {
				if (list_rate.get(i).getRate() < list_rate.get(i - 1).getRate()) {
					list_rate.remove(i);
				}
			}
			if (list_rate.size() == 1) {// 如果只有一个可用的 返回之
				return list_rate.get(0);
			}
			// Runs only on gifts tied at the highest rate.
			Collections.sort(list_rate, new SortByDays());
			System.out.println("时长排序");
			for (Entity_Gift_Common item : list_rate) {
				System.out.println(item.getName() + item.getId() + "--利率--> " + item.getRate() + "--时长--> " + item.getDays() + " --过期日期-- " + item.getOverdueTime());
			}
			// Same backward removal as for rates, leaving only the gifts tied at the most days.
			for (int i = list_rate.size() - 1; i > 0; i--) {
				if (list_rate.get(i).getDays() < list_rate.get(i - 1).getDays()) {
					list_rate.remove(i);
				}
			}
			if (list_rate.size() == 1) {// 如果只有一个可用的 返回之
				return list_rate.get(0);
			}
			Collections.sort(list_rate, new SortByOverdueTime());
			System.out.println("时间排序");
			for (Entity_Gift_Common item : list_rate) {
				System.out.println(item.getName() + item.getId() + "--利率--> " + item.getRate() + "--时长--> " + item.getDays() + " --过期日期-- " + item.getOverdueTime());
			}
			return list_rate.get(0);
		}
	}

	/**
	 * Puts later expiry times first, because a returns 1 when its time is earlier. The result is
	 * never 0, so ties come out as -1.
	 */
	protected class SortByOverdueTime implements Comparator<Entity_Gift_Common> {

		@Override
		public int compare(Entity_Gift_Common a, Entity_Gift_Common b) {
			return UtilsTools.FormateStringDateToLong2(a.getOverdueTime()) < UtilsTools.FormateStringDateToLong2(b.getOverdueTime()) ? 1 : -1;
		}
	}

	/**
	 * Orders by gift amount, largest first. Equal amounts compare as -1 instead of 0.
	 */
	protected class SortByMoney implements Comparator<Entity_Gift_Common> {
		@Override
		public int compare(Entity_Gift_Common a, Entity_Gift_Common b) {
			return a.getMoney() < b.getMoney() ? 1 : -1;
		}
	}

	/**
	 * Orders by rate, highest first, with the same handling of ties.
	 */
	protected class SortByRate implements Comparator<Entity_Gift_Common> {
		@Override
		public int compare(Entity_Gift_Common a, Entity_Gift_Common b) {
			return a.getRate() < b.getRate() ? 1 : -1;
		}
	}

	/**
	 * Orders by days, longest first, with the same handling of ties.
	 */
	protected class SortByDays implements Comparator<Entity_Gift_Common> {
		@Override
		public int compare(Entity_Gift_Common a, Entity_Gift_Common b) {
			return a.getDays() < b.getDays() ? 1 : -1;
		}
	}

	/**
	 * Writes the expected profit to tv_expect with two decimals. It does nothing until mInvestInfo
	 * has arrived, and it always uses mMoney as the principal.
	 */
	private void setProfit() {
		if (mInvestInfo != null) {
			// Type 10 models a rate that rises 0.5 each 30-day period up to 12, then stays at 12
			// for the rest of 365 days.
			if (mLoanType == 10) {
				int c = 0;
				double max = mInvestInfo.getRate();
				// Counts the steps from the loan rate up to 12. For example, a rate of 10 gives
				// 10, 10.5, 11 and 11.5, so c is 4.
				for (double i = max; i < 12; i += 0.5) {
					c++;
				}
				double  sum1 = 0;
				for(int j=0;j<c;j++){
					sum1 += mMoney * (mInvestInfo.getRate() + j * 0.5) * 30/ 36500.0;
				}
				// For example, 10000 at a rate of 10 gives 10000*43*30/36500 = 353.42 plus
				// 10000*12*245/36500 = 805.48, a total of 1158.90.
				double sum = sum1 + mMoney*12*(365-c*30)/36500.0;
				if (mGiftInfo != null && mGiftInfo.getType() == 4) {//加息劵
					// In this branch the rate-boost gift uses its full days, with no cap at the
					// deadline.
					sum += mMoney * mGiftInfo.getRate() * mGiftInfo.getDays() / 36500.0;
				}
				tv_expect.setText(String.format("%.2f", sum) + "元");
			} else {//其他标预期收益计算
				double sum = 0;
				if (isGirl.equals("yes")) {
					// A loan with isGirl "yes" earns addRate from the intent instead of the loan's
					// own rate.
					sum = mMoney * mInvestInfo.getDeadline() * addRate / 36500.0;
				} else {
					if (mInvestInfo.getIsActivity() == 0) {
						// 不是加息只按照原有利率计算
						sum = mMoney * mInvestInfo.getDeadline() * mInvestInfo.getRate() / 36500.0;
					
					} else {//是加息
						//活动没这么长加息期限情况就按投资期限算
						if(mInvestInfo.getActivity_day()!=0&&mInvestInfo.getActivity_day()<=mInvestInfo.getDeadline()){
						     // The boost lasts only activity_day days. For example, 10000 at 10%
						     // for 30 days is 82.19, and a 2% boost for 10 days adds 5.48, giving
						     // 87.67.
						     sum = mMoney
								* mInvestInfo.getRate() / 100d / 365d *mInvestInfo.getDeadline()
								+ mMoney * mInvestInfo.getAdd_rate() / 100d/ 365d * (mInvestInfo.getActivity_day());
						}else{
							// Reached when activity_day is 0 or longer than the deadline, so the
							// boost covers the whole deadline.
							sum = mMoney
									* mInvestInfo.getRate() / 100d / 365d
									* mInvestInfo.getDeadline() + mMoney
									* mInvestInfo.getAdd_rate() / 100d
									/ 365d * (mInvestInfo.getDeadline());
						}
					}
				}
				if (mGiftInfo != null && mGiftInfo.getType() == 4) {//加息劵
					// A rate-boost gift adds its rate for the smaller of its days and the
					// deadline. Other gift types do not change the shown profit.
					sum += mMoney * mGiftInfo.getRate() * Math.min(mGiftInfo.getDays(), mInvestInfo.getDeadline()) / 36500.0;
				}
				tv_expect.setText(String.format("%.2f", sum) + "元");
			}
		}
	}

	/**
	 * 正式发起投资
	 */
	private void API_invest_add() {

		// Only reached after SMS verification succeeds. Both the success and failure replies open
		// the result screen and close this one.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, SysConfig.Invest_Add, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "API_invest_add ->" + response);
				Entity_Return Re = new Entity_Return(response);
				// Success needs a code of 0 and non-null data. Anything else counts as a failure,
				// and the server's code and message are forwarded.
				if (Re.getCode() == 0 && Re.getData() != null) {//投资成功
					String data = Re.getData();
					JSONObject object;
					try {
						object = new JSONObject(data);
						String invest_name = object.optString("invest_name");
						String invest_money = object.optString("invest_money");
						String invest_time = object.optString("invest_time");
						String end_time = object.optString("end_time");
						Intent intent = new Intent(mContext, InvestResultActivity.class);
						intent.putExtra("invest_name",invest_name);
						intent.putExtra("invest_money",invest_money);
						intent.putExtra("invest_time",invest_time);
						intent.putExtra("end_time",end_time);
						intent.putExtra("mLoanType", 3);
						intent.putExtra("isSuc", "yes");
						startActivity(intent);
						// Closing here means the user cannot submit the same investment twice from
						// this screen.
						finish();
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// Reached after finish(), or when the data is not valid JSON, in which case
					// the user stays on this page.
					btn_ok.setEnabled(true);
				} else {//投资失败
					btn_ok.setEnabled(true);
					Intent intent = new Intent(mContext, InvestResultActivity.class);
					intent.putExtra("message", Re.getMessage());
					intent.putExtra("isSuc", "no");
					intent.putExtra("code", Re.getCode());
					intent.putExtra("mLoanType", 3);
					startActivity(intent);
					finish();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				btn_ok.setEnabled(true);
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Reads mGiftInfo and mMoney when the queue builds the request body, not when the
				// request is created.
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", String.valueOf(APP.Instance.mUser.getId()));
				map.put("userType", "1");
				map.put("loanId", String.valueOf(mLoanId));
				map.put("loanType", "3");
				map.put("bidType", "1");
				if (mGiftInfo != null) {
					map.put("giftId", String.valueOf(mGiftInfo.getId()));
					if (mGiftInfo.getType() == 2) {
						// A discount gift lowers the amount sent. For example, 1000 with a 50
						// discount sends 950. Other gift types send the full amount.
						map.put("investMoney", String.valueOf(mMoney - mGiftInfo.getMoney()));
					} else {
						map.put("investMoney", String.valueOf(mMoney));
					}
				} else {
					map.put("investMoney", String.valueOf(mMoney));
				}
				map.put("platform", "6");
				// Reads a static field of MainActivity that is set elsewhere.
				map.put("information", MainActivity.Information);
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);

	}

	/**
	 * 获取投资预备信息
	 */
	private void API_invest_ready() {
		// Sent once from initActivity. A failure only shows a message and leaves mInvestInfo null,
		// so the limits stay at their previous static values.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, SysConfig.Invest_ReadyAdd, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "API_invest_ready ->" + response);
				Entity_Return Re = new Entity_Return(response);
				if (Re.getCode() == 0) {
					mInvestInfo = new Entity_Invest_Ready(Re.getData());
					// Keeps only gifts with status 1. The loop walks backwards so that removals do
					// not shift entries it has not checked yet.
					if (mInvestInfo.getGiftList().size() >= 1) {
						for (int i = mInvestInfo.getGiftList().size() - 1; i >= 0; i--) {
							if (mInvestInfo.getGiftList().get(i).getStatus() != 1) {
								mInvestInfo.getGiftList().remove(i);
							}
						}
					}
					// initView must run after the gift list is filtered, because it labels the
					// gift button by the list's size.
					initView();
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
				map.put("userId", String.valueOf(APP.Instance.mUser.getId()));
				map.put("userType", "1");
				map.put("loanId", String.valueOf(mLoanId));
				map.put("loanType", "3");
				map.put("bidType", "1");
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}
	/**
	 * SumaPay投资 调用程序
	 */
	private void function_invest(String data) {
		// Converts the JSON string to a map and starts the payment service. This screen is passed
		// as both the context and the callback listener, so the result returns to
		// receiveDataFromPayment.
		Map<String, String> map = AppTools.JsonToMap(data);
		APP.Instance.mSumaPaySDK.startService(map, mContext, this, this);
	}

	@Override
	public void receiveDataFromPayment(String result) {
		Log.d(TAG, "call back ->" + result);
		Entity_SumapayReturn Re = new Entity_SumapayReturn(result);
		// Closes the screen only when the result is "0" and msg_result is "00000". Any other reply
		// leaves it open.
		if (Re.getResult().equals("0") && Re.getMsg_result().equals("00000")) {
			finish();
		}
	}

	private void initView() {
		if (mInvestInfo != null) {
			// Activity loans hide the gift entry, so only non-activity loans can use gifts.
			if (mInvestInfo.getIsActivity() == 1) {// 隐藏使用优惠
				findViewById(R.id.invest_confirm_gift).setVisibility(View.GONE);
			} else {
				findViewById(R.id.invest_confirm_gift).setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(mInvestInfo.getNotice())) {
				tv_info.setText(mInvestInfo.getNotice());
			}
			tv_balance.setText(mInvestInfo.getBalance());// 账户余额
			tv_amount.setText(mInvestInfo.getBalanceAmt() + "元");// 可投额度
			String l_balance=mInvestInfo.getBalanceAmt();
			// Drops everything from the last dot and all commas. For example, "12,345.67" becomes
			// 12345.
			if (l_balance.contains(".")) {
				LOAN_AVAILABLE = Integer.valueOf(l_balance.substring(0, l_balance.lastIndexOf(".")).replace(",", ""));
			} else {
				LOAN_AVAILABLE = Integer.valueOf(l_balance.replace(",", ""));
			}
			String u_balance=mInvestInfo.getBalance();
			String subBalance;
			if(u_balance.contains(".")){
				subBalance=u_balance.substring(0,u_balance.indexOf("."));
			}else{
				subBalance=u_balance;
			}
			String subBalanceAmt;
			if(l_balance.contains(".")){
				subBalanceAmt=l_balance.substring(0,l_balance.indexOf("."));
			
			}else{
				subBalanceAmt=l_balance;
			}
			// 金额可能带千位分隔符
			parseIntBalance=Integer.parseInt(subBalance.replace(",", ""));
			// Uses the first dot, while the limits use the last. For ordinary amounts with one
			// decimal point both give the same whole number.
			parseIntBalanceAmt=Integer.parseInt(subBalanceAmt.replace(",", ""));
			if (u_balance.contains(".")) {
				// Same truncation for the balance. For example, "8,000.50" gives 8000, so
				// fractions never count toward the balance check.
				USER_AVAILABLE = Integer.valueOf(u_balance.substring(0, u_balance.lastIndexOf(".")).replace(",", ""));
			} else {
				USER_AVAILABLE = Integer.valueOf(u_balance.replace(",", ""));
			}
			// The label tells the user whether any gift with status 1 remains after filtering.
			if (mInvestInfo.getGiftList().size() > 0) {
				tv_invest_confirm_gift.setTextColor(getResources().getColor(R.color.main));
				tv_invest_confirm_gift.setText("使用优惠");
			} else {
				tv_invest_confirm_gift.setTextColor(getResources().getColor(R.color.text_lite));
				tv_invest_confirm_gift.setText("当前标暂无优惠可用");
			}
			
			// A non-zero prefill is written into the field, which fires afterTextChanged.
			// setProfit then runs once more directly.
			if(money!=0){
			    img_sub.setEnabled(true);
				mMoney=money;
				et_money.setText(mMoney+"");
				setProfit();	
			}else{
				mMoney = 0;
			}
		}
	}
}

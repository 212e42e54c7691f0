/*
 * Shows the detail screen of a new-user-only loan product and lets the user pick an amount, see an
 * estimated profit, buy, set a sale reminder or share. initActivity finds the views, attaches
 * listeners, requests the loan detail by the LoanId extra and sets up sharing, in that order. The
 * detail response fills mData, which initView, profit and the clock and buy clicks all read. The
 * wheel listener, the Done key, the typing watcher and taps outside the input each hold the amount
 * between 100 and 10000, and three of them round it up to a multiple of 100. Each change refreshes
 * the profit line.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.BorderScrollView;
import com.obtevo.RulerWheel;
import com.entity.Entity_Main_Regular_Detail;
import com.entity.Entity_Return;
import com.entity.Entity_Share;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;
import java.util.List;

import tools.AppTools;
import tools.UMShareManager;
import tools.UtilsTools;

public class LoanInfoRecommendNewbieActivity extends BaseActivity implements
		View.OnClickListener {
	protected static final String TAG = "LoanInfoRecommendNewbieActivity";

	private Context mContext;
	private ImageView title_back;
	private TextView title_tv;
	private ImageView title_opt_img;
	private RelativeLayout loanInfo_small_rl;
	private TextView loanInfo_rate_add_tv;
	private TextView tv_sum, tv_people, tv_start, tv_method, tv_request,tv_safe, tv_notice, tv_rate;// 基本信息

	private TextView availableInvestMoney, tv_cycle,tv_receivedWay,tv_time;
	private LinearLayout clock_ll;
	private Button buy_btn;
	private TextView clock_tv;
	private AnimationDrawable animationDrawable;

	/**
	 * Both ids default to -1 when the extra is missing; mLoanId goes into the detail request query
	 * and mLoanType is only stored.
	 */
	private int mLoanId;
	private int mLoanType;
	/**
	 * Screen height in pixels, read once in initWidget and used by runnable to pick a scroll
	 * offset.
	 */
	private int height;

	/**
	 * Null until the detail request succeeds; profit, initView and the clock and buy clicks all
	 * dereference it.
	 */
	private Entity_Main_Regular_Detail mData;
	private RulerWheel rulerView2;
	private BorderScrollView loanInfo_newbie_scroll_view;
	private EditText ri_my_weight;
	private ImageView iv_Foot, iv_foot_bot;
	private RelativeLayout iv_foot_ll, iv_foot_bot_ll;
	private AnimationDrawable animationDrawable1;
	private TextView tv_profit, investment, tv_profittext;
	/**
	 * Posts the deferred scroll actions and the delayed focus runnable on the main thread.
	 */
	private Handler handler = new Handler();
	private ImageView iv_profit;

	private LinearLayout rl_bottom;

	/**
	 * Limit the 100 and 10000 toasts raised by wheel changes to once each; a tap on the amount
	 * field sets both back to true.
	 */
	private Boolean tag = true, tag1 = true;
	
	/**
	 * Closes the activity when any message arrives; the buy click sends one after 2000 ms so a
	 * returning investor can read the notice first.
	 */
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			finish();
		}
	};

	// 分享
	private LinearLayout ll_share;
	private LinearLayout ll_wechat;
	private LinearLayout ll_wecircle;
	private LinearLayout ll_qq;
	private LinearLayout ll_zone;
	private LinearLayout ll_sms;
	private RelativeLayout rl_share;
	private TextView tv_cancle;

	private LinearLayout loanInfo_newbie_clock_ll;
	private RelativeLayout rl_goExplan;
	
	/**
	 * Filled only by a successful share-info response, which is also what makes the share panel
	 * visible, so the platform clicks read it after it is set.
	 */
	protected Entity_Share mShareInfo;
	private UMShareManager shareManager;
	private UMSocialService mController;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_loan_info_recommend_newbie);
		mContext = this;
		mLoanId = getIntent().getIntExtra("LoanId", -1);
		mLoanType = getIntent().getIntExtra("LoanType", -1);
		initWidget();
		setListener();
		initData();
		initSocialSDK();

	}
	/**
	 * One social service instance serves two purposes: shareManager sets the content for each
	 * platform, and mController posts it.
	 */
	private void initSocialSDK() {
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		shareManager = new UMShareManager(mController, this);
		
	}
	private void setListener() {
		iv_foot_ll.setOnClickListener(this);
		iv_foot_bot_ll.setOnClickListener(this);
		ll_wechat.setOnClickListener(this);
		ll_wecircle.setOnClickListener(this);
		ll_qq.setOnClickListener(this);
		ll_zone.setOnClickListener(this);
		ll_sms.setOnClickListener(this);
		ri_my_weight.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);
		title_opt_img.setOnClickListener(this);
		rl_goExplan.setOnClickListener(this);
		// The wheel is the other way to enter the amount besides the text field. Each change is
		// mirrored into the field and recomputes the profit.
		rulerView2.setScrollingListener(new RulerWheel.OnWheelScrollListener<String>() {
			@Override
			public void onScrollingStarted(RulerWheel wheel) {
			}

			@Override
			public void onScrollingFinished(RulerWheel wheel) {
			}

			@Override
			public void onChanged(RulerWheel wheel, String oldValue, String newValue) {
				try {
					ri_my_weight.setCursorVisible(false);
					// Anything below the 100 minimum snaps to 100; the wheel list starts at 0, so
					// picking 0 ends up as 100 in both the wheel and the field.
					if (Integer.parseInt(newValue) < 100) {
						rulerView2.setSelectedValue("100");
						profit(100);
						rulerView2.invalidate();
						ri_my_weight.setText("100");
						if (tag) {
							tag = false;
							Toast toast = Toast.makeText(getApplicationContext(),
									"100元起投", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, -100);
							toast.show();
						}
						ri_my_weight.setSelection(ri_my_weight.getText()
								.length());
					} else {
						// An exact match is enough here because 10000 is the top entry of the
						// wheel list, so the wheel can never report a larger value.
						if (Integer.parseInt(newValue) == 10000) {
							rulerView2.setSelectedValue("10000");
							rulerView2.invalidate();
							profit(10000);
							ri_my_weight.setText("10000");
							if (tag1) {
								tag1 = false;
								Toast toast = Toast.makeText(
										getApplicationContext(), "限购1万元",
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, -100);
								toast.show();

							}
							ri_my_weight.setSelection(ri_my_weight.getText()
									.length());
						} else {
							// Rounds up to the next multiple of 100. For example, 4550 has
							// remainder 50, giving 4550 + 100 - 50 = 4600. Wheel entries are
							// already multiples of 100, so they normally pass through unchanged.
							int remainder = Integer.parseInt(newValue) % 100;
							int rounded;
							if (remainder == 0) {
								rounded = Integer.parseInt(newValue);
							} else {
								rounded = Integer.parseInt(newValue) + 100 - remainder;
							}
							ri_my_weight.setText(rounded + "");
							rulerView2.setSelectedValue(rounded + "");
							// Reads the amount back from the field, so profit uses the value just
							// written there.
							profit(Integer.parseInt(ri_my_weight.getText()
									.toString()));
							rulerView2.invalidate();
							ri_my_weight.setSelection(ri_my_weight.getText()
									.length());
						}

					}
				} catch (Exception e) {
				}

			}

		});

	}

	private void initWidget() {
		// 刻度尺数值：0 到 10000，步长 100
		List<String> list2 = new ArrayList<String>();
		// The bound 10100 makes 10000 the last entry, so the list holds 101 values: 0, 100, …,
		// 10000.
		for (int i = 0; i < 10100; i = i + 100) {
			list2.add(i + "");

		}

		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		height = wm.getDefaultDisplay().getHeight();
		rulerView2 = (RulerWheel) findViewById(R.id.ruler_view2);
		ri_my_weight = (EditText) findViewById(R.id.ri_my_weight);
		ri_my_weight.setCursorVisible(false);
		loanInfo_newbie_scroll_view = (BorderScrollView) findViewById(R.id.loanInfo_newbie_scroll_view);

		ri_my_weight.addTextChangedListener(textWatcher);
		rulerView2.setData(list2);
		rulerView2.setDataModel(1);
		// The starting selection of 5000 matches the profit(5000) call in initView, so the wheel
		// and the first profit figure agree.
		rulerView2.setSelectedValue("5000");
		tv_profit = (TextView) findViewById(R.id.tv_profit);
		investment = (TextView) findViewById(R.id.textView2);
		iv_profit = (ImageView) findViewById(R.id.iv_profit);
		tv_profittext = (TextView) findViewById(R.id.tv_profittext);
		iv_Foot = (ImageView) findViewById(R.id.iv_foot);
		iv_foot_bot = (ImageView) findViewById(R.id.iv_foot_bot);
		rl_bottom = (LinearLayout) findViewById(R.id.rl_bottom);
		iv_foot_ll = (RelativeLayout) findViewById(R.id.iv_foot_ll);
		iv_foot_bot_ll = (RelativeLayout) findViewById(R.id.iv_foot_bot_ll);
		// The cast only works if the iv_foot image is defined as an animation list; the arrow
		// animates as soon as the screen is built.
		animationDrawable = ((AnimationDrawable) iv_Foot.getDrawable());
		animationDrawable.start();
		availableInvestMoney = (TextView) findViewById(R.id.availableInvestMoney);
		tv_receivedWay = (TextView) findViewById(R.id.loanInfo_newbie_tv_receivedWay);
		tv_time = (TextView) findViewById(R.id.loanInfo_newbie_tv_time);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt_img = (ImageView) findViewById(R.id.title_opt_img);
		loanInfo_small_rl = (RelativeLayout) findViewById(R.id.loanInfo_small_rl);
		loanInfo_rate_add_tv = (TextView) findViewById(R.id.loanInfo_rate_add_tv);
		tv_sum = (TextView) findViewById(R.id.loanInfo_newbie_tv_sum);
		tv_people = (TextView) findViewById(R.id.loanInfo_newbie_tv_people);
		tv_start = (TextView) findViewById(R.id.loanInfo_newbie_tv_start);
		tv_method = (TextView) findViewById(R.id.loanInfo_newbie_tv_method);
		tv_request = (TextView) findViewById(R.id.loanInfo_newbie_tv_request);
		tv_safe = (TextView) findViewById(R.id.loanInfo_newbie_tv_safe);
		tv_notice = (TextView) findViewById(R.id.loanInfo_newbie_tv_notice);
		tv_rate = (TextView) findViewById(R.id.loanInfo_newbie_rate);
		tv_cycle = (TextView) findViewById(R.id.loanInfo_newbie_cycle);
		clock_ll = (LinearLayout) findViewById(R.id.loanInfo_newbie_clock_ll);
		buy_btn = (Button) findViewById(R.id.loanInfo_newbie_buy_btn);
		clock_tv = (TextView) findViewById(R.id.loanInfo_newbie_clock_text);

		title_opt_img.setImageDrawable(getResources().getDrawable(
				R.drawable.share));
		title_opt_img.setVisibility(View.VISIBLE);
		
		title_back.setOnClickListener(this);
		
		// On the keyboard's Done action this closes the keyboard and applies the same limits as
		// the wheel. It also raises the 100 and 10000 toasts every time, because it does not check
		// tag or tag1.
		ri_my_weight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				if (actionId == EditorInfo.IME_ACTION_DONE) { 
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                
						try {
							// An empty field becomes 100 before parsing, so clearing the input
							// gives the minimum rather than a parse exception.
							if (ri_my_weight.getText().toString().equals("")) {
								ri_my_weight.setText("100");
								Toast toast = Toast.makeText(
										getApplicationContext(),
										"100元起投", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, -100);
								toast.show();
							}
							ri_my_weight.setCursorVisible(false);
							if (Integer.parseInt(ri_my_weight.getText()
									.toString()) < 100) {
								rulerView2.setSelectedValue("100");
								profit(100);
								ri_my_weight.setText("100");
								rulerView2.invalidate();
								Toast toast = Toast.makeText(
										getApplicationContext(),
										"100元起投", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, -100);
								toast.show();
								ri_my_weight.setSelection(ri_my_weight
										.getText().length());
							} else {
								if (Integer.parseInt(ri_my_weight.getText()
										.toString()) > 10000) {
									rulerView2.setSelectedValue("10000");
									rulerView2.invalidate();
									ri_my_weight.setText("10000");
									profit(10000);
									Toast toast = Toast.makeText(
											getApplicationContext(), "限购1万元",
											Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, -100);
									toast.show();
									ri_my_weight.setSelection(ri_my_weight
											.getText().length());
								} else {
									int remainder = Integer.parseInt(ri_my_weight
											.getText().toString()) % 100;
									int rounded;
									if (remainder == 0) {
										rounded = Integer.parseInt(ri_my_weight
												.getText().toString());
									} else {
										// Example: 250 has remainder 50, so it becomes 300 and the
										// multiple-of-100 toast is shown. A value that is already
										// a multiple keeps its text and only moves the wheel.
										rounded = Integer.parseInt(ri_my_weight
												.getText().toString())
												+ 100 - remainder;
										Toast toast = Toast.makeText(
												getApplicationContext(),
												"投资金额为100的整数倍", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, -100);
										toast.show();
										ri_my_weight.setText(rounded + "");
									}

									rulerView2.setSelectedValue(rounded + "");
									profit(Integer.parseInt(ri_my_weight
											.getText().toString()));
									rulerView2.invalidate();
									ri_my_weight.setSelection(ri_my_weight
											.getText().length());
								}
							}
						} catch (Exception e) {
						}
						ri_my_weight.setCursorVisible(false);
						
						 // Returning true consumes Done; any other action returns false so the
						 // default editor handling still runs.
						 return true;
                }
				
				return false;
				
			
			}
		});
		
		clock_ll.setOnClickListener(this);
		buy_btn.setOnClickListener(this);
		tv_method.setOnClickListener(this);

		// 分享
		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
		ll_wecircle = (LinearLayout) findViewById(R.id.ll_wecircle);
		ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
		ll_zone = (LinearLayout) findViewById(R.id.ll_zone);
		ll_sms = (LinearLayout) findViewById(R.id.ll_sms);
		rl_share = (RelativeLayout) findViewById(R.id.rlShare);
		tv_cancle = (TextView) findViewById(R.id.tv_share_cancle);
		loanInfo_newbie_clock_ll = (LinearLayout) findViewById(R.id.loanInfo_newbie_buttom);
		rl_goExplan=(RelativeLayout) findViewById(R.id.rl_goExplan);
	}
	/**
	 * On each finger-down, a touch outside the focused input hides the keyboard, and
	 * isShouldHideInput validates the amount as a side effect. Other touch events go straight to
	 * the window and then to onTouchEvent.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, event)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(event);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);
	}

	/**
	 * Returns true only when v is an EditText and the touch falls outside its window bounds; a
	 * touch inside returns false so the field keeps its own click. On an outside touch it also
	 * clamps and rounds the amount. It detaches the clock and buy listeners whenever the value had
	 * to be corrected, and reattaches them only when the typed value is already a valid multiple
	 * of 100.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				ri_my_weight.setCursorVisible(false);
				try {
					if (ri_my_weight.getText().toString()
							.equals("")) {
						ri_my_weight.setText("100");
					}

					if (Integer.parseInt(ri_my_weight.getText()
							.toString()) < 100) {
						rulerView2.setSelectedValue("100");
						profit(100);
						ri_my_weight.setText("100");
						rulerView2.invalidate();
						Toast toast = Toast.makeText(
								getApplicationContext(),
								"100元起投", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, -100);
						toast.show();
						ri_my_weight.setSelection(ri_my_weight
								.getText().length());
						clock_ll.setOnClickListener(null);
						buy_btn.setOnClickListener(null);
					} else {
						if (Integer.parseInt(ri_my_weight.getText()
								.toString()) > 10000) {
							rulerView2.setSelectedValue("10000");
							rulerView2.invalidate();
							ri_my_weight.setText("10000");
							profit(10000);
							Toast toast = Toast.makeText(
									getApplicationContext(), "限购1万元",
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, -100);
							toast.show();
							clock_ll.setOnClickListener(null);
							buy_btn.setOnClickListener(null);
							ri_my_weight.setSelection(ri_my_weight
									.getText().length());
						} else {
							int remainder = Integer.parseInt(ri_my_weight
									.getText().toString()) % 100;
							int rounded;
							if (remainder == 0) {
								rounded = Integer.parseInt(ri_my_weight
										.getText().toString());
								// Example: typing 250 and tapping outside corrects it to 300 and
								// detaches both listeners. The next outside tap sees 300 with
								// remainder 0 and reattaches them, so buying needs one tap on an
								// already valid amount.
								clock_ll.setOnClickListener(this);
								buy_btn.setOnClickListener(this);
							} else {
								rounded = Integer.parseInt(ri_my_weight.getText()
										.toString()) + 100 - remainder;
								Toast toast = Toast.makeText(
										getApplicationContext(), "投资金额为100的整数倍",
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, -100);
								toast.show();
								ri_my_weight.setText(rounded + "");
								clock_ll.setOnClickListener(null);
								buy_btn.setOnClickListener(null);
							}
							rulerView2.setSelectedValue(rounded + "");
							profit(Integer.parseInt(ri_my_weight.getText()
									.toString()));
							rulerView2.invalidate();
							ri_my_weight.setSelection(ri_my_weight.getText()
									.length());
						}
					}
				} catch (Exception e) {
				}
			}
			return true;
		}
		return false;
	}
	/**
	 * Runs on every keystroke. Below 100, only the wheel and profit move to 100 and the text stays
	 * as typed, so entering "5000" one digit at a time is not overwritten at "5".
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			Log.d("TAG", "afterTextChanged--------------->");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Log.d("TAG", "beforeTextChanged--------------->");
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Log.d("TAG", "onTextChanged--------------->");
			try {
				if (Integer.parseInt(ri_my_weight.getText().toString()) < 100) {
					rulerView2.setSelectedValue("100");
					profit(100);
					rulerView2.invalidate();
					ri_my_weight.setSelection(ri_my_weight.getText().length());
				} else {
					// Above 10000 the text itself is reset to 10000. That setText runs this
					// watcher again, and the second pass sees 10000, which is neither below 100
					// nor above 10000, so it stops there.
					if (Integer.parseInt(ri_my_weight.getText().toString()) > 10000) {
						rulerView2.setSelectedValue("10000");
						rulerView2.invalidate();
						ri_my_weight.setText("10000");
						profit(10000);
						Toast toast = Toast.makeText(getApplicationContext(),
								"限购1万元", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, -100);
						toast.show();
						ri_my_weight.setSelection(ri_my_weight.getText()
								.length());
					}
					
				}
			} catch (Exception e) {
			}
		}

	};
	/**
	 * Posted 200 ms after the field is tapped. It scrolls down (400 px on screens shorter than
	 * 1300 px, otherwise 600) and then focuses the field so the keyboard opens with the input in
	 * view.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (height < 1300) {
				loanInfo_newbie_scroll_view.scrollTo(0, 400);
			} else {
				loanInfo_newbie_scroll_view.scrollTo(0, 600);
			}

			ri_my_weight.setFocusableInTouchMode(true);
			ri_my_weight.requestFocus();

		}
	};
	/**
	 * Estimated simple interest: amount × rate / 100 / 365 × cycle days. The result is rounded
	 * half-up to two decimals, e.g. 32.876 → round(3287.6) = 3288 → 32.88.
	 */
	private void profit(int data) {
		double ret = data * mData.getRate() / 100 / 365 * mData.getCycle();
		double j = (double) Math.round(ret * 100) / 100;

		// Picks the image and caption from the rounded value: (0, 10] is the first tier and (10,
		// 50] the second. Everything else, including zero or a negative value, falls to the third;
		// for example, 32.88 lands in the second tier.
		if (j <= 10 && j > 0) {
			iv_profit.setImageResource(R.drawable.xinshou_binggun);
			tv_profittext.setText("来根冰棍消消暑!");
		} else if (j > 10 && j <= 50) {
			iv_profit.setImageResource(R.drawable.xinshou_dianying);
			tv_profittext.setText("看场电影解疲劳!");
		} else {
			iv_profit.setImageResource(R.drawable.xinshou_wancan);
			tv_profittext.setText("带TA约会享晚餐!");
		}
		String result = String.format("%.2f", j);
		tv_profit.setText(result);
	}

	/**
	 * Called only from a successful detail response, so mData is set whenever it runs.
	 */
	private void initView() {
		title_tv.setText("新手专享");
		tv_rate.setText(mData.getRate() + "");
		// The add-rate badge is hidden when the rate's text form is empty. Otherwise it shows the
		// bonus rate and, when the bonus lasts fewer days than the whole term, the day count: rate
		// 1 with 7 days on a 30-day term shows "+1% | 7天".
		if ((mData.getActivity_add_rate() + "").equalsIgnoreCase("")) {
			loanInfo_small_rl.setVisibility(View.INVISIBLE);
		} else {
			loanInfo_small_rl.setVisibility(View.VISIBLE);
			if (mData.getActivity_add_day() == 0) {
				loanInfo_rate_add_tv.setText("+" + mData.getActivity_add_rate()
						+ "%");
			} else if (mData.getActivity_add_day() == mData.getCycle()) {
				loanInfo_rate_add_tv.setText("+" + mData.getActivity_add_rate()
						+ "%");
			} else {
				loanInfo_rate_add_tv.setText("+" + mData.getActivity_add_rate()
						+ "%" + " | " + mData.getActivity_add_day() + "天");
			}

		}

		availableInvestMoney.setText(mData.getAvailableInvestMoney() + " 元");
		tv_sum.setText(mData.getCycle() + "天");
		tv_people.setText(mData.getInvestNums() + "人");
		tv_cycle.setText(mData.getCycle() + "天期限");
		tv_time.setText(mData.getReceivedTime());
		tv_start.setText(mData.getStartRateTime());
		tv_receivedWay.setText(mData.getReceivedWay());

		tv_request.setText(mData.getInvestCondition());
		tv_safe.setText(mData.getGuaranteeMeasure());
		tv_notice.setText(mData.getNotice());
		tv_rate.setText(mData.getRate() + "");
		profit(5000);
		// Every status listed here hides the reminder block and shows the buy button, but only
		// status 8 enables it. Any other status leaves both views as the layout defines them.
		switch (mData.getStatus()) {
		case 7:
			clock_ll.setVisibility(View.GONE);
			buy_btn.setVisibility(View.VISIBLE);
			buy_btn.setText("预热中");
			buy_btn.setEnabled(false);
			break;
		case 8:
			clock_ll.setVisibility(View.GONE);
			buy_btn.setVisibility(View.VISIBLE);
			buy_btn.setText("快，去赚钱");
			buy_btn.setEnabled(true);
			break;
		case 9:
		case 10:
		case 11:
			clock_ll.setVisibility(View.GONE);
			buy_btn.setVisibility(View.VISIBLE);
			buy_btn.setText("等待放款");
			buy_btn.setEnabled(false);
			break;
		case 12:
			clock_ll.setVisibility(View.GONE);
			buy_btn.setVisibility(View.VISIBLE);
			buy_btn.setText("回款中");
			buy_btn.setEnabled(false);
			break;

		case 13:
			clock_ll.setVisibility(View.GONE);
			buy_btn.setVisibility(View.VISIBLE);
			buy_btn.setText("已结束");
			buy_btn.setEnabled(false);

			break;

		default:
			break;
		}
	}

	private void initData() {
		API_loan_newbiedetails();
	}

	private void API_loan_newbiedetails() {

		// A Volley GET for the loan's detail, added to the app-wide queue. A response code of 0
		// replaces mData and redraws the screen; any other code shows the server's message, and a
		// transport failure shows the network error string.
		StringRequest stringRequest = new StringRequest(
				SysConfig.Loan_Regulardetails + "?loanId=" + mLoanId,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "API_loan_newbiedetails ->" + response);
						Entity_Return Re = new Entity_Return(response);
						if (Re.getCode() == 0) {
							mData = new Entity_Main_Regular_Detail(Re.getData());
							initView();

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
				});
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		// Sharing needs a user id for the share-info request, so a visitor who is not signed in is
		// sent to login instead.
		case R.id.title_opt_img:
			if (APP.Instance.mUser != null) {
				API_share_getshare();
			} else {
				startActivity(new Intent(mContext, LoginActivity.class));
			}
			break;
		case R.id.loanInfo_newbie_clock_ll:
			// Toggles a reminder keyed by the loan id. When none is set, it schedules one at the
			// time AppTools derives from the loan's sell time; the label changes to match the new
			// state.
			if (AppTools.getClockState(mContext, mData.getId())) {
				AppTools.cancleAlarm(mContext, mData.getId());
				clock_tv.setText("添加提醒");
			} else {
				AppTools.setAlarmManager(
						mContext,
						mData.getId(),
						AppTools.getLastestSellTime(mData.getSellTime()));
				clock_tv.setText("取消提醒");
			}

			break;
		case R.id.loanInfo_newbie_buy_btn:
			// Checks run in order: not signed in leads to login, not certified leads to
			// authentication, and a user with any earlier investment gets a notice and the screen
			// closes after 2 s. Only a user with no investments and loaded detail reaches the
			// confirm screen.
			if (APP.Instance.mUser == null) {
				Intent intent = new Intent(mContext, LoginActivity.class);
				intent.putExtra("LoanId", 1);

				mContext.startActivity(intent);

			} else {
				// 是否认证
				if (APP.Instance.mUser.getCertificate() == 0) {
					Intent intent = new Intent(mContext,
							AuthenticationActivity.class);
					intent.putExtra("LoanId", 1);
					mContext.startActivity(intent);
				} else {
					// 用户性质
					if (APP.Instance.mUser.getHasInvest() > 0) {// 只有新用户才能买
						UtilsTools.MsgBox(mContext, "此产品只有新用户才可买哦~");
						handler1.sendEmptyMessageDelayed(1, 2000);
					} else if (mData != null) {
						Intent intent = new Intent(mContext, InvestConfirm.class);
						intent.putExtra("LoanId", mData.getId());
						intent.putExtra("LoanType", 5);
						// The amount is parsed from the field at click time and the profit is
						// passed as its displayed text, so the confirm screen gets what the user
						// sees here.
						intent.putExtra("et_money",
								Integer.parseInt(ri_my_weight.getText()
										.toString()));
						intent.putExtra("tv_profit", tv_profit.getText()
								.toString());
						intent.putExtra("isGirl", "no");
						mContext.startActivity(intent);
					}

				}
			}
			break;
		// Swaps the two arrow views and their animations, then scrolls to the bottom. The scroll
		// is posted so it runs after the visibility change has been laid out; run at once, it
		// would measure the old content height.
		case R.id.iv_foot_ll:
			iv_Foot.setVisibility(View.GONE);
			iv_foot_bot.setVisibility(View.VISIBLE);
			iv_foot_ll.setVisibility(View.GONE);
			iv_foot_bot_ll.setVisibility(View.VISIBLE);
			animationDrawable1 = ((AnimationDrawable) iv_foot_bot.getDrawable());
			animationDrawable1.start();
			animationDrawable = ((AnimationDrawable) iv_Foot.getDrawable());
			animationDrawable.stop();
			handler.post(new Runnable() {
				@Override
				public void run() {
					loanInfo_newbie_scroll_view
							.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
			break;
		// Reverses the expand step: restores the top arrow and its animation and scrolls back to
		// the top after layout.
		case R.id.iv_foot_bot_ll:
			iv_foot_bot.setVisibility(View.GONE);
			iv_Foot.setVisibility(View.VISIBLE);
			iv_foot_bot_ll.setVisibility(View.GONE);
			iv_foot_ll.setVisibility(View.VISIBLE);
			animationDrawable = ((AnimationDrawable) iv_Foot.getDrawable());
			animationDrawable.start();
			animationDrawable1 = ((AnimationDrawable) iv_foot_bot.getDrawable());
			animationDrawable1.stop();
			handler.post(new Runnable() {
				@Override
				public void run() {
					loanInfo_newbie_scroll_view.fullScroll(ScrollView.FOCUS_UP);
				}
			});
			break;
		case R.id.loanInfo_newbie_tv_method:
			startActivity(new Intent(mContext, LoanInfoRecommendNewbieExplanActivity.class));
			break;
		case R.id.rl_goExplan:
			startActivity(new Intent(mContext, LoanInfoRecommendNewbieExplanActivity.class));
			break;
		// Closes the share panel and shows the bottom bar again, undoing what a successful
		// share-info response did.
		case R.id.tv_share_cancle:
			rl_share.setVisibility(View.GONE);
			loanInfo_newbie_clock_ll.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_wechat:
			SHARE_MEDIA wx_platform = SHARE_MEDIA.WEIXIN;
			shareManager.setWXFriendShare(mShareInfo.getUrl(), mShareInfo.getDesription(), mShareInfo.getTitle(), mShareInfo.getLogo());
			mController.postShare(mContext, wx_platform, mShareListener);
			break;
		case R.id.ll_wecircle:
			SHARE_MEDIA circle_platform = SHARE_MEDIA.WEIXIN_CIRCLE;
			shareManager.setWXShare(mShareInfo.getUrl(), mShareInfo.getDesription(), mShareInfo.getTitle(), mShareInfo.getLogo());
			mController.postShare(mContext, circle_platform, mShareListener);
			break;
		
		case R.id.ll_qq:
			SHARE_MEDIA qq_platform = SHARE_MEDIA.QQ;
			shareManager.setQQShare(mShareInfo.getUrl(), mShareInfo.getDesription(), mShareInfo.getTitle(), mShareInfo.getLogo());
			mController.postShare(mContext, qq_platform, mShareListener);
			break;
		case R.id.ll_zone:
			SHARE_MEDIA z_platform = SHARE_MEDIA.QZONE;
			shareManager.setQQZoneShare(mShareInfo.getUrl(), mShareInfo.getDesription(), mShareInfo.getTitle(), mShareInfo.getLogo());
			mController.postShare(mContext, z_platform, mShareListener);
			break;
		case R.id.ll_sms:
			SHARE_MEDIA sms_platform = SHARE_MEDIA.SMS;
			// SMS gets a single text made of the description followed directly by the URL; the
			// other platforms get URL, description, title and logo separately.
			shareManager.setSmsShare(mShareInfo.getDesription() + mShareInfo.getUrl());
			mController.postShare(mContext, sms_platform, mShareListener);
			break;
		// Tapping the field shows the cursor and re-arms both one-time toasts. The scroll and
		// focus run 200 ms later through runnable.
		case R.id.ri_my_weight:
			ri_my_weight.setCursorVisible(true);
			tag = true;
			tag1 = true;
			handler.postDelayed(runnable, 200);
			break;
		default:
			break;
		}
	}

	/**
	 * Only reached when mUser is set, since onClick checks that before calling. On code 0 it
	 * stores the share info, shows the share panel and hides the bottom bar; otherwise it shows
	 * the server message or the network error.
	 */
	private void API_share_getshare() {
		StringRequest stringRequest = new StringRequest(
				SysConfig.Share_GetShare + "?userId="
						+ APP.Instance.mUser.getId(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "API_share_getshare ->" + response);
						Entity_Return Re = new Entity_Return(response);
						if (Re.getCode() == 0) {
							mShareInfo = new Entity_Share(Re.getData());
							rl_share.setVisibility(View.VISIBLE);
							loanInfo_newbie_clock_ll.setVisibility(View.GONE);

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
				});
		APP.Instance.mVollyQueue.add(stringRequest);
	}
	/**
	 * Only logs the outcome: status code 200 counts as success, and any other code is logged with
	 * its value.
	 */
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {

		}
		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
			if (stCode == 200) {
				Log.d(TAG, "分享成功");
			} else {
				Log.d(TAG, "分享失败 : error code : " + stCode);
			}
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
	}

}

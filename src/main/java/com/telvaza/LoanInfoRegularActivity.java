/*
 * Shows the detail page of one fixed-term loan, chosen by the "LoanId" intent extra, and lets the
 * user pick an amount, see its projected return, share, set a reminder or go on to buy.
 * initActivity binds views and listeners. Each onResume fetches the detail over Volley; the
 * response fills the static mData and is_activity, and only then does initView build the amount
 * ruler and fill the widgets. The EditText ri_my_weight and the RulerWheel rulerView2 hold the
 * same amount. The editor action, the wheel listener, the text watcher and the touch dispatch all
 * keep them in step and call profit, which needs mData to be non-null.
 */
package com.telvaza;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.AdapterWelcome;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.BorderScrollView;
import com.obtevo.BorderScrollView.OnBorderListener;
import com.obtevo.RulerWheel;
import com.obtevo.RulerWheel.OnWheelScrollListener;
import com.obtevo.TG_Propgress;
import com.entity.Entity_Main_Regular_Detail;
import com.entity.Entity_Return;
import com.entity.Entity_Sell_Time;
import com.entity.Entity_Share;
import com.telvaza.fragment.FragmentInvestmentRecord;
import com.telvaza.fragment.FragmentPaymentSchedule;
import com.telvaza.fragment.FragmentProjectInformation;
import com.telvaza.fragment.FragmentRiskControl;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import constant.APP;
import constant.SysConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import tools.AppTools;
import tools.UMShareManager;
import tools.UtilsTools;

/**
 * Handles its own clicks through one onClick switch keyed by view id. It also receives
 * BorderScrollView edge callbacks, and onBottom swaps the scroll area for the tabbed fragment
 * area.
 */
public class LoanInfoRegularActivity extends BaseActivity implements OnClickListener, OnBorderListener {
	/**
	 * The last loan detail parsed from the server, shared through a static field. initActivity
	 * resets it to null, so an earlier instance's value is not read before the new fetch returns;
	 * profit, initView and the click handlers read it.
	 */
	public static Entity_Main_Regular_Detail mData = null;
	protected static final String TAG = "LoanInfoRegularActivity";
	/**
	 * Loan id taken from the intent, or -1 when the extra is absent; it goes into the detail
	 * request URL and is passed on to RegularDetailsHighShopActivity.
	 */
	public static int mLoanId;
	private Context mContext;
	private TextView wenantitle, wenantv;
	private TextView sell_notice;
	private EditText ri_my_weight;
	private TextView investment;
	private TextView regular_rate_add_tv;
	private RelativeLayout regular_small_rl;
	private TextView tv_available, tv_people, tv_start, tv_end, tv_method, tv_request, tv_safe, tv_notice, tv_sum;
	private Button buy_btn;
	private Button invest_proj_regular_buy_highshop;
	private TextView clock_tv;
	private LinearLayout ll_group;
	private RulerWheel rulerView2;
	private RelativeLayout ll_getAgain;
	private TextView tv_rate;
	private LinearLayout clock_ll;
	private BorderScrollView mBorderScrollView;
	private LinearLayout invest_proj_regular_buy_ll;
	// view切换
	private ImageView title_back, title_opt_img;
	private RelativeLayout rl_scroll, rl_fragment;
	private Animation loadAnimation, loadAnimation2, loadAnimation3,
			loadAnimation4;
	// fragement+切换
	private TextView tv_hqb, tv_lqt, tv_dq, tv_wk, title_tv;
	private View view_hqb, view_lqt, view_dq, view_wk;
	private RelativeLayout rl_hqb, rl_lqt, rl_dq, rl_wk;
	private FragmentProjectInformation fragment1;
	private FragmentRiskControl fragment2;
	private FragmentPaymentSchedule fragment3;
	private FragmentInvestmentRecord fragment4;
	// 分享部分
	private UMSocialService mController;
	private LinearLayout ll_share, ll_wechat, ll_wecircle, ll_qq, ll_zone, ll_sms;
	private RelativeLayout rl_share;
	private TextView tv_cancle;
	private LinearLayout invest_proj_regular_buttom;
	// 定义ViewPager对象
	private ViewPager pager;
	// 定义存放图片ID的数组
	private int[] ids = {R.drawable.fan_02, R.drawable.fan_01, R.drawable.fan_03,
			R.drawable.fan_04, };
	private List<View> guides;
	private TextView invest_proj_regular_progress_txet;
	private ProgressBar bar1;
	private TextView tv_profit;
	private TextView tv_profittext;
	private ImageView iv_profit;
	private ImageView gsg_close;
	private UMShareManager shareManager;
	private SharedPreferences preferences;
	/**
	 * Version code last saved under "versionCode1" in the "USER" preferences, 0 when never saved;
	 * the guide pager is shown only when the running app's getAppVersionCode is greater.
	 */
	private int code;
	private int getAppVersionCode;
	/**
	 * Latch that lets the guide pager be built at most once per activity instance, even if the
	 * version check still passes.
	 */
	private boolean Label = true;
	/**
	 * Static colours loaded in initActivity; switchTo uses them to highlight the selected tab's
	 * text and underline and to grey out the rest.
	 */
	private static int COLOR_TEXT, COLOR_MAIN, COLOR_BACK;
	//高加息
	public static int is_activity = 0;
	/**
	 * Upper bound used by every clamp; initView sets it to 100000 in normal mode and 50000
	 * otherwise.
	 */
	private int max;//滚轴最大投资金额
	/**
	 * True until initView has once placed the ruler on 5000, so the re-fetch on each onResume does
	 * not reset the amount again.
	 */
	private boolean efault = true;
	/**
	 * tag and tag1 let the wheel listener show its below-minimum and over-maximum toasts once
	 * each; clicking the amount field sets both back to true.
	 */
	private Boolean tag = true;
	private  Boolean tag1 = true;
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	    }
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_loan_info_regular);
		mContext = this;
		COLOR_TEXT = mContext.getResources().getColor(R.color.text_middle);
		COLOR_MAIN = mContext.getResources().getColor(R.color.main);
		COLOR_BACK = mContext.getResources().getColor(R.color.f3f3f3);
		mLoanId = getIntent().getIntExtra("LoanId", -1);
		mData = null;
		initWidget();
		setListener();
		initSocialSDK();
	}

	/**
	 * Reverses the swap made by onBottom: the scroll area becomes visible and runs loadAnimation3,
	 * while the fragment area runs loadAnimation4, whose end listener hides it.
	 */
	public void animationTest() {
		rl_scroll.setVisibility(View.VISIBLE);
		rl_fragment.startAnimation(loadAnimation4);
		rl_scroll.startAnimation(loadAnimation3);
	}

	/**
	 * Routes the share buttons, tabs, buy buttons and amount field to onClick, then adds the
	 * keyboard Done handler and the ruler listener that keep the typed and selected amounts
	 * consistent.
	 */
	private void setListener() {
		ll_wechat.setOnClickListener(this);
		ll_wecircle.setOnClickListener(this);
		ll_qq.setOnClickListener(this);
		ri_my_weight.setOnClickListener(this);
		ll_zone.setOnClickListener(this);
		ll_sms.setOnClickListener(this);
		invest_proj_regular_buy_highshop.setOnClickListener(this);
		loanInfo_newbie_buy_btn.setOnClickListener(this);
		buy_btn.setOnClickListener((OnClickListener) this);
		tv_cancle.setOnClickListener(this);
		gsg_close.setOnClickListener(this);
		rl_hqb.setOnClickListener(LoanInfoRegularActivity.this);
		rl_lqt.setOnClickListener(LoanInfoRegularActivity.this);
		rl_dq.setOnClickListener(LoanInfoRegularActivity.this);
		rl_wk.setOnClickListener(LoanInfoRegularActivity.this);
		// On Done the keyboard is hidden and the typed amount is clamped and rounded. Any parse
		// failure (empty text, letters, more digits than an int holds) lands in the empty catch,
		// leaving text and ruler as they were. The action is consumed either way.
		ri_my_weight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId==EditorInfo.IME_ACTION_DONE){
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					try {
						// Normal mode: below 100 resets to 100; above 500000 keeps the text but
						// shows "100000+" on the ruler; anything else is rounded up to a multiple
						// of 100.
						if(is_activity ==0){
						if (Integer.parseInt(ri_my_weight.getText().toString()) < 100) {
							rulerView2.setSelectedValue("100");
							profit(100);
							ri_my_weight.setText("100");
							rulerView2.invalidate();
							Toast	toast = Toast.makeText(getApplicationContext(), "100元起投", Toast.LENGTH_SHORT);
							 toast.setGravity(Gravity.CENTER, 0, -100);
							 toast.show();
							ri_my_weight.setSelection(ri_my_weight.getText().length());
							// A below-minimum amount detaches the clock and main buy click
							// listeners; isShouldHideInput attaches them again once a tap outside
							// the field finds a valid multiple of 100.
							clock_ll.setOnClickListener(null);
							buy_btn.setOnClickListener(null);
						} else if(Integer.parseInt(ri_my_weight.getText().toString()) >500000){
							rulerView2.setSelectedValue("100000+");
							rulerView2.invalidate();
							profit(Integer.parseInt(ri_my_weight.getText().toString()));
							Toast	toast = Toast.makeText(getApplicationContext(), "限购50万元", Toast.LENGTH_SHORT);
							 toast.setGravity(Gravity.CENTER, 0, -100);
							 toast.show();
							ri_my_weight.setSelection(ri_my_weight.getText().length());
						}else {
							// Remainder against 100, for example 1250 % 100 = 50.
							int i = Integer.parseInt(ri_my_weight.getText().toString()) % 100;
							if (i == 0) {
								int j = Integer.parseInt(ri_my_weight.getText().toString());
								// The ruler has no entry for amounts past max, so those show as
								// its "100000+" entry while the text keeps the exact amount.
								if(j > max){
									rulerView2.setSelectedValue("100000+");
									rulerView2.invalidate();
								}else{
									rulerView2.setSelectedValue(j + "");
									rulerView2.invalidate();
								}
							} else {
								// Rounds up to the next hundred: 1250 + 100 - 50 = 1300; a
								// multiple of 100 never reaches this branch.
								int j = Integer.parseInt(ri_my_weight.getText().toString()) + 100 - i;
								Toast	toast = Toast.makeText(getApplicationContext(), "投资金额为100的整数倍", Toast.LENGTH_SHORT);
								 toast.setGravity(Gravity.CENTER, 0, -100);
								 toast.show();
								ri_my_weight.setText(j + "");
								if(j > max){
									rulerView2.setSelectedValue("100000+");
									rulerView2.invalidate();
								}else{
									rulerView2.setSelectedValue(j+"");
									rulerView2.invalidate();
								}
							}
							profit(Integer.parseInt(ri_my_weight.getText().toString()));
							ri_my_weight.setSelection(ri_my_weight.getText().length());
						} 
						}else {
							/**
							 * 高加息输入
							 */
							
							if (Integer.parseInt(ri_my_weight.getText().toString()) < 100) {
								rulerView2.setSelectedValue("100");
								profit(100);
								ri_my_weight.setText("100");
								rulerView2.invalidate();
							Toast	toast = Toast.makeText(getApplicationContext(), "100元起投", Toast.LENGTH_SHORT);
							 toast.setGravity(Gravity.CENTER, 0, -100);
							 toast.show();
								ri_my_weight.setSelection(ri_my_weight.getText().length());
							} else if(Integer.parseInt(ri_my_weight.getText().toString()) >= max){
								rulerView2.setSelectedValue(max+"");
								rulerView2.invalidate();
								ri_my_weight.setText(max+"");
								profit(Integer.parseInt(ri_my_weight.getText().toString()));
								Toast	toast = Toast.makeText(getApplicationContext(), "限购"+max+"元", Toast.LENGTH_SHORT);
								 toast.setGravity(Gravity.CENTER, 0, -100);
								 toast.show();
								ri_my_weight.setSelection(ri_my_weight.getText().length());
							}else {
								int i = Integer.parseInt(ri_my_weight.getText().toString()) % 100;
								if (i == 0) {
									rulerView2.setSelectedValue(Integer.parseInt(ri_my_weight.getText().toString()) + "");
									rulerView2.invalidate();
								} else {
									// Same round-up as normal mode, for example 49950 becomes
									// 50000; the ruler takes the rounded value directly because it
									// is below max.
									int j = Integer.parseInt(ri_my_weight.getText().toString()) + 100 - i;
									Toast	toast = Toast.makeText(getApplicationContext(), "投资金额为100的整数倍", Toast.LENGTH_SHORT);
									 toast.setGravity(Gravity.CENTER, 0, -100);
									 toast.show();
									ri_my_weight.setText(j + "");
									rulerView2.setSelectedValue(j + "");
									rulerView2.invalidate();
								}
								profit(Integer.parseInt(ri_my_weight.getText().toString()));
								ri_my_weight.setSelection(ri_my_weight.getText().length());
							}
							
						}
					} catch (Exception e) {
					}
					// Whatever branch ran, the cursor is hidden again; only a click on the field
					// turns it back on.
					ri_my_weight.setCursorVisible(false);
					return true;
				}
				return false;
				
			}
		});
		// Keeps the EditText in step with the wheel. Each setText here also fires textWatcher,
		// which leaves amounts from 100 up to 100000 (normal mode) or max (capped mode) unchanged.
		rulerView2.setScrollingListener(new OnWheelScrollListener<String>() {

			@Override
			public void onScrollingStarted(RulerWheel wheel) {

			}

			@Override
			public void onChanged(RulerWheel wheel, String oldValue, String newValue) {
				try {
					ri_my_weight.setCursorVisible(false);
					// Entry "0" on the ruler snaps back to 100, because 100 is the smallest amount
					// allowed.
					if(Integer.parseInt(newValue)<100){
						rulerView2.setSelectedValue("100");
						profit(100);
						rulerView2.invalidate();
						ri_my_weight.setText("100");
						// Shown once per field click, so dragging across the low end does not
						// stack repeated toasts.
						if (tag) {
							tag = !tag;
							Toast toast = Toast.makeText(getApplicationContext(), "100元起投", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, -100);
							toast.show();
						}
						ri_my_weight.setSelection(ri_my_weight.getText().length());
					}else if(Integer.parseInt(newValue)>= max){
						rulerView2.setSelectedValue(max+"");
						rulerView2.invalidate();
						profit(max);
						ri_my_weight.setText(max + "");
						if (tag1) {
							tag1 = !tag1;
							// The text differs by mode: normal mode says the ruler stops at
							// 100000, capped mode says how much may be bought.
							if (is_activity == 0) {
								Toast toast = Toast.makeText(getApplicationContext(), "刻度尺最大支持10万元", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, -100);
								toast.show();
							} else{
								Toast toast = Toast.makeText(getApplicationContext(), "限购"+max+"元", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, -100);
								toast.show();
							}
							
						}
						ri_my_weight.setSelection(ri_my_weight.getText().length());
					}else{
					// Ruler entries are multiples of 100, so i is normally 0 and j equals the
					// value; the round-up only matters if setData ever receives other values.
					int i = Integer.parseInt(newValue) % 100;
					
					int j = 0;
				    if (i == 0) {
						j=Integer.parseInt(newValue);
					} else {
						j = Integer.parseInt(newValue) + 100 - i;
					}
					ri_my_weight.setText(j + "");
					rulerView2.setSelectedValue(j+"");
					profit(Integer.parseInt(ri_my_weight.getText().toString()));
					rulerView2.invalidate();
					ri_my_weight.setSelection(ri_my_weight.getText().length());
					}
					
				} catch (Exception e) {
				}	
			}

			@Override
			public void onScrollingFinished(RulerWheel wheel) {

			}
		});
	}

	/**
	 * Estimated return in two-decimal currency, shown in tv_profit with an image and caption tier.
	 * Normal mode: amount × total rate% / 365 × cycle days; for example 5000 at 7.3 for 30 days
	 * gives 5000 × 7.3 / 100 / 365 × 30 = 30.00.
	 */
	private void profit(int data) {
		double j = 0.00;
		if (is_activity == 0) {
		double	ret = (data * mData.getTotalRate() / 100 / 365) * mData.getCycle();
		// Rounds to cents: 30.004 × 100 = 3000.4, rounded to 3000, divided back to 30.0.
		j = (double)Math.round(ret*100)/100;
		} else {
			// Bonus rate arrives as a string and is parsed here; a value that is not a number
			// throws NumberFormatException out of profit.
			double jiaxi = Double.parseDouble(mData.getActivity_add_rate());
			double	ret =0.00;
			// The bonus rate runs for the whole cycle when the day count is 0 or above the cycle, and
			// otherwise for getActivity_add_day() days. With 10000, rate 8, bonus 2, a 90-day
			// cycle and 30 bonus days: 197.26 + 16.44 = 213.70.
			if (mData.getActivity_add_day() == 0 || mData.getActivity_add_day() > mData.getCycle()) {
			 ret = (data * mData.getRate() / 100 / 365)* mData.getCycle() + (data * jiaxi / 100 / 365)* mData.getCycle();
			} else {
			 ret = (data * mData.getRate() / 100 / 365)* mData.getCycle() + (data * jiaxi / 100 / 365) * mData.getActivity_add_day();
			}
			j = (double)Math.round(ret*100)/100;
		}
		
			// Tiers are (0,10], (10,50], (50,150], (150,500], (500,1000]; the last else branch
			// takes both 0 and anything over 1000, so 30.00 gets the second tier and 0.00 the top
			// one.
			if (j <= 10 && j > 0) {
				iv_profit.setImageResource(R.drawable.xinshou_binggun);
				tv_profittext.setText("来根冰棍消消暑!");
			} else if (j > 10 && j <= 50) {
				iv_profit.setImageResource(R.drawable.xinshou_dianying);
				tv_profittext.setText("看场电影解疲劳!");
			} else if (j > 50 && j <= 150) {
				iv_profit.setImageResource(R.drawable.dache);
				tv_profittext.setText("打车上班不用愁!");
			} else if (j > 150 && j <= 500) {
				iv_profit.setImageResource(R.drawable.xinshou_wancan);
				tv_profittext.setText("带TA约会享晚餐!");
			} else if (j > 500 && j <= 1000) {
				iv_profit.setImageResource(R.drawable.jiankang);
				tv_profittext.setText("送父母健康快乐!");
			} else {
				iv_profit.setImageResource(R.drawable.nianyefan);
				tv_profittext.setText("享受美味年夜饭!");

			}
		// Two-decimal text, so 30.0 shows as "30.00"; String.format follows the device's default
		// locale for the decimal mark.
		String result = String.format("%.2f", j);
		tv_profit.setText(result);
	}
	/**
	 * Gets the share controller and wraps it in UMShareManager; the share cases in onClick set the
	 * content through the manager and post through the controller.
	 */
	private void initSocialSDK() {//初始化分享
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		shareManager = new UMShareManager(mController, this);
	}
		/**
		 * Filled only when a share-info request succeeds, which is also when the share panel is
		 * made visible; the share click cases read it.
		 */
		protected Entity_Share mShareInfo;
	/**
	 * Runs after every successful detail fetch. It fills the ruler, sets the mode's buttons and
	 * copies mData into the labels, then sets the buttons from the loan status.
	 */
	private void initView() {
		List<String> list2 = new ArrayList<String>();
		// 滚轴实例化初始化数据
		if(is_activity ==0){
			// Normal mode: 0 to 100000 in steps of 100 is 1001 entries; then four entries past
			// 100000 and the "100000+" marker are added.
			for (int i = 0; i < 100100; i = (i + 100)) {
				list2.add(i + "");
			}
			list2.add("100100");
			list2.add("100200");
			list2.add("100300");
			list2.add("100400");
			list2.add("100000+");
			max = 100000;
			// Normal mode shows the high-shop button and the standard buy row and hides the newbie
			// buy button; capped mode does the opposite.
			invest_proj_regular_buy_highshop.setVisibility(View.VISIBLE);
			invest_proj_regular_buy_ll.setVisibility(View.VISIBLE);
			loanInfo_newbie_buy_btn.setVisibility(View.GONE);
		} else {
			invest_proj_regular_buy_ll.setVisibility(View.GONE);
			invest_proj_regular_buy_highshop.setVisibility(View.GONE);
			loanInfo_newbie_buy_btn.setVisibility(View.VISIBLE);
			// Capped mode: 0 to 50000 in steps of 100, 501 entries, with no marker entry.
			for (int i = 0; i < 50100; i = (i + 100)) {
				list2.add(i + "");
			}
			max = 50000;
		}
		rulerView2.setData(list2);
		rulerView2.setDataModel(1);
		// Only the first load starts the ruler at 5000 with its projected return; later loads from
		// onResume leave the amount alone.
		if (efault) {
			rulerView2.setSelectedValue("5000");
			profit(5000);
			efault = !efault;
		}
		title_tv.setText(mData.getName());
		BigDecimal b = new BigDecimal(mData.getTotalMoney());
		b.toPlainString();
		tv_sum.setText(mData.getCycle() + "天期限");
		tv_rate.setText(mData.getRate()+"");
		// The bonus badge is hidden only when the rate text is empty. The day count is added only
		// when it is neither 0 nor the whole cycle; for example rate 2, 30 days of a 90-day cycle
		// gives "+2% | 30天".
		if(!(mData.getActivity_add_rate() +"").equalsIgnoreCase("")){
			regular_small_rl.setVisibility(View.VISIBLE);
		if(mData.getActivity_add_day() == 0){
			regular_rate_add_tv.setText("+"+mData.getActivity_add_rate() + "%");
		}else if(mData.getActivity_add_day() == mData.getCycle()){
		    regular_rate_add_tv.setText("+"+mData.getActivity_add_rate() +"%");
		}else {
			regular_rate_add_tv.setText("+"+mData.getActivity_add_rate() +"%"+" | "+ mData.getActivity_add_day() +"天");
		}} else {
			regular_small_rl.setVisibility(View.INVISIBLE);
		}
		tg_progress.setType(mData.getCollateralType());
		tg_progress.setProgress(mData.getProgress());
		bar1.setProgress((int)mData.getProgress());
		invest_proj_regular_progress_txet.setText("进度：" + (int)mData.getProgress() + "%");
		tv_available.setText(mData.getAvailableInvestMoney() + " 元");
		tv_people.setText(mData.getInvestNums() + "人");
		tv_start.setText(mData.getStartRateTime());
		tv_end.setText(mData.getEndTime());
		tv_method.setText(mData.getReceivedWay());
		tv_request.setText(mData.getInvestCondition());
		tv_safe.setText(mData.getGuaranteeMeasure());
		tv_notice.setText(mData.getNotice());
		
		// Status decides the button labels and whether the buy buttons are enabled. 9, 10 and 11
		// share one disabled state, and a status not listed leaves the buttons as they were.
		switch (mData.getStatus()) {
		case 7:
			// 预热中状态
			clock_ll.setVisibility(View.GONE);
			buy_btn.setVisibility(View.VISIBLE);
			buy_btn.setText("预热中");
			loanInfo_newbie_buy_btn.setText("预热中");
			buy_btn.setEnabled(false);
			loanInfo_newbie_buy_btn.setEnabled(false);
			invest_proj_regular_buy_highshop.setEnabled(false);
			sell_notice.setVisibility(View.VISIBLE);
			// Needs at least one sell-time entry: the notice shows the formatted start of the
			// first entry.
			String date = UtilsTools.FormateDateToString3(((Entity_Sell_Time) mData.getSellTime().get(0)).getStart());
			sell_notice.setText(date + "发放");
			break;
		case 8:
			// 预热后状态
			clock_ll.setVisibility(View.GONE);
			buy_btn.setVisibility(View.VISIBLE);
			buy_btn.setText("快，去赚钱");
			loanInfo_newbie_buy_btn.setText("快，去赚钱");
			buy_btn.setEnabled(true);
			loanInfo_newbie_buy_btn.setEnabled(true);			
			invest_proj_regular_buy_highshop.setEnabled(true);
			break;
		case 9:
		case 10:
		case 11:
			clock_ll.setVisibility(View.GONE);
			buy_btn.setVisibility(View.VISIBLE);
			buy_btn.setText("等待放款");
			loanInfo_newbie_buy_btn.setText("等待放款");
			buy_btn.setEnabled(false);
			loanInfo_newbie_buy_btn.setEnabled(false);
			invest_proj_regular_buy_highshop.setEnabled(false);
			break;
		case 12:
			// 开始还款状态
			clock_ll.setVisibility(View.GONE);
			buy_btn.setVisibility(View.VISIBLE);
			buy_btn.setText("回款中");
			loanInfo_newbie_buy_btn.setText("回款中");
			buy_btn.setEnabled(false);
			loanInfo_newbie_buy_btn.setEnabled(false);
			invest_proj_regular_buy_highshop.setEnabled(false);
			break;
		case 13:
			//结束状态
			clock_ll.setVisibility(View.GONE);
			buy_btn.setVisibility(View.VISIBLE);
			buy_btn.setText("已结束");
			loanInfo_newbie_buy_btn.setText("已结束");
			buy_btn.setEnabled(false);
			loanInfo_newbie_buy_btn.setEnabled(false);
			invest_proj_regular_buy_highshop.setEnabled(false);
			break;
		}
	}

	private Button loanInfo_newbie_buy_btn;

	/**
	 * Binds every view, reads the screen height and the guide version data, and attaches the click
	 * and scroll-edge listeners; setListener depends on the fields set here.
	 */
	private void initWidget() {
		//获得高度
		WindowManager wm=(WindowManager)getSystemService(Context.WINDOW_SERVICE);
		// Screen height in pixels; the focus runnable uses it to choose how far to scroll.
		height =wm.getDefaultDisplay().getHeight();
		rulerView2 = (RulerWheel) findViewById(R.id.ruler_view2);
		ri_my_weight = (EditText) findViewById(R.id.ri_my_weight);
		ri_my_weight.setCursorVisible(false);
		ri_my_weight.addTextChangedListener(textWatcher);
		bar1 = (ProgressBar) findViewById(R.id.progressBar1);
		bar1.setMax(100);
		tv_profit = (TextView) findViewById(R.id.tv_profit);
		investment = (TextView) findViewById(R.id.textView2);
		iv_profit = (ImageView) findViewById(R.id.iv_profit);
		tv_profittext = (TextView) findViewById(R.id.tv_profittext);
		loanInfo_newbie_buy_btn = (Button) findViewById(R.id.loanInfo_newbie_buy_btn);
		invest_proj_regular_buy_ll = (LinearLayout) findViewById(R.id.invest_proj_regular_buy_ll);
		invest_proj_regular_progress_txet = (TextView) findViewById(R.id.invest_proj_regular_progress_txet);
		pager = (ViewPager) findViewById(R.id.gsg_welcome);
		wenantv = (TextView) findViewById(R.id.wenantv);
		wenantitle = (TextView) findViewById(R.id.wenantitle);
		gsg_close = (ImageView) findViewById(R.id.gsg_close);
		ll_group = (LinearLayout) findViewById(R.id.ll_group);
		ll_getAgain = (RelativeLayout) findViewById(R.id.ll_getAgain);
		guides = new ArrayList<View>();
		wenantitle.getPaint().setFakeBoldText(true);
		// Reads the stored guide version (0 when missing) and the running app's version code; the
		// high-shop click compares the two.
		preferences = mContext.getSharedPreferences("USER", Context.MODE_PRIVATE);
		code = preferences.getInt("versionCode1", 0);
		getAppVersionCode = UtilsTools.GetAppVersionCode(mContext);
		tv_available = (TextView) findViewById(R.id.invest_proj_regular_tv_sum);
		tv_people = (TextView) findViewById(R.id.invest_proj_regular_tv_people);
		tv_start = (TextView) findViewById(R.id.invest_proj_regular_tv_start);
		tv_end = (TextView) findViewById(R.id.invest_proj_regular_tv_end);
		tv_method = (TextView) findViewById(R.id.invest_proj_regular_tv_method);
		tv_request = (TextView) findViewById(R.id.invest_proj_regular_tv_request);
		tv_safe = (TextView) findViewById(R.id.invest_proj_regular_tv_safe);
		tv_notice = (TextView) findViewById(R.id.invest_proj_regular_tv_notice);
		tv_rate = (TextView) findViewById(R.id.invest_proj_regular_rate);
		tv_sum = (TextView) findViewById(R.id.invest_proj_regular_date_sum_info);
		regular_small_rl = (RelativeLayout)findViewById(R.id.regular_small_rl);
		regular_rate_add_tv = (TextView)findViewById(R.id.regular_rate_add_tv);
		invest_proj_regular_buy_highshop = (Button) findViewById(R.id.invest_proj_regular_buy_highshop);
		clock_ll = (LinearLayout) findViewById(R.id.invest_proj_regular_clock_ll);
		buy_btn = (Button) findViewById(R.id.invest_proj_regular_buy_btn);
		clock_tv = (TextView) findViewById(R.id.invest_proj_regular_clock);
		sell_notice = (TextView) findViewById(R.id.invest_proj_regular_sell_notice);
		tg_progress = (TG_Propgress) findViewById(R.id.invest_proj_regular_progress);
		title_opt_img = (ImageView) findViewById(R.id.title_opt_img);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt_img = (ImageView) findViewById(R.id.title_opt_img);
		// The title's option image becomes the share icon, and its clicks go to onClick's share
		// case.
		title_opt_img.setImageDrawable(getResources().getDrawable(R.drawable.share));
		title_opt_img.setVisibility(View.VISIBLE);

		title_back.setOnClickListener(this);
		title_opt_img.setOnClickListener(this);
		// 闹钟
		findViewById(R.id.invest_proj_regular_clock_ll).setOnClickListener(this);
		findViewById(R.id.invest_proj_regular_buy_btn).setOnClickListener(this);

		mBorderScrollView = (BorderScrollView) findViewById(R.id.invest_proj_regular_scroll_view);
		// The scroll view calls onBottom and onTop on this activity when it reaches an edge.
		mBorderScrollView.setOnBorderListener(this);
		// 分享的ui控件的初始化
		ll_share = (LinearLayout) findViewById(R.id.ll_share);

		ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
		ll_wecircle = (LinearLayout) findViewById(R.id.ll_wecircle);
		ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
		ll_zone = (LinearLayout) findViewById(R.id.ll_zone);
		ll_sms = (LinearLayout) findViewById(R.id.ll_sms);

		rl_share = (RelativeLayout) findViewById(R.id.rlShare);
		tv_cancle = (TextView) findViewById(R.id.tv_share_cancle);
		invest_proj_regular_buttom = (LinearLayout) findViewById(R.id.invest_proj_regular_buttom);
		// view切换
		rl_scroll = (RelativeLayout) findViewById(R.id.rl_scroll);
		rl_fragment = (RelativeLayout) findViewById(R.id.rl_fragment);
		// Loads three animations here; setAnimation loads the fourth and attaches the listeners
		// that change visibility when each ends.
		loadAnimation = AnimationUtils.loadAnimation(this, R.anim.one_to_none);
		loadAnimation2 = AnimationUtils.loadAnimation(this, R.anim.none_to_one);
		loadAnimation3 = AnimationUtils.loadAnimation(this,
				R.anim.one_to_none2);
		// fragement+切换
		view_hqb = findViewById(R.id.view_hqb);
		view_lqt = findViewById(R.id.view_lqt);
		view_dq = findViewById(R.id.view_dq);
		view_wk = findViewById(R.id.view_wk);
		tv_hqb = (TextView) findViewById(R.id.tv_hqb);
		tv_lqt = (TextView) findViewById(R.id.tv_lqt);
		tv_dq = (TextView) findViewById(R.id.tv_dq);
		tv_wk = (TextView) findViewById(R.id.tv_wk);
		rl_hqb = (RelativeLayout) findViewById(R.id.rl_hqb);
		rl_lqt = (RelativeLayout) findViewById(R.id.rl_lqt);
		rl_dq = (RelativeLayout) findViewById(R.id.rl_dq);
		rl_wk = (RelativeLayout) findViewById(R.id.rl_wk);
		setAnimation();
	}

	/**
	 * Visibility changes wait for each animation to end: loadAnimation hides the scroll area,
	 * loadAnimation2 shows the fragment area, loadAnimation4 hides the fragment area.
	 * loadAnimation3 needs no listener.
	 */
	private void setAnimation() {
		loadAnimation4 = AnimationUtils.loadAnimation(this,
				R.anim.none_to_one2);
		loadAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rl_scroll.setVisibility(View.GONE);
			}
		});

		loadAnimation2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rl_fragment.setVisibility(View.VISIBLE);
			}
		});

		loadAnimation4.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rl_fragment.setVisibility(View.GONE);
			}
		});
	}

	// fragment切换
	private void switchTo(int index) {
		// Fragments are first looked up by tag, so any the FragmentManager already holds, such as
		// after recreation, are reused and not added a second time. All are hidden, then the
		// chosen one is added or shown. An index outside 1–4 only hides them.
		FragmentTransaction mFragmentTrans = getSupportFragmentManager()
				.beginTransaction();
		if (fragment1 == null) {
			fragment1 = (FragmentProjectInformation) getSupportFragmentManager().findFragmentByTag("fragment1");
		}
		if (fragment2 == null) {
			fragment2 = (FragmentRiskControl) getSupportFragmentManager().findFragmentByTag("fragment2");
		}
		if (fragment3 == null) {
			fragment3 = (FragmentPaymentSchedule) getSupportFragmentManager().findFragmentByTag("fragment3");
		}
		if (fragment4 == null) {
			fragment4 = (FragmentInvestmentRecord) getSupportFragmentManager().findFragmentByTag("fragment4");
		}
		this.hideFragments(mFragmentTrans);
		switch (index) {
		case 1:
			if (fragment1 == null) {
				fragment1 = new FragmentProjectInformation();
				mFragmentTrans.add(R.id.frame_content, fragment1, "fragment1");
			} else {
				mFragmentTrans.show(fragment1);
			}
			break;
		case 2:
			if (fragment2 == null) {
				fragment2 = new FragmentRiskControl();
				mFragmentTrans.add(R.id.frame_content, fragment2, "fragment2");
			} else {
				mFragmentTrans.show(fragment2);
			}
			break;
		case 3:
			if (fragment3 == null) {
				fragment3 = new FragmentPaymentSchedule();
				mFragmentTrans.add(R.id.frame_content, fragment3, "fragment3");
			} else {
				mFragmentTrans.show(fragment3);
			}
			break;
		case 4:
			if (fragment4 == null) {
				fragment4 = new FragmentInvestmentRecord();
				mFragmentTrans.add(R.id.frame_content, fragment4, "fragment4");
			} else {
				mFragmentTrans.show(fragment4);
			}
			break;
		}
		mFragmentTrans.commit();
		// The selected tab gets the main colour for both text and underline; the others get the
		// text colour and the background colour.
		tv_hqb.setTextColor(index == 1 ? COLOR_MAIN : COLOR_TEXT);
		view_hqb.setBackgroundColor(index == 1 ? COLOR_MAIN : COLOR_BACK);
		tv_lqt.setTextColor(index == 2 ? COLOR_MAIN : COLOR_TEXT);
		view_lqt.setBackgroundColor(index == 2 ? COLOR_MAIN : COLOR_BACK);
		tv_dq.setTextColor(index == 3 ? COLOR_MAIN : COLOR_TEXT);
		view_dq.setBackgroundColor(index == 3 ? COLOR_MAIN : COLOR_BACK);
		tv_wk.setTextColor(index == 4 ? COLOR_MAIN : COLOR_TEXT);
		view_wk.setBackgroundColor(index == 4 ? COLOR_MAIN : COLOR_BACK);
	}

	/**
	 * Queues a hide for every fragment created so far, so that only the one switchTo shows next
	 * stays visible.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (fragment1 != null) {
			transaction.hide(fragment1);
		}
		if (fragment2 != null) {
			transaction.hide(fragment2);
		}
		if (fragment3 != null) {
			transaction.hide(fragment3);
		}
		if (fragment4 != null) {
			transaction.hide(fragment4);
		}
	}

	private void initData() {
		API_loan_regulardetails();
	}

	/**
	 * GET request with the loan id as a query parameter, queued on the app-wide Volley queue,
	 * which delivers its callbacks on the main thread.
	 */
	private void API_loan_regulardetails() {
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				SysConfig.Loan_Regulardetails + "?loanId=" + mLoanId,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "API_loan_regulardetails ->" + response);
						Entity_Return Re = new Entity_Return(response);
						// Code 0 means success. is_activity must be set before initView, because
						// initView and profit choose their mode from it; any other code shows the
						// server's message.
						if (Re.getCode() == 0) {
							mData = new Entity_Main_Regular_Detail(Re.getData());
							is_activity =  mData.getIs_activity();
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

	// -----------------获取焦点处理
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 拿到当前焦点控件View对象
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch falls outside its
	 * window bounds. In that case the amount is validated first: empty text becomes 5000, and the
	 * same clamp and round-up as the Done handler runs.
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
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				// 隐藏ri_my_weight的光标并校验输入金额
				ri_my_weight.setCursorVisible(false);
				try {
					if (ri_my_weight.getText().toString().equals("")) {
						ri_my_weight.setText("5000");
					}
					if (is_activity ==0) {
					if (Integer.parseInt(ri_my_weight.getText().toString()) < 100) {
						rulerView2.setSelectedValue("100");
						profit(100);
						ri_my_weight.setText("100");
						rulerView2.invalidate();
						Toast	toast = Toast.makeText(getApplicationContext(), "100元起投", Toast.LENGTH_SHORT);
						 toast.setGravity(Gravity.CENTER, 0, -100);
						 toast.show();
						ri_my_weight.setSelection(ri_my_weight.getText().length());
						clock_ll.setOnClickListener(null);
						buy_btn.setOnClickListener(null);
					} else if(Integer.parseInt(ri_my_weight.getText().toString()) <= 500000){
						int i = Integer.parseInt(ri_my_weight.getText().toString()) % 100;
						if (i == 0) {
							int j = Integer.parseInt(ri_my_weight.getText().toString());
							if(j > max){
								rulerView2.setSelectedValue("100000+");
								rulerView2.invalidate();
							}else{
								rulerView2.setSelectedValue(j + "");
								rulerView2.invalidate();
							}
							clock_ll.setOnClickListener(LoanInfoRegularActivity.this);
							buy_btn.setOnClickListener(LoanInfoRegularActivity.this);
						} else {
							int j = Integer.parseInt(ri_my_weight.getText().toString()) + 100 - i;
							Toast	toast = Toast.makeText(getApplicationContext(), "投资金额为100的整数倍", Toast.LENGTH_SHORT);
							 toast.setGravity(Gravity.CENTER, 0, -100);
							 toast.show();
							ri_my_weight.setText(j + "");
							if(j > max){
								rulerView2.setSelectedValue("100000+");
								rulerView2.invalidate();
							}else{
								rulerView2.setSelectedValue(j+"");
								rulerView2.invalidate();
							}
							clock_ll.setOnClickListener(null);
							buy_btn.setOnClickListener(null);
						}
						profit(Integer.parseInt(ri_my_weight.getText().toString()));
						ri_my_weight.setSelection(ri_my_weight.getText().length());
					} 
					}else {
						/**
						 * 高加息输入
						 */
						
						if (Integer.parseInt(ri_my_weight.getText().toString()) < 100) {
							rulerView2.setSelectedValue("100");
							profit(100);
							ri_my_weight.setText("100");
							rulerView2.invalidate();
							Toast	toast = Toast.makeText(getApplicationContext(), "100元起投", Toast.LENGTH_SHORT);
							 toast.setGravity(Gravity.CENTER, 0, -100);
							 toast.show();
							ri_my_weight.setSelection(ri_my_weight.getText().length());
							clock_ll.setOnClickListener(null);
							buy_btn.setOnClickListener(null);
							
							
						} else if(Integer.parseInt(ri_my_weight.getText().toString()) >= max){
							rulerView2.setSelectedValue(max+"");
							rulerView2.invalidate();
							ri_my_weight.setText(max+"");
							profit(Integer.parseInt(ri_my_weight.getText().toString()));
							Toast	toast = Toast.makeText(getApplicationContext(), "限购"+max+"元", Toast.LENGTH_SHORT);
							 toast.setGravity(Gravity.CENTER, 0, -100);
							 toast.show();
							clock_ll.setOnClickListener(null);
							buy_btn.setOnClickListener(null);
							ri_my_weight.setSelection(ri_my_weight.getText().length());
						}else {
							int i = Integer.parseInt(ri_my_weight.getText().toString()) % 100;
							if (i == 0) {
								rulerView2.setSelectedValue(Integer.parseInt(ri_my_weight.getText().toString()) + "");
								rulerView2.invalidate();
								clock_ll.setOnClickListener(this);
								buy_btn.setOnClickListener(this);
							} else {
								int j = Integer.parseInt(ri_my_weight.getText().toString()) + 100 - i;
								Toast	toast = Toast.makeText(getApplicationContext(), "投资金额为100的整数倍", Toast.LENGTH_SHORT);
								 toast.setGravity(Gravity.CENTER, 0, -100);
								 toast.show();
								ri_my_weight.setText(j + "");
								rulerView2.setSelectedValue(j + "");
								rulerView2.invalidate();
								clock_ll.setOnClickListener(null);
								buy_btn.setOnClickListener(null);
							}
							profit(Integer.parseInt(ri_my_weight.getText().toString()));
							ri_my_weight.setSelection(ri_my_weight.getText().length());
						}
					}
				} catch (Exception e) {
					clock_ll.setOnClickListener(null);
					buy_btn.setOnClickListener(null);
				}	
				// Returning true tells dispatchTouchEvent to hide the keyboard.
				return true;
			}
		}
		return false;
	}

	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_hqb:
			switchTo(1);
			break;
		case R.id.rl_lqt:
			switchTo(2);
			break;
		// Each share case fills the platform's content through shareManager, then posts through
		// mController; mShareListener logs the outcome.
		case R.id.ll_wechat: // 点击微信分享
			SHARE_MEDIA wx_platform = SHARE_MEDIA.WEIXIN;// 微信好友
			shareManager.setWXFriendShare(mShareInfo.getUrl(), mShareInfo.getDesription(), mShareInfo.getTitle(), mShareInfo.getLogo());
			mController.postShare(mContext, wx_platform, mShareListener);
			break;

		case R.id.ll_wecircle: // 朋友圈
			SHARE_MEDIA circle_platform = SHARE_MEDIA.WEIXIN_CIRCLE;// 朋友圈
			shareManager.setWXShare(mShareInfo.getUrl(), mShareInfo.getDesription(), mShareInfo.getTitle(), mShareInfo.getLogo());
			mController.postShare(mContext, circle_platform, mShareListener);
			break;

		case R.id.ll_qq: // qq好友
			SHARE_MEDIA qq_platform = SHARE_MEDIA.QQ;// qq
			shareManager.setQQShare(mShareInfo.getUrl(), mShareInfo.getDesription(), mShareInfo.getTitle(),mShareInfo.getLogo());
			mController.postShare(mContext, qq_platform, mShareListener);
			break;
		case R.id.ll_zone: // QQ空间
			SHARE_MEDIA z_platform = SHARE_MEDIA.QZONE;// QQ空间
			shareManager.setQQZoneShare(mShareInfo.getUrl(), mShareInfo.getDesription(), mShareInfo.getTitle(), mShareInfo.getLogo());
			mController.postShare(mContext, z_platform, mShareListener);
			break;

		case R.id.ll_sms:
			SHARE_MEDIA sms_platform = SHARE_MEDIA.SMS;// 短信
			// SMS has no separate title or image: the body is the description followed directly by
			// the URL.
			shareManager.setSmsShare(mShareInfo.getDesription() + mShareInfo.getUrl());
			mController.postShare(mContext, sms_platform, mShareListener);
			break;
		case R.id.rl_dq:
			switchTo(3);
			break;
		case R.id.rl_wk:
			switchTo(4);
			break;
		// Toggles a reminder keyed by the loan id. With none set, the alarm is scheduled for the
		// latest sell time that AppTools picks from mData's sell times.
		case R.id.invest_proj_regular_clock_ll: {
			if (mData == null) {
				break;
			}
			if (AppTools.getClockState(mContext, mData.getId())) {
				// 已设置提醒则取消
				AppTools.cancleAlarm(mContext, mData.getId());
				clock_tv.setText("添加提醒");
			} else {
				AppTools.setAlarmManager(mContext, mData.getId(), AppTools.getLastestSellTime(mData.getSellTime()));
				clock_tv.setText("取消提醒");
			}

		}
			break;
		// Both buy buttons share this path: no user goes to login, certificate 0 goes to
		// authentication, and otherwise the loan id, amount text, profit text and product tag go
		// to InvestConfirm. This screen then finishes.
		case R.id.invest_proj_regular_buy_btn:// 购买
		case R.id.loanInfo_newbie_buy_btn:
			// GO TO BUY
			if (APP.Instance.mUser == null) {
				startActivity(new Intent(mContext,LoginActivity.class));
				return;
			} 
			if(APP.Instance.mUser.getCertificate()==0){
				startActivity(new Intent(mContext,AuthenticationActivity.class));
				return;
			}
			if (mData != null) {
				if(mData.getTag() == null){
		    		 Intent	intent = new Intent(mContext, InvestConfirm.class);
		    		 intent.putExtra("LoanId", mData.getId());
		    		 intent.putExtra("isGirl", "no");
		    		 intent.putExtra("LoanType", mData.getType());
		    		 // The amount is read from the field as it is at click time; the clamping runs
		    		 // only on Done, on wheel changes, on typing and on taps outside the field.
		    		 intent.putExtra("et_money",Integer.parseInt(ri_my_weight.getText().toString()));
		    		 intent.putExtra("tv_profit", tv_profit.getText().toString());
		    		 intent.putExtra("tag",1);//投资时候传入1是定期、不是活期
   				     mContext.startActivity(intent);
   				     finish();               
		    	 } else {
		    		 // Products tagged "女生" can be bought only by users whose getSex() is 2, and
		    		 // for them the total rate is passed as "addRate".
		    		 if(mData.getTag().equals("女生") && !(APP.Instance.mUser.getSex()==2)){
			    		 UtilsTools.MsgBox(mContext,"此产品只有女生用户才可买哦~");
			    		 return;
			    	 }
		    		 Intent	intent = new Intent(mContext, InvestConfirm.class);
		    		 intent.putExtra("LoanId", mData.getId());
		    		 if(mData.getTag().equals("女生")){
		    			 intent.putExtra("isGirl", "yes");
		    			 intent.putExtra("addRate", mData.getTotalRate());
		    		 } else {
		    			 intent.putExtra("isGirl", "no");
		    		 }
		    		 intent.putExtra("LoanType", mData.getType());
		    		 intent.putExtra("et_money",Integer.parseInt(ri_my_weight.getText().toString()));
		    		 intent.putExtra("tv_profit", tv_profit.getText().toString());
		    		 intent.putExtra("tag",1);//投资时候传入1是定期、不是活期
				     mContext.startActivity(intent);
				     finish();   
		    	 }
				
			}
			break;

		// Shows the cursor and re-arms both wheel toasts; 200 ms later the runnable scrolls the
		// page and moves focus to the field.
		case R.id.ri_my_weight:
			ri_my_weight.setCursorVisible(true);
			tag = true;
			tag1 = true;
			handler.postDelayed(runnable, 200);
			break;
		// After the login and certification checks, the first click after an app version rise
		// shows the four-page guide; otherwise the high-shop detail for mData opens.
		case R.id.invest_proj_regular_buy_highshop:
			// GO TO BUY
			if (APP.Instance.mUser == null) {
				startActivity(new Intent(mContext,LoginActivity.class));
				return;
			}
			if(APP.Instance.mUser.getCertificate()==0){
				startActivity(new Intent(mContext,AuthenticationActivity.class));
				return;
			}
			 if(getAppVersionCode>code && Label){
   			  Label = !Label;
   			  ll_getAgain.setVisibility(View.VISIBLE);
   			  //判断执行引导
   			 preferences.edit().putInt("versionCode1", getAppVersionCode).commit();
   			//载入图片资源ID
   		     
   		     for(int i=0;i<ids.length;i++){
   		      //初始化引导图片列表
   		      ImageView iv = new ImageView(this);
   		      // One full-screen image per drawable in ids; the same index gets a dot in ll_group,
   		      // and the first dot starts selected.
   		      iv.setImageResource(ids[i]);
   		      
   		      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
   		         LayoutParams.MATCH_PARENT,
   		         LayoutParams.MATCH_PARENT);
   		      iv.setLayoutParams(params);
   		      iv.setScaleType(ScaleType.FIT_XY);
   		      guides.add(iv);
   		      //添加点
   		      if(i!=ids.length){
   		    	  if(i==0){
   		    		  wenantitle.setVisibility(View.VISIBLE);
  						wenantv.setVisibility(View.VISIBLE);
  						wenantitle.setText("拔得头筹");
  						wenantitle.setTextColor(getResources().getColor(R.color.text_lan));
  						wenantv.setText("投资第一名的人可获荣誉，且满10000元可获红包");
   		    	  }
   		      LinearLayout.LayoutParams params1;
   		    	  ImageView t = new ImageView(this);
   		    	  // Screens wider than 600 px get 25 px dots with 10/15 margins; others get 15 px
   		    	  // dots with 5/10 margins.
   		    	  int ScreenWidth = UtilsTools.getCurScreenWidth(this);
   		    	  if(ScreenWidth>600){ 
		  		  params1 = new LinearLayout.LayoutParams(25,25);
		  		  params1.setMargins(10, 15, 10, 15);//设置小圆点的间隔
   		    	  }  else {
   		    		params1 = new LinearLayout.LayoutParams(15,15);
  		  		  params1.setMargins(5, 10, 5, 10);//设置小圆点的间隔
   		    	  }
		  		  t.setLayoutParams(params1);
		  		ll_group.addView(t);	  
  		      //第一个点被选中
  		      if(i==0){
  		    	ll_group.getChildAt(i).setBackgroundResource(R.drawable.button01);
  		      }else{
  		    	 ll_group.getChildAt(i).setBackgroundResource(R.drawable.button);
  		      }
   		      }
   		     }
   		    //实例化适配器
   		     AdapterWelcome adapter = new AdapterWelcome(guides);
   		     pager.setAdapter(adapter);
   		     //给ViewPager设置状态改变的监听
   		     pager.addOnPageChangeListener(new OnPageChangeListener() {
   				// Tracks whether the pager settled after the last drag, so that a drag that cannot
   				// move past the last page can be told from a swipe that just reached it.
   				private boolean misScrolled;
   		      @Override
   		      /**
   		       * 当页面变化时回调
   		       */
   		      public void onPageSelected(int position) {
   		       //改变小圆点的背景
   		       for(int i=0;i<ids.length;i++){
   		        //判断当前显示的是第几页
   		        if(i==position %ids.length){   
   		        	 ll_group.getChildAt(i).setBackgroundResource(R.drawable.button01);
   		        }else{
   		        	ll_group.getChildAt(i).setBackgroundResource(R.drawable.button);
   		        }
   		       }
   		       if(position  == 0){
   		    	wenantitle.setVisibility(View.VISIBLE);
				wenantv.setVisibility(View.VISIBLE);
				wenantitle.setText("拔得头筹");
				wenantitle.setTextColor(getResources().getColor(R.color.text_lan));
				wenantv.setText("投资第一名的人可获荣誉，且满10000元可获红包");
   		       }
   		       if(position  == 1){
   		    	wenantitle.setVisibility(View.VISIBLE);
				wenantv.setVisibility(View.VISIBLE);
				wenantitle.setText("独挡一面");
				wenantitle.setTextColor(getResources().getColor(R.color.text_cheng));
				wenantv.setText("投资金额最高的人可获荣誉，且满100000元可获红包");
    		       }
   		       if(position  == 2){
   		    	wenantitle.setVisibility(View.VISIBLE);
				wenantv.setVisibility(View.VISIBLE);
				wenantitle.setText("一锤定音");
				wenantitle.setTextColor(getResources().getColor(R.color.text_qianlan));
				wenantv.setText("投资最后一名的人可获荣誉，且满5000元可获红包");
    		       }
   		       if(position  == 3){
   		    	wenantitle.setVisibility(View.GONE);
				wenantv.setVisibility(View.GONE);
    		       }
   		      }

   		      @Override
   		      /**
   		       * 当页面滚动的时候回调这个方法
   		       * position：当前页面的位置
   		       * positionOffset：当前页面滑动的比例
   		       * positionOffsetPixels：当前页面滑动的像素
   		       */
   		      public void onPageScrolled(int position, float positionOffset,
   		        int positionOffsetPixels) {
   		      }

   				@Override
   				public void onPageScrollStateChanged(int state) {
   					switch (state) {  
   					// 手指滑动时
   					case 1:
   						// Drag started: no settle has happened yet.
   						misScrolled = false;
   						break;
   					case 0:
   						// 滑动结束后，停在最后一页且未滑动过时进入详情页
   						if (pager.getCurrentItem() == pager.getAdapter().getCount() - 1 && !misScrolled) {
   							ll_getAgain.setVisibility(View.GONE);
   							Intent	intent = new Intent(mContext, RegularDetailsHighShopActivity.class);
   			     			intent.putExtra("LoanId", mLoanId);
   			     			mContext.startActivity(intent); 
   						}
   						misScrolled = true;
   						break;
   					case 2:
   						misScrolled = true;
   						break;
   						
   					}			

   				}
   		     });    
   			}else if (mData != null) {
   				 // GO TO BUY
   				 Intent	intent = new Intent(mContext, RegularDetailsHighShopActivity.class);
	     			// Guide already seen: opens the high-shop detail with the id from mData,
	     			// whereas the guide paths use mLoanId.
	     			intent.putExtra("LoanId", mData.getId());
	     			mContext.startActivity(intent);           
   			}

			break;
			
		case R.id.title_back: // 返回
			finish();
			break;
		// Sharing needs a user, since the share-info request sends the user id; without one the
		// login screen opens.
		case R.id.title_opt_img: // 分享
			if (APP.Instance.mUser != null) {
				API_share_getshare();
			} else {
				startActivity(new Intent(mContext, LoginActivity.class));
			}
			break;
		// Closing the guide both hides it and opens the high-shop detail with mLoanId.
		case R.id.gsg_close:
			ll_getAgain.setVisibility(View.GONE);
			// GO TO BUY
				Intent	intent = new Intent(mContext, RegularDetailsHighShopActivity.class);
     			intent.putExtra("LoanId", mLoanId);
     			mContext.startActivity(intent); 
			break;
		// Cancel hides the share panel and brings back the bottom bar that the share-info response
		// hid.
		case R.id.tv_share_cancle: //取消
			rl_share.setVisibility(View.GONE);
			invest_proj_regular_buttom.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Only logs the outcome: status 200 counts as success and anything else is logged with its
	 * code.
	 */
	SnsPostListener mShareListener = new SnsPostListener() {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {
			if (stCode == 200) {
				Log.d(TAG, "分享成功");
			} else {
				Log.d(TAG, "分享失败 : error code : " + stCode);
			}
		}
	};

	/**
	 * GET with the current user's id. On success it stores mShareInfo, shows the share panel and
	 * hides the bottom bar; errors show a message box. The caller has already checked that the
	 * user is not null.
	 */
	private void API_share_getshare() { // 获取分享信息
		StringRequest request = new StringRequest(Request.Method.GET, SysConfig.Share_GetShare + "?userId="+ APP.Instance.mUser.getId(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "API_share_getshare ->" + response);
				Entity_Return Re = new Entity_Return(response);
				if (Re.getCode() == 0) {
					mShareInfo = new Entity_Share(Re.getData());
					rl_share.setVisibility(View.VISIBLE);
					invest_proj_regular_buttom.setVisibility(View.GONE);
				} else {
					UtilsTools.MsgBox(mContext, Re.getMessage());

				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		});
		APP.Instance.mVollyQueue.add(request);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
		mBorderScrollView.scrollTo(0, 0);
	}

	@Override
	public void onBottom() {
		switchTo(1);
		rl_fragment.setVisibility(View.VISIBLE);
		rl_fragment.startAnimation(loadAnimation2);
		rl_scroll.startAnimation(loadAnimation);
	}

	@Override
	public void onTop() {
		
	}

	private TG_Propgress tg_progress;

	private Handler handler = new Handler();
	/**
	 * Posted 200 ms after a click on the amount field. It scrolls the page by 400 px on screens
	 * shorter than 1300 px and by 600 px otherwise, then gives the field focus.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if(height<1300){
				mBorderScrollView.scrollTo(0, 400);
			}else{
				mBorderScrollView.scrollTo(0, 600);
			}
			
			ri_my_weight.setFocusableInTouchMode(true);
			ri_my_weight.requestFocus();
		}
	};
	private int height;

	/**
	 * Live typing only moves the ruler and the estimate; rounding to multiples of 100 waits for
	 * Done or a tap outside. The setText calls inside re-enter onTextChanged, and each stops
	 * because the new value leaves its branch.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
        // 在EditText 文本改变之前

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        	 Log.d("TAG", "beforeTextChanged--------------->");
        }

        /**
         * 在EditText 文本改变时
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        	Log.d("TAG", "onTextChanged--------------->");
        	try {
				if (is_activity == 0) {
				// Below 100 the ruler and the estimate show 100, but the text is left alone, so a
				// user can type "5" on the way to "500".
				if (Integer.parseInt(ri_my_weight.getText().toString()) < 100) {
					rulerView2.setSelectedValue("100");
					profit(100);
					rulerView2.invalidate();
					ri_my_weight.setSelection(ri_my_weight.getText().length());
				}else if(Integer.parseInt(ri_my_weight.getText().toString()) > 500000){
					rulerView2.setSelectedValue("100000+");
					rulerView2.invalidate();
					// Setting 500000 re-enters this method with a value that is neither above nor
					// below 500000, so no branch runs and the recursion ends.
					ri_my_weight.setText("500000");
					profit(Integer.parseInt(ri_my_weight.getText().toString()));
					Toast	toast = Toast.makeText(getApplicationContext(), "限购50万元", Toast.LENGTH_SHORT);
					 toast.setGravity(Gravity.CENTER, 0, -100);
					 toast.show();
					ri_my_weight.setSelection(ri_my_weight.getText().length());
				}else if(Integer.parseInt(ri_my_weight.getText().toString()) < 500000 && Integer.parseInt(ri_my_weight.getText().toString()) > 100000){
					rulerView2.setSelectedValue("100000+");
					rulerView2.invalidate();
					profit(Integer.parseInt(ri_my_weight.getText().toString()));
					ri_my_weight.setSelection(ri_my_weight.getText().length());
				}
				} else {
					if (Integer.parseInt(ri_my_weight.getText().toString()) < 100) {
						rulerView2.setSelectedValue("100");
						profit(100);
						rulerView2.invalidate();
						ri_my_weight.setSelection(ri_my_weight.getText().length());
					} else if (Integer.parseInt(ri_my_weight.getText().toString()) > max) {
						rulerView2.setSelectedValue(max + "");
						rulerView2.invalidate();
						ri_my_weight.setText(max + "");
						profit(Integer.parseInt(ri_my_weight.getText().toString()));
						Toast toast = Toast.makeText(getApplicationContext(),"限购" + max + "元", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, -100);
						toast.show();
						ri_my_weight.setSelection(ri_my_weight.getText().length());
					}
				}
			} catch (Exception e) {
			}
        }


        /**
         * 文本改变之后
         */
        @Override
        public void afterTextChanged(Editable s) {
        	Log.d("TAG", "afterTextChanged--------------->");
        }
 };
}

/*
 * Shows the detail page for one current-type (活利投) loan product. initActivity reads the loan id,
 * type, cycle and rate from the launching Intent, binds the views and listeners, and sets up the
 * Umeng share service. Each onResume then requests the product detail by debtId over the app-wide
 * Volley queue. On a code-0 reply, initView fills the text fields, picks the button and reminder
 * layout from the status, and draws the seven-day profit chart. Share content is fetched only when
 * a logged-in user taps the share icon, and it must arrive before any share platform row is used,
 * because those handlers read mShareInfo.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.LineView;
import com.entity.Entity_Main_Current_Detail;
import com.entity.Entity_Profit;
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

import tools.AppTools;
import tools.UMShareManager;
import tools.UtilsTools;

/** 活利投-投资详情 */
public class LoanInfoCurrentActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Used only by the share listener's log calls; the request callbacks log under a literal tag
	 * of the same text.
	 */
	protected static final String TAG = "LoanInfoCurrentActivity";
	private TextView title_tv, tv_sum, tv_people, tv_start, tv_method, tv_request, tv_safe, tv_notice, tv_btn_sellnotice,
			tv_rate, tv_extra, clock_tv;
	private ImageView title_back, title_opt_img;
	private LinearLayout clock_ll, invest_proj_current_buttom;
	private Button buy_btn;
	private Context mContext;
	/**
	 * Filled from Intent extras that default to -1, -1 and 1 when absent; mLoanId becomes the
	 * debtId query parameter of the detail request.
	 */
	private int mLoanId, mLoanType, mCycle;
	/**
	 * Read from the "LoanRate" extra, defaulting to 0.
	 */
	private double mRate;
	/**
	 * Null until the first detail reply with code 0 arrives, then replaced by each later
	 * successful reply; initView and the buy and reminder handlers read it.
	 */
	private Entity_Main_Current_Detail mData;
	private LinearLayout ll_wechat, ll_wecircle, ll_qq, ll_zone, ll_sms;// 微信，朋友圈，qq,空间,短信
	private RelativeLayout rl_share;
	private TextView tv_cancle;
	private UMShareManager shareManager;
	private UMSocialService mController;
	/**
	 * Null until a share-content reply with code 0 arrives; every share platform case in onClick
	 * dereferences it.
	 */
	protected Entity_Share mShareInfo;
	private LinearLayout ll_share;

	/**
	 * @功能描述 : 初始化友盟分享组件
	 * @return void
	 */
	private void initSocialSDK() {
		// The controller is obtained under the descriptor "com.umeng.share", and shareManager is
		// built on that same controller. Each share case therefore configures content through
		// shareManager and then calls postShare on mController.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		shareManager = new UMShareManager(mController, LoanInfoCurrentActivity.this);
	}

	/**
	 * 注册监听器，当分享操作结束查看用户是否分享成功
	 */
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
			// Only status code 200 counts as success; either outcome is just logged and nothing is
			// shown to the user.
			if (stCode == 200) {
				Log.d(TAG, "分享成功");
			} else {
				Log.d(TAG, "分享失败 : error code : " + stCode);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void initActivity() {
		setContentView(R.layout.activity_loan_info_current);
		mContext = this;
		// When the extra is missing, the id stays -1 and the detail request is sent with
		// debtId=-1.
		mLoanId = getIntent().getIntExtra("LoanId", -1);
		mLoanType = getIntent().getIntExtra("LoanType", -1);
		mCycle = getIntent().getIntExtra("LoanCycle", 1);
		mRate = getIntent().getDoubleExtra("LoanRate", 0);
		// initWidget must run before setListener, because setListener attaches this activity to
		// views that initWidget looks up.
		initWidget();
		setListener();
		// Must run before any share row is tapped, since onClick uses both shareManager and
		// mController.
		initSocialSDK();
	}

	private void setListener() {
		ll_wechat.setOnClickListener(this);
		ll_wecircle.setOnClickListener(this);
		ll_qq.setOnClickListener(this);
		ll_zone.setOnClickListener(this);
		ll_sms.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);
		title_opt_img.setOnClickListener(this);
	}

	/**
	 * Called only from the successful detail response, so mData is non-null here.
	 */
	private void initView() {
		title_tv.setText(mData.getName());
		tv_sum.setText(new StringBuilder().append(mData.getAvailableInvestMoney()).append("元").toString());
		tv_people.setText(new StringBuilder().append(mData.getInvestNums()).append("人").toString());
		tv_start.setText(mData.getStartRateTime());
		tv_method.setText(mData.getReceivedWay());
		tv_request.setText(mData.getInvestCondition());
		tv_safe.setText(mData.getGuaranteeMeasure());
		tv_notice.setText(mData.getNotice());
		tv_rate.setText(new StringBuilder().append(mData.getRate()).toString());
		tv_extra.setText(mData.getExtraNotice());
		// 0: 可申购, 1: 待开售, 2: 已售罄
		switch (mData.getStatus()) {
		// Open for purchase: hides the sell notice and the reminder row, and shows an enabled
		// "马上申购" button.
		case 0:
			tv_btn_sellnotice.setVisibility(View.GONE);
			clock_ll.setVisibility(View.GONE);
			buy_btn.setVisibility(View.VISIBLE);
			buy_btn.setText("马上申购");
			buy_btn.setEnabled(true);
			break;
		// Not yet on sale: shows the sell notice and the reminder row and hides the buy button.
		// The reminder label comes from the alarm state AppTools has stored for this product id.
		case 1:
			tv_btn_sellnotice.setVisibility(View.VISIBLE);
			tv_btn_sellnotice.setText(mData.getSellNotice());
			buy_btn.setVisibility(View.GONE);
			clock_ll.setVisibility(View.VISIBLE);
			if (AppTools.getClockState(mContext, mData.getId())) {// 已设置闹铃
				clock_tv.setText("取消提醒");
			} else {// 未设置闹铃
				clock_tv.setText("添加提醒");
			}
			break;
		// Sold out: shows the sell notice and a disabled "卖光了" button. Any other status value
		// leaves the visibilities unchanged.
		case 2:
			tv_btn_sellnotice.setVisibility(View.VISIBLE);
			tv_btn_sellnotice.setText(mData.getSellNotice());
			clock_ll.setVisibility(View.GONE);
			buy_btn.setVisibility(View.VISIBLE);
			buy_btn.setText("卖光了");
			buy_btn.setEnabled(false);
			break;
		}
		initChart(mData.getSevenDayProfitRate());
	}

	private void initWidget() {
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt_img = (ImageView) findViewById(R.id.title_opt_img);
		tv_sum = (TextView) findViewById(R.id.invest_proj_current_tv_sum);
		tv_people = (TextView) findViewById(R.id.invest_proj_current_tv_people);
		tv_start = (TextView) findViewById(R.id.invest_proj_current_tv_start);
		tv_method = (TextView) findViewById(R.id.invest_proj_current_tv_method);
		tv_request = (TextView) findViewById(R.id.invest_proj_current_tv_request);
		tv_safe = (TextView) findViewById(R.id.invest_proj_current_tv_safe);
		tv_notice = (TextView) findViewById(R.id.invest_proj_current_tv_notice);
		tv_btn_sellnotice = (TextView) findViewById(R.id.invest_proj_current_btn_top_info);
		tv_rate = (TextView) findViewById(R.id.invest_proj_current_rate);
		tv_extra = (TextView) findViewById(R.id.invest_proj_current_extra);
		clock_ll = (LinearLayout) findViewById(R.id.invest_proj_current_clock_ll);
		buy_btn = (Button) findViewById(R.id.invest_proj_current_buy);
		clock_tv = (TextView) findViewById(R.id.invest_proj_current_clock);
		// The title bar's option image becomes the share icon; its click is registered in
		// setListener.
		title_opt_img.setImageDrawable(getResources().getDrawable(R.drawable.share));
		title_opt_img.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(this);
		// These taps, plus title_back, route to onClick; the share-panel rows and the share icon
		// are registered in setListener.
		findViewById(R.id.invest_proj_current_rl_bonds).setOnClickListener(this);
		findViewById(R.id.invest_proj_current_clock_ll).setOnClickListener(this);
		findViewById(R.id.invest_proj_current_buy).setOnClickListener(this);

		ll_share = (LinearLayout) findViewById(R.id.ll_share);

		ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
		ll_wecircle = (LinearLayout) findViewById(R.id.ll_wecircle);
		ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
		ll_zone = (LinearLayout) findViewById(R.id.ll_zone);
		ll_sms = (LinearLayout) findViewById(R.id.ll_sms);
		rl_share = (RelativeLayout) findViewById(R.id.rlShare);
		tv_cancle = (TextView) findViewById(R.id.tv_share_cancle);
		// Toggled opposite rl_share, so that the share panel and the bottom buy bar never show
		// together.
		invest_proj_current_buttom = (LinearLayout) findViewById(R.id.invest_proj_current_buttom);
	}

	private void initData() {
		API_loan_currentdetails();
	}

	/**
	 * @功能描述 : 活利投-投资详情
	 * @return void
	 */
	private void API_loan_currentdetails() {
		// The URL is Loan_Currentdetails followed by "?debtId=" and the id; for example, an id of
		// 15 gives "...?debtId=15".
		StringRequest stringRequest = new StringRequest(new StringBuilder().append(SysConfig.Loan_Currentdetails)
                .append("?debtId=").append(mLoanId).toString(),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("LoanInfoCurrentActivity", "API_loan_currentdetails ->" + response);
						Entity_Return Re = new Entity_Return(response);
						// Code 0 means success. Otherwise the server's message is shown and mData
						// and the views keep their previous content.
						if (Re.getCode() == 0) {
							mData = new Entity_Main_Current_Detail(Re.getData());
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
				});
		// The request only queues here; both callbacks run later, when the reply or failure
		// arrives.
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**
	 * Builds two parallel lists from the profit entries, with dates as the bottom labels and rates
	 * converted with Double.valueOf as the plotted values. An empty list yields a chart with no
	 * points.
	 */
	private void initChart(ArrayList<Entity_Profit> data) {
		LineView lineView = (LineView) findViewById(R.id.invest_proj_current_line_view);
		ArrayList<String> textList = new ArrayList<String>();
		ArrayList<Double> dataList = new ArrayList<Double>();
		for (int i = 0; i < data.size(); i++) {
			textList.add(data.get(i).getDate());
			dataList.add(Double.valueOf(data.get(i).getRate()));
		}
		lineView.setBottomTextList(textList);
		lineView.setDrawDotLine(true);
		lineView.setShowPopup(3);
		lineView.setDataList(dataList);
		// Asks the view to redraw with the new lists.
		lineView.postInvalidate();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId())
		{
		case R.id.ll_wechat:
			// 微信分享 目标url，内容，标题，图片
			SHARE_MEDIA wx_platform = SHARE_MEDIA.WEIXIN;
			// WeChat friend sharing sends the url, description, title and logo from the share
			// content fetched earlier.
			shareManager.setWXFriendShare(mShareInfo.getUrl(),mShareInfo.getDesription(), mShareInfo.getTitle(), mShareInfo.getLogo());
			mController.postShare(mContext, wx_platform, mShareListener);
			break;
		case R.id.ll_wecircle:
			
			// 微信朋友圈分享
			SHARE_MEDIA circle_platform = SHARE_MEDIA.WEIXIN_CIRCLE;
			shareManager.setWXShare(mShareInfo.getUrl(),mShareInfo.getDesription(), mShareInfo.getTitle(), mShareInfo.getLogo());
			mController.postShare(mContext, circle_platform, mShareListener);
			break;
		case R.id.ll_qq:
			SHARE_MEDIA qq_platform = SHARE_MEDIA.QQ;
			shareManager.setQQShare(mShareInfo.getUrl(),mShareInfo.getDesription(), mShareInfo.getTitle(), mShareInfo.getLogo());
			mController.postShare(mContext, qq_platform, mShareListener);
			break;
		case R.id.ll_zone:
			SHARE_MEDIA z_platform = SHARE_MEDIA.QZONE;
			shareManager.setQQZoneShare(mShareInfo.getUrl(),mShareInfo.getDesription(), mShareInfo.getTitle(), mShareInfo.getLogo());
			mController.postShare(mContext, z_platform, mShareListener);
			break;
		case R.id.ll_sms:
			SHARE_MEDIA sms_platform = SHARE_MEDIA.SMS;
			// The SMS body is the description immediately followed by the URL, with no separator
			// between them.
			shareManager.setSmsShare(mShareInfo.getDesription()+mShareInfo.getUrl());
			mController.postShare(mContext, sms_platform, mShareListener);
			break;
		case R.id.invest_proj_current_rl_bonds:
			startActivity(new Intent(mContext, UserBondsDetailActivity.class));
			break;
		case R.id.invest_proj_current_clock_ll:
			// Toggles the reminder for this product id. An existing alarm is cancelled; otherwise
			// a new alarm is set for the time AppTools derives from the sell time. The label
			// always flips to match.
			if (AppTools.getClockState(mContext, mData.getId())) {// 取消闹铃
				AppTools.cancleAlarm(mContext, mData.getId());
				clock_tv.setText("添加提醒");
			} else {// 设置新闹铃
				AppTools.setAlarmManager(mContext, mData.getId(),
						AppTools.getLastestSellTime(mData.getSellTime()));
				clock_tv.setText("取消提醒");
			}
			break;
		case R.id.invest_proj_current_buy:
			// The checks run in order: not logged in leads to login, a certificate of 0 leads to
			// real-name authentication, and only then is InvestConfirm opened.
			if (APP.Instance.mUser == null) {// 用户未登录
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			} else if (APP.Instance.mUser.getCertificate() == 0) {// 用户未实名认证
				Intent intent = new Intent(mContext, AuthenticationActivity.class);
				startActivity(intent);// 进入认证界面
			} else if (mData != null) {// 用户已经登录
				Intent intent = new Intent(mContext, InvestConfirm.class);
				intent.putExtra("LoanId", mData.getId());
				intent.putExtra("LoanType", mData.getType());
				mContext.startActivity(intent);
			}
			break;
		case R.id.title_back:
			finish();
			break;
		case R.id.title_opt_img:

			// Share content requires a user id, so users who are not logged in are sent to login
			// instead.
			if (APP.Instance.mUser != null) {
				// 获取分享内容
				API_share_getshare();
			} else {
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.tv_share_cancle:
			// Cancelling hides the share panel and restores the bottom buy bar.
			rl_share.setVisibility(View.GONE);
			
			invest_proj_current_buttom.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * @功能描述 : 获取分享内容
	 * @return void
	 */
	private void API_share_getshare() {
		// The URL is Share_GetShare followed by "?userId=" and the logged-in user's id; the caller
		// has already checked that mUser is non-null.
		StringRequest stringRequest = new StringRequest(new StringBuilder().append(SysConfig.Share_GetShare)
                .append("?userId=").append(APP.Instance.mUser.getId()).toString(),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("LoanInfoCurrentActivity", "API_share_getshare ->" + response);
						Entity_Return Re = new Entity_Return(response);
						// On success, the share info is stored first and then the panel is shown,
						// so the platform rows can be tapped only once mShareInfo is set.
						if (Re.getCode() == 0) {
							mShareInfo = new Entity_Share(Re.getData());
							rl_share.setVisibility(View.VISIBLE);
							invest_proj_current_buttom.setVisibility(View.GONE);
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
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The detail is refetched on every resume, so returning from login, authentication or
		// purchase shows fresh amounts and status.
		initData();
	}

	
}

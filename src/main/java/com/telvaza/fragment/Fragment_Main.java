/*
 * Home-screen fragment that fetches summary data from the server with Volley each time it resumes
 * or is shown again, then fills its text views and a banner carousel from the parsed result.
 * initWidget looks up every view in the host activity's layout, and the network callbacks and
 * click handler later write to those same fields. The isShow flag is shared between the eye toggle
 * in onClick and initView, so asset and profit figures stay masked as "***" until the user reveals
 * them. Tapping the account tiles or the alert icon opens the login screen when no user is signed
 * in.
 */
package com.telvaza.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.AdapterViewPager;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.AutoScrollViewPager;
import com.obtevo.CustomProgressDialog;
import com.entity.Entity_Main_Index;
import com.entity.Entity_Main_Index_Banner;
import com.entity.Entity_Return;
import com.telvaza.LoginActivity;
import com.telvaza.R;
import com.telvaza.UserAccumulated;
import com.telvaza.UserMoneyTotal;
import com.telvaza.UserSystemMessageActivity;
import com.telvaza.WebViewActivity;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;
import java.util.List;

import tools.ImageLoaderUtil;
import tools.UtilsTools;

public class Fragment_Main extends BaseFragment implements Animation.AnimationListener, View.OnClickListener {

	private CustomProgressDialog progressDialog;
	/**
	 * While false, total assets and total profit are shown as "***"; only the eye button in
	 * onClick flips it, and initView reads it on every refresh.
	 */
	private boolean isShow = false;

	private TextView tv_Worth, tv_todayExtraIncome, tv_yesterday, tv_totalMoney,
			tv_profit, tv_total_invest;

	private Context mContext;

	protected static final String TAG = "Fragment_Main";

	private Animation loadAnimation;
	private ImageView main_radar, main_alert, main_up_eye;

	private AutoScrollViewPager mViewpager;
	private LinearLayout ll_marquee;
	private Animation anim_out;
	private Animation anim_in;
	private Handler mHandler;
	private int index = 0;
	private boolean runFlag = true;
	private List<String> list;

	private RelativeLayout rl_totlaMoney, rl_profit;

	/**
	 * Stays null until the first successful response, which is why the eye toggle checks it before
	 * reading amounts.
	 */
	protected Entity_Main_Index mIndexInfo;

	private TextView tv_yinhuan, tv_yuqi;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main, container, false);
	}

	@Override
	protected void initFragment() {
		// Kept for the dialogs and intents created later inside Volley callbacks and click
		// listeners.
		mContext = getActivity();

		initWidget();

	}

	/**
	 * 初始化 与控件
	 */
	private void initWidget() {
		// 眼睛显示
		main_up_eye = (ImageView) getActivity().findViewById(R.id.main_up_eye);

		// 雷达
		main_radar = (ImageView) getActivity().findViewById(R.id.main_radar);

		// 额外收益
		tv_todayExtraIncome = (TextView) getActivity().findViewById(
				R.id.tv_todayExtraIncome);

		// 平台信誉
		tv_Worth = (TextView) getActivity().findViewById(R.id.tv_Worth);

		// 图标消息
		main_alert = (ImageView) getActivity().findViewById(R.id.main_alert);

		// 昨收
		tv_yesterday = (TextView) getActivity().findViewById(
				R.id.main_center_money);

		// 中央版块
		tv_totalMoney = (TextView) getActivity().findViewById(
				R.id.main_total_money_tv);
		tv_profit = (TextView) getActivity().findViewById(R.id.main_profit_tv);
		tv_total_invest = (TextView) getActivity().findViewById(
				R.id.main_index_total_invest);

		// Masked from the start because isShow begins false, matching the closed-eye state before
		// any data arrives.
		tv_totalMoney.setText("***");
		tv_profit.setText("***");

		// 跑马灯
		ll_marquee = (LinearLayout) getActivity().findViewById(
				R.id.ll_marquee);

		rl_totlaMoney = (RelativeLayout) getActivity().findViewById(
				R.id.main_total_money);
		rl_profit = (RelativeLayout) getActivity().findViewById(
				R.id.main_profit_rl);

		tv_yinhuan = (TextView) getActivity().findViewById(R.id.tv_yinhuan);
		tv_yuqi = (TextView) getActivity().findViewById(R.id.tv_yuqi);

		setListener();
	}

	/**
	 * 设置 监听
	 */
	private void setListener() {
		// The radar rotation reports to this fragment, whose three animation callbacks are empty;
		// the linear interpolator keeps the rotation at constant speed instead of easing in and
		// out.
		loadAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.radar_rotate);
		LinearInterpolator lip = new LinearInterpolator();
		loadAnimation.setInterpolator(lip);
		loadAnimation.setAnimationListener(this);

		main_radar.startAnimation(loadAnimation);

		main_up_eye.setOnClickListener(this);
		main_alert.setOnClickListener(this);
		rl_totlaMoney.setOnClickListener(this);
		rl_profit.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		API_index_index();
	}

	/***
	 * 首面 数据
	 */
	private void API_index_index() {
		// The user id is appended only when someone is logged in; for id 42 the request becomes
		// Index_Index + "?userId=42", otherwise the bare URL is requested.
		String url = SysConfig.Index_Index ;
		if (APP.Instance.mUser !=null ) {
			url+="?userId="+APP.Instance.mUser.getId();
		}
		StringRequest stringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "API_index_index ->" + response);
						// A code of 0 means success and the data part is parsed into mIndexInfo;
						// any other code shows the server's message and leaves the previous values
						// on screen.
						Entity_Return Re = new Entity_Return(response);
						if (Re.getCode() == 0) {
							mIndexInfo = new Entity_Main_Index(Re.getData());

							initView();
						} else {
							UtilsTools.MsgBox(mContext, Re.getMessage());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						// On a network failure the counters and balances show "--" so stale or
						// masked values are not mistaken for fresh ones.
						UtilsTools.MsgBox(mContext,
								getString(R.string.network_error));

						tv_yinhuan.setText("--");
						tv_yuqi.setText("--");
						tv_totalMoney.setText("--");
						tv_profit.setText("--");
					}
				});
		// Requests go on the app-wide queue; Volley delivers the callbacks on the main thread, so
		// they can update views directly.
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**
	 * 填充 VIEW
	 */
	private void initView() {

		// These two counters are reset to "0" on every successful refresh and are never filled
		// from mIndexInfo.
		tv_yinhuan.setText("0");
		tv_yuqi.setText("0");

		tv_todayExtraIncome.setText(mIndexInfo.getTodayExtra());
		tv_Worth.setText(mIndexInfo.getPlatformWorth());
		tv_yesterday.setText(mIndexInfo.getYesterDayProfit());

		tv_total_invest.setText(mIndexInfo.getTotalInvest());

		// Honours the current eye state so a background refresh never reveals masked amounts.
		if (isShow) {
			tv_totalMoney.setText(mIndexInfo.getTotalAssets());
			tv_profit.setText(mIndexInfo.getTotalProfit());
		} else {
			tv_totalMoney.setText("***");
			tv_profit.setText("***");
		}

		initViewPager();
	}

	/**
	 * 轮播 VIEW
	 */
	private void initViewPager() {
		// The pager is looked up again and given a new adapter on every refresh, so banners always
		// reflect the latest response.
		mViewpager = (AutoScrollViewPager) getActivity().findViewById(
				R.id.main_banner);

		ArrayList<View> views = new ArrayList<View>();

		for (int i = 0; i < mIndexInfo.getBannerInfo().size(); i++) {

			// Each listener captures its own copy of the loop position, so tapping the third image
			// opens the third banner's link.
			final int index = i;

			ImageView iv = new ImageView(mContext);
			// The URL is trimmed for image loading, but the click handler passes it to the web
			// view untrimmed.
			ImageLoaderUtil.loadImage(((Entity_Main_Index_Banner) mIndexInfo.getBannerInfo().get(index))
					.getUrl().trim(), iv);
			views.add(iv);

			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// The web view screen reads the banner's link and title from the "URL" and
					// "TITLE" extras.
					Intent intent = new Intent(mContext, WebViewActivity.class);
					intent.putExtra("URL", ((Entity_Main_Index_Banner) mIndexInfo.getBannerInfo().get(index)).getUrl());
					intent.putExtra("TITLE", ((Entity_Main_Index_Banner) mIndexInfo.getBannerInfo().get(index)).getTitle());
					startActivity(intent);
					
				}
			});
		}

		mViewpager.setAdapter(new AdapterViewPager(views, true));
		mViewpager.setInterval(5000);
		mViewpager.setScrollDurationFactor(10.0);
		mViewpager.startAutoScroll();
	}

	/**
	 * 再次显示时 重新渲染 数据
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Data is refetched only when the fragment becomes visible; together with onResume this
		// refreshes the screen on each return to it.
		if (!hidden) {
			Log.d(TAG, "onHiddenChanged");
			initData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 显示正在加载 圈圈
	 */
	private void startProgressDialog() {
		// The dialog is created lazily and reused until stopProgressDialog drops it, after which
		// the next call builds a new one.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(mContext);
		}
		progressDialog.show();
	}

	/**
	 * 停止 正在加载圈圈
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the reference makes a second stop call do nothing.
			progressDialog = null;
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/* 监听 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.main_up_eye:

			// Toggling hides both amounts and shows the closed-eye icon, or reveals them with the
			// open-eye icon.
			if (isShow) {
				isShow = false;
				main_up_eye.setImageResource(R.drawable.eye_close);
				tv_totalMoney.setText("***");
				tv_profit.setText("***");
			} else {
				isShow = true;
				main_up_eye.setImageResource(R.drawable.eye_open);

				// Before any response has arrived there is nothing to reveal, so "--" is shown
				// instead of the amounts.
				if (mIndexInfo == null) {
					tv_totalMoney.setText("--");
					tv_profit.setText("--");
				} else {
					tv_totalMoney.setText(mIndexInfo.getTotalAssets());
					tv_profit.setText(mIndexInfo.getTotalProfit());
				}

			}

			break;
		case R.id.main_total_money:
			
			// Returning skips the detail screen, so a signed-out tap opens only the login screen.
			if(APP.Instance.mUser == null ){
				startActivity(new Intent(getActivity() , LoginActivity.class)) ;
				return  ;
			}
			
			startActivity(new Intent(getActivity(), UserMoneyTotal.class));
			break;
		case R.id.main_profit_rl:
		
			if(APP.Instance.mUser == null ){
				startActivity(new Intent(getActivity() , LoginActivity.class)) ;
				return  ;
			}
			startActivity(new Intent(getActivity(), UserAccumulated.class));
			
			break;
		case R.id.main_alert:

			// The message icon leads to the login screen for signed-out users instead of the
			// system messages.
			if (APP.Instance.mUser == null) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				startActivity(new Intent(getActivity(),
						UserSystemMessageActivity.class));
			}

			break;
		}
	}

}

/*
 * Shows the logged-in user's extra-commission summary and a paged list of income entries, and
 * offers a panel for sharing an invite. initActivity binds the views, wires the clicks, creates
 * the share service and then requests page 1. Each reply fills the header totals and either
 * replaces or extends mDatalists, depending on the shared page counter. Pull-down resets page to 1
 * and pull-up increments it before calling getData, and a failed request rolls the increment back.
 * The share panel opens only after the share-info request succeeds and stores its result in the
 * static mShareInfo, which the platform buttons then read.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.AdapterUserExtraIncome;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_ExtraIncomeItem;
import com.entity.Entity_Return;
import com.entity.Entity_Share;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.UMShareManager;
import tools.UtilsTools;

/**
 * 额外佣金列表
 * 
 *     --我的额外佣金详情页
 */
public class UserExtraIncomeActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private Context mContext;
	private ImageView title_back;
	private ImageView title_opt_img;
	private TextView title_tv;

	private LinearLayout ll_share;
	private LinearLayout ll_wechat;
	private LinearLayout ll_wecircle;
	private LinearLayout ll_qq;
	private LinearLayout ll_zone;
	private LinearLayout ll_sms;
	private TextView tv_cancle;
	private RelativeLayout rl_share;

	private PullToRefreshListView ptr_list;
	/**
	 * 1-based page index sent to the server: page 1 means a fresh list and higher values append.
	 * The pull handlers change it before each request.
	 */
	private int page = 1;
	private AdapterUserExtraIncome mAdapter;
	/**
	 * Accumulated entries shown by the adapter. Page 1 replaces the list and later pages grow it.
	 */
	private List<Entity_ExtraIncomeItem> mDatalists;

	// 邀请好友按钮
	private Button bt_friends;
	// 友盟分享
	private UMSocialService mController;
	// 邀请的对象
	protected static Entity_Share mShareInfo;
	protected static final String TAG = "UserExtraIncomeDetailActivity";
	// 头布局布局中的控件
	private RelativeLayout title_income_left_rl;
	private RelativeLayout user_income_right_rl;
	private TextView tv_users;
	private TextView tv_sum;
	private TextView tv_expect_today;
	private TextView tv_yesterday_income;
	private TextView tv_total_income;
	/**
	 * Header row inflated from its own layout and added above the list items. It holds the totals
	 * text views and the two income tiles.
	 */
	private View headerView;
	// 分享工具类
	private UMShareManager shareManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		// The layout must be set first, because initWidget looks up every view in it.
		setContentView(R.layout.activity_extra_income_detail);
		mContext = this;
		// 初始化布局
		initWidget();
		// 设置监听器
		setListener();
		// 初始化SDK
		initSocialSDK();
		// 初始化数据
		initData();
		Intent getIntent = getIntent();
		// Callers can pass ShowShare=true to fetch share info right away, which opens the share
		// panel on success. If the extra is absent, it reads as false.
		boolean showShare = getIntent.getBooleanExtra("ShowShare", false);
		// 需要时直接弹出分享框
		if (showShare) {
			API_share_getshare();
		}

	}

	private void initData() {
		// 获取数据
		getData();
	}

	@SuppressWarnings("static-access")
	private void initSocialSDK() {
		// The same controller is passed to UMShareManager and is also used by onClick to post, so
		// both act on one service object.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		shareManager = new UMShareManager(mController, this);

	}

	/**
	 * Runs after initWidget, since every field used here is assigned there. The two header tiles
	 * also get this activity as listener, so their ids are handled in onClick.
	 */
	private void setListener() {
		title_back.setOnClickListener(this);
		title_opt_img.setOnClickListener(this);
		bt_friends.setOnClickListener(this);
		ll_wechat.setOnClickListener(this);
		ll_wecircle.setOnClickListener(this);
		ll_qq.setOnClickListener(this);
		ll_zone.setOnClickListener(this);
		ll_sms.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);
		title_income_left_rl.setOnClickListener(this);
		user_income_right_rl.setOnClickListener(this);

	}

	private void initWidget() {
		title_back = (ImageView) findViewById(R.id.title_back);
		title_opt_img = (ImageView) findViewById(R.id.title_opt_img);
		title_opt_img.setBackgroundResource(R.drawable.question_write_big);
		// The title's action icon is made visible here; tapping it opens the explanation page.
		title_opt_img.setVisibility(View.VISIBLE);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("佣金");
		// 分享框组件
		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
		ll_wecircle = (LinearLayout) findViewById(R.id.ll_wecircle);
		ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
		ll_zone = (LinearLayout) findViewById(R.id.ll_zone);
		ll_sms = (LinearLayout) findViewById(R.id.ll_sms);
		// Overlay panel that API_share_getshare makes visible and that the cancel button and back
		// key hide.
		rl_share = (RelativeLayout) findViewById(R.id.rlShare);
		tv_cancle = (TextView) findViewById(R.id.tv_share_cancle);
		// 邀请好友
		bt_friends = (Button) findViewById(R.id.bt_Invitation);
		// 头布局
		headerView = getLayoutInflater().inflate(
				R.layout.header_view_extra_income, ptr_list, false);
		tv_users = (TextView) headerView.findViewById(R.id.tv_users);
		tv_sum = (TextView) headerView.findViewById(R.id.tv_sum);
		tv_expect_today = (TextView) headerView
				.findViewById(R.id.title_underbar_center_money);
		tv_yesterday_income = (TextView) headerView
				.findViewById(R.id.user_income_hold_tv);
		title_income_left_rl = (RelativeLayout) headerView
				.findViewById(R.id.title_income_left_rl);
		user_income_right_rl = (RelativeLayout) headerView
				.findViewById(R.id.user_income_right_rl);
		tv_total_income = (TextView) headerView
				.findViewById(R.id.user_income_total_tv);
		ptr_list = (PullToRefreshListView) findViewById(R.id.lv_detail);
		ptr_list.setOnRefreshListener(this);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
		// Through this listener they reach onPullDownToRefresh and onPullUpToRefresh.
		ptr_list.setMode(PullToRefreshBase.Mode.BOTH);
		ptr_list.setPullToRefreshOverScrollEnabled(false);

		// The header gets AbsListView params, like other list children, so it fills the width and
		// wraps its height.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		// 设置要显示View的布局参数，即View的宽高。
		headerView.setLayoutParams(params);
		// The header goes on the inner ListView from getRefreshableView, ahead of the adapter that
		// setData sets later.
		ListView listView = ptr_list.getRefreshableView();
		// 将初始化好的布局添加到拿到的该ListView中
		listView.addHeaderView(headerView);
	}

	@Override
	public void onClick(View v) {
		// A single handler dispatches by view id for the title bar, share panel, invite button and
		// header tiles.
		switch (v.getId()) {
		case R.id.bt_Invitation:
			API_share_getshare();
			break;
		case R.id.ll_wechat:
			// Each platform case reads mShareInfo, which API_share_getshare fills before it shows
			// the panel. The case first sets that platform's content on shareManager, then posts
			// to the matching SHARE_MEDIA with mShareListener.
			SHARE_MEDIA wx_platform = SHARE_MEDIA.WEIXIN;
			shareManager.setWXFriendShare(mShareInfo.getUrl(),
					mShareInfo.getDesription(), mShareInfo.getTitle(),
					mShareInfo.getLogo());
			mController.postShare(mContext, wx_platform, mShareListener);
			break;
		case R.id.ll_wecircle:
			SHARE_MEDIA circle_platform = SHARE_MEDIA.WEIXIN_CIRCLE;
			shareManager.setWXShare(mShareInfo.getUrl(),
					mShareInfo.getDesription(), mShareInfo.getTitle(),
					mShareInfo.getLogo());
			mController.postShare(mContext, circle_platform, mShareListener);
			break;
		case R.id.ll_qq:
			SHARE_MEDIA qq_platform = SHARE_MEDIA.QQ;
			shareManager.setQQShare(mShareInfo.getUrl(),
					mShareInfo.getDesription(), mShareInfo.getTitle(),
					mShareInfo.getLogo());
			mController.postShare(mContext, qq_platform, mShareListener);
			break;
		case R.id.ll_zone:
			SHARE_MEDIA z_platform = SHARE_MEDIA.QZONE;
			shareManager.setQQZoneShare(mShareInfo.getUrl(),
					mShareInfo.getDesription(), mShareInfo.getTitle(),
					mShareInfo.getLogo());
			mController.postShare(mContext, z_platform, mShareListener);
			break;
		case R.id.ll_sms:
			SHARE_MEDIA sms_platform = SHARE_MEDIA.SMS;
			// SMS gets a single text: the description followed directly by the URL, with no
			// separator.
			shareManager.setSmsShare(mShareInfo.getDesription()
					+ mShareInfo.getUrl());
			mController.postShare(mContext, sms_platform, mShareListener);
			break;
		// 本月预期点击
		case R.id.title_income_left_rl:
			Intent intent = new Intent(mContext,
					UserCommissionIncomeActivity.class);
			// The left tile passes type 1 and the right tile passes type 2 to the same commission
			// page.
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		// 累计收益点击
		case R.id.user_income_right_rl:
			Intent intentLj = new Intent(mContext,
					UserCommissionIncomeActivity.class);
			intentLj.putExtra("type", 2);
			startActivity(intentLj);
			break;
		case R.id.title_back:
			finish();
			break;
		case R.id.title_opt_img:
			startActivity(new Intent(mContext,
					UserExtraIncomeExplanActivity.class));
			break;
		case R.id.tv_share_cancle:
			rl_share.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 分享接口
	 */
	private void API_share_getshare() {
		// Builds a GET URL from the current user's id. In the parsed reply, code 0 means success
		// and its data becomes mShareInfo. Any other code shows the server message, and transport
		// errors show the generic network-error text.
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
		// The app-wide Volley queue sends the request asynchronously, and the listeners run later
		// on the main thread, so they can update views.
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**
	 * 友盟分享监听回调
	 */
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {
			// Status 200 counts as success. Either way the result is only logged.
			if (stCode == 200) {
				Log.d(TAG, "分享成功");
			} else {
				Log.d(TAG, "分享失败 : error code : " + stCode);
			}
		}

	};

	private void getData() {
		// When no user is set, no request is made and the header and list keep whatever they
		// showed before.
		if (APP.Instance.mUser != null) {
			// The query carries the user id and the current page, so the pull handlers must set
			// page before calling here.
			StringRequest stringRequest = new StringRequest(
					SysConfig.Experience_Commission + "?userId="
							+ APP.Instance.mUser.getId() + "&page=" + page,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Log.d(TAG, "Experience_commission ->" + response);
							// The refresh indicator is stopped in both callbacks, so the pull
							// gesture ends whether or not data arrived.
							ptr_list.onRefreshComplete();
							Entity_Return Re = new Entity_Return(response);
							if (Re.getCode() == 0) {
								String data = Re.getData();
								setData(data);
							} else {
								UtilsTools.MsgBox(UserExtraIncomeActivity.this,
										Re.getMessage());
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							ptr_list.onRefreshComplete();
							// Undoes the pull-up increment so the next pull-up asks for the same
							// page again; for example, a failed load of page 3 sets page back to
							// 2. Page 1 is never lowered.
							if (page > 1) {
								page--;
							}
							UtilsTools.MsgBox(UserExtraIncomeActivity.this,
									getString(R.string.network_error));
						}
					});
			APP.Instance.mVollyQueue.add(stringRequest);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open share panel and leaves the screen only when the panel is
		// hidden.
		if (rl_share.getVisibility() == View.VISIBLE) {
			rl_share.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	private void setData(String data) {
		try {
			// Expects one object with four summary strings and an incomeList array. A missing key
			// throws JSONException, which is caught below, so fields set before that key keep
			// their new values and the list is not touched.
			JSONObject object = new JSONObject(data);

			// 今日盈余
			String todayProfit = object.getString("todayProfit");
			tv_expect_today.setText(todayProfit);
			// 本月预期
			String monthProfit = object.getString("monthProfit");
			// The monthly figure goes into the view held as tv_yesterday_income (id
			// user_income_hold_tv).
			tv_yesterday_income.setText(monthProfit);
			// 累计收益
			String totalProfit = object.getString("totalProfit");
			tv_total_income.setText(totalProfit);
			// 推广数
			String registerCount = object.getString("registerCount");
			tv_users.setText(registerCount + " 人");
			JSONArray jsonArray = object.getJSONArray("incomeList");

			List<Entity_ExtraIncomeItem> newDatalists = new ArrayList<Entity_ExtraIncomeItem>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element is turned back into JSON text because the entity constructor takes
				// a string.
				Entity_ExtraIncomeItem entity = new Entity_ExtraIncomeItem(
						jsonArray.getJSONObject(i).toString());
				newDatalists.add(entity);
			}
			// An empty later page shows an end-of-data message. The counter is not rolled back
			// here, so after an empty page 4 the next pull-up requests page 5.
			if (newDatalists.size() == 0 && page != 1) {
				UtilsTools.MsgBox(this, "没有更多数据了");
			}
			// Page 1 replaces the list. The null check also covers a later page arriving before
			// any list exists, which then starts a new list from it.
			if (page == 1 || mDatalists == null) {
				mDatalists = newDatalists;
			} else {
				mDatalists.addAll(newDatalists);
			}
			// Page 1 binds a new adapter to the new list. Later pages only notify it.
			if (mAdapter == null || page == 1) {
				mAdapter = new AdapterUserExtraIncome(mContext, mDatalists);
				ptr_list.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down always restarts from page 1, so setData replaces the list and rebinds the
		// adapter.
		page = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The increment happens before the request, so onErrorResponse can undo it if the load
		// fails.
		page++;
		getData();
	}
}

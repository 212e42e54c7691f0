/*
 * Shows the signed-in user's experience-gold entries, with a header of totals and an invitation
 * code, in a list paged by pull-to-refresh. It also lets the user claim an entry and invite
 * friends through a share panel. `initActivity` finds the views, wires listeners, creates the
 * share service and asks for the first page. `getData` sends that request; on success `setData`
 * fills the header text, builds or extends `list` and refreshes the adapter. The fields `page`,
 * `list`, `positionUsed` and `currentItem` are shared between the request callbacks, the refresh
 * callbacks and the adapter's `getView`. A successful claim resets them and fetches page 1 again.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.CustomProgressDialog;
import com.obtevo.TgDialog_double;
import com.obtevo.TgDialog_single;
import com.entity.Entity_Return;
import com.entity.Entity_Share;
import com.entity.Entity_UserExperienceGold;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.utils.Log;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.UMShareManager;
import tools.UtilsTools;

public class UserExperienceGoldActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	
	/**
	 * Tag for the debug log lines that print raw server responses.
	 */
	protected static final String TAG = "UserExperienceGoldActivity";
	private UserExperienceAdapter adapter;
	/**
	 * The names with no suffix are views inside the list's header. The names ending in 1 or 2 are
	 * views with the same ids found in the activity's own layout. `setData` writes each value to
	 * both copies.
	 */
	private TextView tv_all, title_tv, title_opt, tv_all_Profit, tv_EarnMoney, tv_total, tv_InvitationCode,
			title_underbar_center_money, user_current_hold_tv, user_current_total_tv, title_underbar_center_money1, user_current_hold_tv1, user_current_total_tv1,tv_InvitationCode2;
	private RelativeLayout user_accumulated_rl, user_total_rl, user_accumulated_rl_noData,user_useable_rl;
	private ImageView title_back, user_current_total_img,title_opt_img;
	private PullToRefreshListView lv_experience;
	/**
	 * Null until the first successful page. Page 1 replaces it and later pages append to it. The
	 * adapter reads it directly.
	 */
	private List<Entity_UserExperienceGold> list;
	private String myId;
	/**
	 * Position of the single row whose detail area is expanded; -1 means no row is expanded. It is
	 * toggled by the row's open/close click in `getView`.
	 */
	private int currentItem=-1;
	/**
	 * 1-based page number sent to the server. Pull-down sets it to 1 and pull-up raises it before
	 * the request. A failed request lowers it again, but never below 1.
	 */
	private int page = 1;
	
	//分享
	private LinearLayout ll_share,ll_wechat,ll_wecircle,ll_qq,ll_zone,ll_sms;
	private RelativeLayout rl_share;
	private TextView tv_cancle;
	private Context mContext;
	private View view1,view2;
	private Button bt_Invitation;
	/**
	 * Set by `API_share_getshare` when its request succeeds. Every share button reads it.
	 */
	protected static Entity_Share mShareInfo;
	private UMShareManager shareManager;
	private UMSocialService mController;
	private CustomProgressDialog waitProcess;
	private TgDialog_double tgDialog;
	private TgDialog_single dialog;
	private View headerView;
	/**
	 * Count of status 0 or 1 entries, built up in `setData`. `getView` shows the separator row on
	 * the item at this index. For statuses [0,1,2,3] it is 2, so the separator appears above the
	 * third item. If every entry is 0 or 1, no index matches.
	 */
	private int positionUsed=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_experience_gold);
		initView();
		setListener();
		initSocialSDK();
		initData();
	}
	
	public void initData() {
		getData();
	}

	/**
	 * 初始化第三方分享SDK
	 */
	private void initSocialSDK() {
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		shareManager = new UMShareManager(mController, this);
	}

	// 获取体验金列表
	private void getData() {

		// With no logged-in user no request is sent; the refresh is still ended so the pull
		// spinner does not stay on screen.
		if (APP.Instance.mUser != null) {

			// For example, userId 7 on the second page produces "?userId=7&page=2" after the base
			// address.
			String url = SysConfig.Experience_Gold+"?userId=" + APP.Instance.mUser.getId() + "&page=" + page;

			final StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Log.d(TAG, "API_index_index ->" + response);
					// Refresh is ended before the result code is checked, so the spinner stops for
					// both success and server errors.
					lv_experience.onRefreshComplete();
					Entity_Return Re = new Entity_Return(response);
					if (Re.getCode() == 0) {
						String data = Re.getData();
						setData(data);
					} else {
						// Undoes the increment made by pull-up, so the next pull-up asks for the
						// same page again.
						if (page > 1) page--;
						UtilsTools.MsgBox(UserExperienceGoldActivity.this, Re.getMessage());
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					lv_experience.onRefreshComplete();
					if (page > 1) page--;
					UtilsTools.MsgBox(UserExperienceGoldActivity.this, getString(R.string.network_error));
				}
			});

			APP.Instance.mVollyQueue.add(stringRequest);
		} else {
			lv_experience.onRefreshComplete();
		}
	}

	/**
	 * Parses the payload JSON. `getString` throws if a key is missing; the catch then stops the
	 * update. Header fields written before the missing key keep their new values, and the list is
	 * left unchanged.
	 */
	private void setData(String data) {
		try {
			JSONObject object = new JSONObject(data);
			String experience = object.getString("experience");
			user_current_hold_tv.setText(experience);
			user_current_hold_tv1.setText(experience);
			String ayerProfit = object.getString("ayerProfit");
			title_underbar_center_money.setText(ayerProfit);
			title_underbar_center_money1.setText(ayerProfit);
			String totalProfit = object.getString("totalProfit");
			user_current_total_tv.setText(totalProfit);
			user_current_total_tv1.setText(totalProfit);
			// The value is discarded; the call only requires the key to exist, since a missing key
			// throws and ends the update here.
			object.getString("userId");
			String inviteCode = object.getString("inviteCode");
			tv_InvitationCode.setText(inviteCode);
			tv_InvitationCode2.setText(inviteCode);
			JSONArray jsonArray = object.getJSONArray("experienceGoldList");

			List<Entity_UserExperienceGold> newList = new ArrayList<Entity_UserExperienceGold>();

			// The status 0/1 counter restarts when the list is replaced (page 1, or no list yet);
			// later pages keep adding to it so it stays an index into the combined list.
			if(page== 1 || list == null){
				positionUsed = 0;
			}

			// Each array element is turned back into a JSON string and passed to the entity's
			// parser.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				String json = jsonObject.toString();

				Entity_UserExperienceGold entity = new Entity_UserExperienceGold(json);
				int status =entity.getStatus();
				// Example: page 1 with statuses [1,0,3] gives `positionUsed` 2. Page 2 with [0,2]
				// then raises it to 3, which is the index in the combined list.
				if(status==0||status==1){
					positionUsed++;
				}
				newList.add(entity);
			}
			
			// An empty later page only shows this message; the list stays as it was.
			if(newList.size()==0&&page!=1){
				UtilsTools.MsgBox(this,"没有更多数据了");
			}
			// Page 1, or a page with no list yet, replaces the list and later pages append to it.
			// A page that comes back empty leaves the page counter where pull-up advanced it.
			if(page== 1 || list == null){
				list = newList;
			}else{
				list.addAll(newList);
			}
			
			// With no entries the whole list, header included, is hidden and `ll_nodata` is shown
			// in its place.
			if(list.size()==0){
				lv_experience.setVisibility(View.GONE);
				ll_nodata.setVisibility(View.VISIBLE);
			}else{
				lv_experience.setVisibility(View.VISIBLE);
				ll_nodata.setVisibility(View.GONE);
			}
			
			// The adapter is created on the first successful parse, and later parses only notify
			// it. The claim flow sets it to null to force a new one.
			if(adapter==null){
				adapter = new UserExperienceAdapter();
				lv_experience.setAdapter(adapter);
				
			}else{
				adapter.notifyDataSetChanged();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Every view wired here goes to the id switch in `onClick`.
	 */
	private void setListener() {
		title_back.setOnClickListener(this);
		user_accumulated_rl.setOnClickListener(this);
		title_opt_img.setOnClickListener(this);
		bt_Invitation.setOnClickListener(this);
		//分享
		ll_wechat.setOnClickListener(this);
		ll_wecircle.setOnClickListener(this);
		ll_qq.setOnClickListener(this);
		ll_zone.setOnClickListener(this);
		ll_sms.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);

	}

	private LinearLayout ll_nodata ;
	
	private void initView() {
		mContext = this;
		//分享
		bt_Invitation = (Button) findViewById(R.id.bt_Invitation);
		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
		ll_wecircle = (LinearLayout) findViewById(R.id.ll_wecircle);
		ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
		ll_zone = (LinearLayout) findViewById(R.id.ll_zone);
		ll_sms = (LinearLayout) findViewById(R.id.ll_sms);
		rl_share = (RelativeLayout) findViewById(R.id.rlShare);
		tv_cancle = (TextView) findViewById(R.id.tv_share_cancle);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		// Same id as the header's invitation code view, but looked up in the activity layout, so
		// it is a separate view.
		tv_InvitationCode2 = (TextView) findViewById(R.id.tv_InvitationCode);//邀请码
		
		title_opt.setVisibility(View.GONE);
		title_opt_img =(ImageView) findViewById(R.id.title_opt_img);
		title_opt_img.setVisibility(View.VISIBLE);
		title_opt_img.setBackgroundResource(R.drawable.question_write_big);
		
		
		lv_experience = (PullToRefreshListView) findViewById(R.id.lv_experience);
		lv_experience.setOnRefreshListener(this);
		// In mode BOTH, pulling down calls `onPullDownToRefresh` and pulling up calls
		// `onPullUpToRefresh`.
		lv_experience.setMode(PullToRefreshBase.Mode.BOTH);
		lv_experience.setPullToRefreshOverScrollEnabled(false);
		// These lookups run before the header is added to the list, so they resolve to the
		// activity layout's views, not to the header copies found further down.
		title_underbar_center_money1 = (TextView) findViewById(R.id.title_underbar_center_money);
		user_current_hold_tv1 = (TextView) findViewById(R.id.user_current_hold_tv);
		user_current_total_tv1 = (TextView) findViewById(R.id.user_current_total_tv);
		
		title_tv.setText("体验金");
		getSharedPreferences("USER", Context.MODE_PRIVATE).getString("PHONE", "");
		//头布局
		headerView = getLayoutInflater().inflate(R.layout.header_view_experience_gold, lv_experience, false);
		// -1 and -2 are `MATCH_PARENT` and `WRAP_CONTENT`. A ListView header needs `AbsListView`
		// layout params.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, -2);
		headerView.setLayoutParams(layoutParams );
		ListView refreshableView = lv_experience.getRefreshableView();
		refreshableView.addHeaderView(headerView);
		//初始化头布局中view
		tv_InvitationCode =  (TextView)headerView.findViewById(R.id.tv_InvitationCode);//邀请码
		user_current_total_img = (ImageView) headerView.findViewById(R.id.user_current_total_img);
		// 累计跟投赚
		tv_EarnMoney = (TextView) headerView.findViewById(R.id.tv_EarnMoney);
		// 昨日收益
		title_underbar_center_money = (TextView) headerView.findViewById(R.id.title_underbar_center_money);
		// 持有
		user_current_hold_tv = (TextView) headerView.findViewById(R.id.user_current_hold_tv);
		// 累计
		user_current_total_tv = (TextView) headerView.findViewById(R.id.user_current_total_tv);
		// Flag 8 is `Paint.UNDERLINE_TEXT_FLAG`, which underlines the text.
		tv_EarnMoney.getPaint().setFlags(8);
		user_accumulated_rl = (RelativeLayout) headerView.findViewById(R.id.user_current_total_rl);
		user_total_rl = (RelativeLayout) headerView.findViewById(R.id.title_underbar_left_rl);
		// The activity-layout copy of the cumulative-profit block, used when there is no data.
		// `setListener` wires only the header copy, so this one gets its own listener with the
		// same destination.
		user_accumulated_rl_noData = (RelativeLayout) findViewById(R.id.user_current_total_rl);
		//无数据时可点击
		user_accumulated_rl_noData.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserExperienceGoldActivity.this, UserExperienceProfitListActivity.class));
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent =null;
		SHARE_MEDIA platform = null;
		switch (v.getId()) {
		case R.id.bt_Invitation://邀请好友
			
			API_share_getshare();
			break;
		case R.id.ll_wechat:  //微信好友
			platform = SHARE_MEDIA.WEIXIN;
			shareManager.setWXFriendShare(mShareInfo.getUrl(),mShareInfo.getDesription(),mShareInfo.getTitle(),mShareInfo.getLogo());
			mController.postShare(mContext, platform, mShareListener);
			break;
		case R.id.ll_wecircle: //微信朋友圈
			platform = SHARE_MEDIA.WEIXIN_CIRCLE;
			shareManager.setWXShare(mShareInfo.getUrl(), mShareInfo.getDesription(), mShareInfo.getTitle(),mShareInfo.getLogo());
			mController.postShare(mContext, platform, mShareListener);
			break;
		case R.id.ll_qq: //qq好友
			platform = SHARE_MEDIA.QQ;
			shareManager.setQQShare(mShareInfo.getUrl(), mShareInfo.getDesription(), mShareInfo.getTitle(),mShareInfo.getLogo());
			mController.postShare(mContext, platform, mShareListener);
			break;
		case R.id.ll_zone: //qq空间
			platform = SHARE_MEDIA.QZONE;
			shareManager.setQQZoneShare(mShareInfo.getUrl(),mShareInfo.getDesription(), mShareInfo.getTitle(), mShareInfo.getLogo());
			mController.postShare(mContext, platform, mShareListener);
			break;
		case R.id.ll_sms://短信
			platform = SHARE_MEDIA.SMS;
			// SMS gets a single text: the description with the link appended.
			shareManager.setSmsShare(mShareInfo.getDesription()+mShareInfo.getUrl());
			mController.postShare(mContext, platform, mShareListener);
			break;
		case R.id.title_back:
			finish();
			break;
		case R.id.title_opt_img://使用指南
			intent = new Intent(this, ExperienceGoldExplanActivity.class);
			startActivity(intent);
			break;
			
		case R.id.user_current_total_rl://累计收益
			intent = new Intent(this, UserExperienceProfitListActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_share_cancle:
			rl_share.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}
	/**
	 * Fetches the invitation share content. With no user the address has no query string. On
	 * success it stores the result and shows the share panel.
	 */
	private void API_share_getshare() {
		String url = SysConfig.Share_GetShare;

		if (APP.Instance.mUser != null) {
			url += "?userId=" + APP.Instance.mUser.getId();
		}

		StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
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
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		});

		APP.Instance.mVollyQueue.add(stringRequest);
	}
	
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
			// 200 is the status the share service reports for success; the listener only logs the
			// outcome.
			if (stCode == 200) {
				Log.d(TAG, "分享成功");
			} else {
				Log.d(TAG, "分享失败 : error code : " + stCode);
			}
		}
	};
	
	
	/**
	 * Row adapter over the outer `list`. `getItem` and `getItemId` return fixed values, so rows
	 * are read from `list` by position instead.
	 */
	public class UserExperienceAdapter extends BaseAdapter{

		
		@Override
		public int getCount() {
			// A null list, before the first successful page, gives zero rows.
			return list!=null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A new row looks up its child views once and caches them in the tag; a recycled row
			// reuses the cached holder.
			if(convertView== null){
				holder = new ViewHolder();
				convertView = View.inflate(UserExperienceGoldActivity.this, R.layout.item_experence_gold, null);
				holder. rl_buttom =(RelativeLayout) convertView.findViewById(R.id.rl_buttom);
				holder. rl_used =(RelativeLayout) convertView.findViewById(R.id.rl_used);
				holder. ll_open_close =(LinearLayout) convertView.findViewById(R.id.ll_open_close);
				holder. iv_open_close =(ImageView) convertView.findViewById(R.id.iv_open_close);
				holder. tv_duration =(TextView) convertView.findViewById(R.id.tv_duration);
				holder. tv_profit_rate =(TextView) convertView.findViewById(R.id.tv_profit_rate);
				holder. tv_money =(TextView) convertView.findViewById(R.id.tv_money);//金额
				holder. tv_one =(TextView) convertView.findViewById(R.id.tv_one);
				holder. tv_date =(TextView) convertView.findViewById(R.id.tv_date);
				holder. tv_Cumulative_profit =(TextView) convertView.findViewById(R.id.tv_Cumulative_profit);
				holder. tv_receive =(ImageView) convertView.findViewById(R.id.tv_receive);
				holder. tv_addtime =(TextView) convertView.findViewById(R.id.tv_addtime);
				holder. tv_source =(TextView) convertView.findViewById(R.id.tv_source);
				holder. tv_color3 =(TextView) convertView.findViewById(R.id.tv_color3);
				holder. tv_color2 =(TextView) convertView.findViewById(R.id.tv_color2);
				holder. tv_color1 =(TextView) convertView.findViewById(R.id.tv_color1);
							
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// ListView wraps this adapter when a header is added, so the position passed here
			// already excludes the header and indexes `list` directly.
			final Entity_UserExperienceGold entity = list.get(position);
			
			// 体验天数
			holder. tv_duration.setText(entity.getInterestDay()+"天");
			// 收益率
			holder. tv_profit_rate.setText(entity.getYearInterest());
			// 金额
			holder. tv_money.setText(entity.getExperienceGold());
			// 截止日期
			holder. tv_date.setText(entity.getEndtime());
			// 累计收益
			String moneyD = entity.getMoney();
			holder. tv_Cumulative_profit.setText("￥"+moneyD);
			holder. tv_addtime.setText("获取时间: "+ entity.getAddtime());
			holder. tv_source.setText("获取来源: "+ entity.getSource());
			
			// 计息中、可领取条目之后的第一条显示分隔栏
			if(position==positionUsed){
				holder.rl_used.setVisibility(View.VISIBLE);
			}else{
				holder.rl_used.setVisibility(View.GONE);
			}
			
			
			// 0 计息中 1 可领取 2 已过期 3 已领取
			switch (entity.getStatus()) {
			case 0://0 计息中  
				holder.tv_receive.setBackgroundResource(R.drawable.experience_jixizhong);
				// 金额
				holder.tv_money.setTextColor(Color.parseColor("#FF5050"));
				holder.tv_one.setTextColor(Color.parseColor("#FF5050"));
				// 累计
				holder. tv_Cumulative_profit.setTextColor(Color.parseColor("#FF5050")); 
				//文字颜色
				holder.tv_color1.setTextColor(Color.parseColor("#8a8a8a"));
				holder.tv_color2.setTextColor(Color.parseColor("#8a8a8a"));
				holder.tv_color3.setTextColor(Color.parseColor("#8a8a8a"));
				//天数，收益率
				holder.tv_duration.setTextColor(Color.parseColor("#8a8a8a"));
				holder.tv_profit_rate.setTextColor(Color.parseColor("#8a8a8a"));
				holder.tv_receive.setClickable(false);
				
				break;
			case 1://可领取
				
				// 金额
				holder.tv_money.setTextColor(Color.parseColor("#FF5050"));
				holder.tv_one.setTextColor(Color.parseColor("#FF5050"));
				// 累计
				holder. tv_Cumulative_profit.setTextColor(Color.parseColor("#FF5050")); 
				//文字颜色
				holder.tv_color1.setTextColor(Color.parseColor("#8a8a8a"));
				holder.tv_color2.setTextColor(Color.parseColor("#8a8a8a"));
				holder.tv_color3.setTextColor(Color.parseColor("#8a8a8a"));
				//天数，收益率
				holder.tv_duration.setTextColor(Color.parseColor("#8a8a8a"));
				holder.tv_profit_rate.setTextColor(Color.parseColor("#8a8a8a"));
				
				holder.tv_receive.setBackgroundResource(R.drawable.experience_lingqu);
				holder.tv_receive.setClickable(true);
				// The claim button is live only for status 1. A user whose certificate value is 0
				// is sent to authentication instead of claiming.
				holder.tv_receive.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(APP.Instance.mUser.getCertificate() == 0 ){// 未实名认证
							dialog = new TgDialog_single(mContext) {
								
								@Override
								public void onClickButton() {
									//跳转页面
									Intent intent = new Intent(getContext(),  AuthenticationActivity.class);
									getContext().startActivity(intent);
								}
							};
							dialog.show();
							dialog.setTitle("亲，最近羊毛党太多，领取前需先实名认证");
							dialog.setBtn("实名认证");
						}else{
							waitProcess = CustomProgressDialog.createDialog(mContext);
							String id = entity.getId();

							// Remembers the id of the entry being claimed.
							myId = id;
							getExperience(id);
						}
					}

					/**
					 * 领取体验金
					 * @param id 
					 */
					private void getExperience(String id) {
						String url = SysConfig.Experience_GetExperience;

						if (APP.Instance.mUser != null) {
							// The claim address carries the user id and the entry id.
							url += "?userId=" + APP.Instance.mUser.getId() + "&expId=" + id + "&platform="+4;
						}
						StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								Entity_Return Re = new Entity_Return(response);
								setData(Re);
							}

							private void setData(Entity_Return re) {
								if (re.getCode() == 0) {
									// Only the data value "succ" counts as a claimed entry. Any
									// other value with code 0 shows the server message.
									if(re.getData().equals("succ")){
										// Clearing the adapter and paging state makes `initData`
										// fetch page 1 again, and `setData` then builds a new
										// adapter over the fresh list.
										adapter = null;
										page=1;
										positionUsed=0;
										initData();
										// Refreshes the rows of the current adapter instance while
										// the new page is still loading.
										notifyDataSetChanged();
										
										if(waitProcess!=null){
											waitProcess.dismiss();
											
											dialog = new TgDialog_single(mContext) {
												
												@Override
												public void onClickButton() {
													dialog.dismiss();
												}
											};
											
											dialog.show();
											dialog.setTitle("已经到您账户余额了，可以随时提现的哦！");
											dialog.setBtn("知道了");
										}
									}else{
										UtilsTools.MsgBox(mContext, re.getMessage());
										if(waitProcess!=null)waitProcess.dismiss();
									}
								}else if(re.getCode()==11012){
									tgDialog = new TgDialog_double(UserExperienceGoldActivity.this) {
										
										@Override
										public void onClickOkButton() {
											Intent intent = new Intent(UserExperienceGoldActivity.this, MainActivity.class);
									        startActivity(intent);
									        MainActivity.goInvest=2;
									        tgDialog.dismiss();
									        finish();
										}
										
										@Override
										public void onClickCancelButton() {
											tgDialog.dismiss();
										}
									};
									
									tgDialog.show();
									tgDialog.setTitle(re.getMessage());
									tgDialog.setBtn_ok(" 快，去赚钱");
									tgDialog.setBtn_cancle("取消");
								} else {
									UtilsTools.MsgBox(mContext, re.getMessage());
									if(waitProcess!=null)waitProcess.dismiss();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								UtilsTools.MsgBox(mContext, mContext.getString(R.string.network_error));
							}
						});
						APP.Instance.mVollyQueue.add(stringRequest);
					}
				});
				break;
			case 2://已过期
				holder.tv_receive.setClickable(false);
				holder.tv_receive.setBackgroundResource(R.drawable.experience_yiguoqi);
				// 金额
				holder.tv_money.setTextColor(Color.parseColor("#B7B7B7"));
				holder.tv_one.setTextColor(Color.parseColor("#B7B7B7"));
				// 累计
				holder. tv_Cumulative_profit.setTextColor(Color.parseColor("#B7B7B7")); 
				//文字颜色
				holder.tv_color1.setTextColor(Color.parseColor("#B7B7B7"));
				holder.tv_color2.setTextColor(Color.parseColor("#B7B7B7"));
				holder.tv_color3.setTextColor(Color.parseColor("#B7B7B7"));
				//天数，收益率
				holder.tv_duration.setTextColor(Color.parseColor("#B7B7B7"));
				holder.tv_profit_rate.setTextColor(Color.parseColor("#B7B7B7"));
				
				break;
			case 3://已领取
				holder.tv_receive.setClickable(false);
				holder.tv_receive.setBackgroundResource(R.drawable.experience_yilingqu);
				// 金额
				holder.tv_money.setTextColor(Color.parseColor("#B7B7B7"));
				holder.tv_one.setTextColor(Color.parseColor("#B7B7B7"));
				// 累计
				holder. tv_Cumulative_profit.setTextColor(Color.parseColor("#B7B7B7")); 
				//文字颜色
				holder.tv_color1.setTextColor(Color.parseColor("#B7B7B7"));
				holder.tv_color2.setTextColor(Color.parseColor("#B7B7B7"));
				holder.tv_color3.setTextColor(Color.parseColor("#B7B7B7"));
				//天数，收益率
				holder.tv_duration.setTextColor(Color.parseColor("#B7B7B7"));
				holder.tv_profit_rate.setTextColor(Color.parseColor("#B7B7B7"));
				
				break;
			}
			
			//控制来源栏 详情栏的显示隐藏
			if(currentItem==position){
				holder.rl_buttom.setVisibility(View.VISIBLE);
			}else{
				holder.rl_buttom.setVisibility(View.GONE);
			}
			
			int visibility = holder.rl_buttom.getVisibility();
			if(visibility==View.VISIBLE){
				holder.iv_open_close.setBackgroundResource(R.drawable.experence_close);
			}else{
				holder.iv_open_close.setBackgroundResource(R.drawable.experence_open);
			}
			holder.ll_open_close.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Toggle example: with `currentItem` -1, tapping row 3 sets it to 3 and
					// tapping row 3 again sets it back to -1. Tapping row 5 while row 3 is open
					// sets it to 5, which closes row 3 on the next redraw.
					if(position == currentItem){
						currentItem = -1;
					}else{
						currentItem = position;
					}
					notifyDataSetChanged();
				}
			});

			return convertView;
		}

		}
	
	/**
	 * Holds one row's child views so `getView` can skip the lookups when a row is recycled.
	 */
	public class ViewHolder{
		private RelativeLayout rl_buttom,rl_used;
		private LinearLayout ll_open_close;
		private ImageView iv_open_close;
		private TextView tv_duration,tv_profit_rate,tv_money,tv_one,tv_date;
		private ImageView tv_receive;
		private TextView tv_Cumulative_profit,tv_addtime,tv_source,tv_color3,tv_color2,tv_color1;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Back to the first page; `setData` will then replace the list and reset `positionUsed`.
		page =1;
		getData();
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request; if the request fails, `getData`'s callbacks
		// step it back.
		page++;
		getData();
	}
	@Override
	public void onBackPressed() {
		// Back first closes an open share panel and only finishes the screen when the panel is
		// hidden.
		if(rl_share.getVisibility() == View.VISIBLE){
			rl_share.setVisibility(View.GONE);
		}else{
			finish();
		}
	}
	
	
}

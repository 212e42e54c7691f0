/*
 * Shows the user's gift vouchers in two tabs, coupons and rate-boost coupons, fetched with Volley
 * and rendered into one list by a tab-specific adapter. Switching tab stores the tab in the static
 * TYPE, hides the list and requests that tab's data, and each response returns early if TYPE has
 * changed since. A positive LoanId puts the screen in picker mode, where tapping a usable item
 * returns it as a result and finishes. Otherwise an invite button loads share content and reveals
 * a share panel whose buttons post through the social service. A redeem-code dialog posts codes
 * and reloads the current tab on success.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.AdapterGiftAddrate;
import com.adapter.AdapterGiftCoupon;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.TgDialog_edittext;
import com.obtevo.TgDialog_single;
import com.entity.Entity_Gift_AddRate;
import com.entity.Entity_Gift_Coupon;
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
import java.util.HashMap;
import java.util.Map;

import tools.AppTools;
import tools.UMShareManager;
import tools.UtilsTools;

/**
 * Implements both listeners itself, so one onClick dispatches every button by view id and one
 * onItemClick handles all list taps.
 */
public class GiftActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	protected static final String TAG = "GiftActivity";
	
	private PullToRefreshListView ptrList;
	private Context mContext;
	private ImageView title_back;
	private TextView title_tv;
	private TextView title_opt;
	
	private RelativeLayout rl_coupon;
	private RelativeLayout rl_addrate;
	private View view_coupon;
	private View view_addrate;
	private TextView tv_coupon;
	private TextView tv_addrate;
	/**
	 * Resolved from resources in initActivity and read by swtichToType to colour the active tab
	 * label and underline; being static, they are shared by every instance.
	 */
	private static int COLOR_TEXT;
	private static int COLOR_MAIN;
	private static int COLOR_BACK;
	
	private RelativeLayout rl_nodata;		//没有数据的时候
	private RelativeLayout rl_noInternet;	//网络链接失败
	private LinearLayout ll_getAgain;		//网络链接失败时的重新获取数据
	
	/* 分享出去 */
	private Button bt_invite;				//邀请好友按钮
	private RelativeLayout rl_invite;
	private LinearLayout ll_share;
	private LinearLayout ll_wechat;
	private LinearLayout ll_wecircle;
	private LinearLayout ll_qq;
	private LinearLayout ll_zone;
	private LinearLayout ll_sms;
	private RelativeLayout rl_share;
	private TextView tv_cancle;
	
	/* 记录当前item */
	private static int TYPE ;			//	激活的页面 1：优惠券   2：加息券
	/* 记录价格和标ID */
	private int mLoanMoney;				//投资时标的金额
	/**
	 * Defaults to -1 when the extra is absent; a positive value means picker mode, which hides the
	 * invite panel, enables item selection and sets a result on back.
	 */
	private int mLoanId;				//投资时标的ID
	protected int mLoanType;					//投资时标的类型
	
	/* Gifts List */
	private ArrayList<Entity_Gift_Coupon> mData_Coupon;
	/**
	 * Replaced by each successful list response; onItemClick indexes into whichever list matches
	 * TYPE.
	 */
	private ArrayList<Entity_Gift_AddRate> mData_AddRate;
	
	/* 兑换码 */
	private TgDialog_edittext tgDialog;
	
	/*sharesdk*/
	private UMSocialService mController;		//友盟分享
	private UMShareManager shareManager;
	/**
	 * Null until API_share_getshare succeeds; the share buttons read it, and they sit in the share
	 * panel that is made visible only in that same success branch.
	 */
	protected Entity_Share mShareInfo;
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_gift);
    	mContext=this;
    	COLOR_TEXT=mContext.getResources().getColor(R.color.text_middle);
    	COLOR_MAIN=mContext.getResources().getColor(R.color.main);
    	COLOR_BACK=mContext.getResources().getColor(R.color.f3f3f3);
    	
    	mLoanId = getIntent().getIntExtra("LoanId", -1);
    	mLoanMoney = getIntent().getIntExtra("LoanMoney", -1);
    	mLoanType = getIntent().getIntExtra("LoanType", -1);
    	
    	initWidget();
    	setListener();
    	
    	// Always opens on the coupon tab, overwriting any TYPE left by an earlier instance, and
    	// triggers the first load.
    	TYPE=1;
    	swtichToType(TYPE);
		
		initSocialSDK();
	}

	/****************************************
	 * 获取分享信息 API_share_getshare ()
	 ****************************************/
	private void API_share_getshare() {
		// Fetches the share content for the current user; on code 0 it swaps the invite panel for
		// the share panel, otherwise it shows the server message.
		StringRequest stringRequest=new StringRequest(SysConfig.Share_GetShare + "?" 
				+ "userId=" + APP.Instance.mUser.getId(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "API_share_getshare ->" + response);
						Entity_Return Re=new Entity_Return(response);
						if(Re.getCode()==0){
							mShareInfo = new Entity_Share(Re.getData());
							rl_share.setVisibility(View.VISIBLE);
							rl_invite.setVisibility(View.INVISIBLE);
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
	/****************
	 * 初始化第三方
	 ****************/
	private void initSocialSDK() {
		// The wrapped service lets the per-platform setters in onClick fill the share content
		// before postShare is called.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");

		shareManager = new UMShareManager(mController, this);

	}
	
	private void setListener() {
		title_back.setOnClickListener(this);
		title_opt.setOnClickListener(this);
		rl_coupon.setOnClickListener(this);
		rl_addrate.setOnClickListener(this);
		ll_getAgain.setOnClickListener(this);
		ptrList.setOnItemClickListener(this);
		
		ll_wechat.setOnClickListener(this);
		ll_wecircle.setOnClickListener(this);
		ll_qq.setOnClickListener(this);
		ll_zone.setOnClickListener(this);
		ll_sms.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);
		bt_invite.setOnClickListener(this);
	}
	
	private void initWidget() {
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		
		title_opt.setVisibility(View.VISIBLE);
		title_opt.setText("兑换码");
		title_tv.setText("优惠");
		
		ptrList = (PullToRefreshListView) findViewById(R.id.gift_list);
		ptrList.setMode(PullToRefreshBase.Mode.DISABLED);// 禁用下拉刷新
		
		rl_coupon = (RelativeLayout) findViewById(R.id.gift_rl_first);
		rl_addrate = (RelativeLayout) findViewById(R.id.gift_rl_second);
		view_coupon = findViewById(R.id.gift_line_first);
		view_addrate = findViewById(R.id.gift_line_second);
		tv_coupon = (TextView) findViewById(R.id.gift_tv_first);
		tv_addrate = (TextView) findViewById(R.id.gift_tv_second);
		rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
		rl_noInternet= (RelativeLayout) findViewById(R.id.rl_noInternet);
		
		tv_coupon.setText("优惠红包");
		tv_addrate.setText("加息红包");
		
		ll_getAgain = (LinearLayout) findViewById(R.id.ll_getAgain);
		
		/* 分享 */
		bt_invite = (Button) findViewById(R.id.bt_invite);
		rl_invite = (RelativeLayout) findViewById(R.id.rl_invite);
		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
		ll_wecircle = (LinearLayout) findViewById(R.id.ll_wecircle);
		ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
		ll_zone = (LinearLayout) findViewById(R.id.ll_zone);
		ll_sms = (LinearLayout) findViewById(R.id.ll_sms);
		rl_share = (RelativeLayout) findViewById(R.id.rlShare);
		tv_cancle = (TextView) findViewById(R.id.tv_share_cancle);
		
		// In picker mode the invite entry is removed from the layout, so the share flow cannot
		// start.
		if (mLoanId > 0) {
			rl_invite.setVisibility(View.GONE);
		}
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_wechat:
			// 微信好友
			SHARE_MEDIA wx_platform = SHARE_MEDIA.WEIXIN;// 微信朋友
			// Every share case follows the same order: load the content from mShareInfo into the
			// share manager for that platform, then post through mController, which reports to
			// mShareListener.
			shareManager.setWXFriendShare(mShareInfo.getUrl(), mShareInfo.getDesription(), mShareInfo.getTitle(), mShareInfo.getLogo());
			mController.postShare(mContext, wx_platform, mShareListener);
			break;
		case R.id.ll_wecircle:
			//微信朋友圈
			SHARE_MEDIA circle_platform = SHARE_MEDIA.WEIXIN_CIRCLE;// 微信朋友圈
			shareManager.setWXShare(mShareInfo.getUrl(), mShareInfo.getDesription(), mShareInfo.getTitle(), mShareInfo.getLogo());
			mController.postShare(mContext, circle_platform, mShareListener);
			break;
		case R.id.ll_qq:
			// QQ
			SHARE_MEDIA qq_platform = SHARE_MEDIA.QQ;// QQ
			shareManager.setQQShare(mShareInfo.getUrl(), mShareInfo.getDesription(), mShareInfo.getTitle(), mShareInfo.getLogo());
			mController.postShare(mContext, qq_platform, mShareListener);
			break;
		case R.id.ll_zone:
			// Qzone
			SHARE_MEDIA z_platform = SHARE_MEDIA.QZONE;// Qzone
			shareManager.setQQZoneShare(mShareInfo.getUrl(), mShareInfo.getDesription(), mShareInfo.getTitle(), mShareInfo.getLogo());
			mController.postShare(mContext, z_platform, mShareListener);
			break;
		case R.id.ll_sms:
			//短信
			SHARE_MEDIA sms_platform = SHARE_MEDIA.SMS;//短信
			// SMS takes a single text, built by appending the link to the description with no
			// separator.
			shareManager.setSmsShare(mShareInfo.getDesription() + mShareInfo.getUrl());
			mController.postShare(mContext, sms_platform, mShareListener);
			break;
		case R.id.gift_rl_first:
			swtichToType(1);
			break;
		case R.id.gift_rl_second:
			swtichToType(2);
			break;
		case R.id.bt_invite:
			// 发送邀请
			API_share_getshare();
			break;
		case R.id.title_back:
			finish();
			break;
		case R.id.title_opt:
			// 兑换码
			tgDialog = new TgDialog_edittext(mContext) {
				@Override
				public void onClickOkButton() {
					String code = tgDialog.getEdittext().getText().toString().trim();
					// Input is trimmed first, so a code of only spaces counts as empty and no
					// request is sent; the dialog stays open until cancel or a response.
					if (TextUtils.isEmpty(code)) {
						UtilsTools.MsgBox(mContext, "请输入有效的兑换码");
					} else {
						API_gift_exchange(code);
					}
				}
				
				@Override
				public void onClickCancelButton() {
					tgDialog.dismiss();
				}
			};
			// Shown first, then the single-line mode, hint and a 30-character limit are applied to
			// the visible dialog's edit text.
			tgDialog.show();
			tgDialog.getEdittext().setSingleLine();
			tgDialog.getEdittext().setHint("请输入兑换码");
			InputFilter[] filters = {new InputFilter.LengthFilter(30)}; 
			tgDialog.setEdittextFilter(filters);
			break;
		case R.id.ll_getAgain:
			// Reloads whichever tab is current, through the same path as a tab switch.
			swtichToType(TYPE);
			break;
		case R.id.tv_share_cancle:
			// Cancel reverses the panel swap made by a successful share fetch.
			rl_share.setVisibility(View.GONE);
			rl_invite.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	/********************************************
	 * 根据type展现不同界面相关信息
	 * @param type 	 1  优惠券
	 * 				 2  加息券
	 ********************************************/
	private void swtichToType(int type) {
		// Stored before the request is queued so that response handlers compare against the newest
		// tab; e.g. tapping tab 2 while tab 1 loads makes the tab 1 reply return early.
		TYPE = type;
		tv_coupon.setTextColor(type == 1 ? COLOR_MAIN : COLOR_TEXT);
		view_coupon.setBackgroundColor(type == 1 ? COLOR_MAIN : COLOR_BACK);
		tv_addrate.setTextColor(type == 2 ? COLOR_MAIN : COLOR_TEXT);
		view_addrate.setBackgroundColor(type == 2 ? COLOR_MAIN : COLOR_BACK);
		// The list stays hidden until a successful, non-empty response for this tab makes it
		// visible again.
		ptrList.setVisibility(View.INVISIBLE);
		/* 获取当前type的数据 */
		initData();
	}
	
	private void initData() {
		// Any TYPE other than 1 or 2 sends no request.
		switch (TYPE) {
		case 1:
			//优惠券列表
			API_Gift_Voucherlist();
			break;
		case 2:
			//加息券列表
			API_Gift_Interestcouponlist();
			break;
		default:
			break;
		}
	}
	
	protected void initView() {
		// A new adapter is attached on each call, built over the list just loaded; any TYPE but 2
		// uses the coupon adapter.
		if (TYPE == 2) {
			AdapterGiftAddrate adapter = new AdapterGiftAddrate(mContext, mData_AddRate);
			ptrList.setAdapter(adapter);
		} else {
			AdapterGiftCoupon adapter = new AdapterGiftCoupon(mContext, mData_Coupon);
			ptrList.setAdapter(adapter);
		}
	}
	
	/****************************************************
	 * 获取加息券列表 API_Gift_Interestcouponlist()
	 * userId	用户id
	 ****************************************************/
	private void API_Gift_Interestcouponlist() {
		String url = SysConfig.Gift_AddRateList + "?" 
				+ "userId=" + APP.Instance.mUser.getId() + "&"
				+ "platform=3";
		// Loan details are appended only when all three extras qualify; e.g. LoanId 12, LoanMoney
		// 500, LoanType 1 yields &loanId=12&investMoney=500&loanType=1, a LoanMoney of 0 still
		// qualifies, but a LoanType of -1 drops all three.
		if(mLoanMoney >= 0 && mLoanId > 0 && mLoanType > 0) {
			url = url + "&loanId=" + mLoanId + "&investMoney=" + mLoanMoney + "&loanType=" + mLoanType;
		}
		StringRequest stringRequest=new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "API_Gift_Interestcouponlist ->" + response);
						// Logged before the tab check, so replies for a tab the user has left
						// still appear in the log.
						if (TYPE != 2) return;
						Entity_Return Re=new Entity_Return(response);
						if(Re.getCode()==0){
							// An empty result shows the no-data panel; a non-empty one shows the
							// list and rebuilds its adapter. A non-zero code only shows the
							// message and leaves the panels unchanged.
							mData_AddRate = AppTools.getAddRateList(Re.getData());
							if (mData_AddRate.size() == 0) {
								//没有优惠
								rl_noInternet.setVisibility(View.INVISIBLE);
								rl_nodata.setVisibility(View.VISIBLE);
								ptrList.setVisibility(View.INVISIBLE);
							} else {
								rl_noInternet.setVisibility(View.INVISIBLE);
								rl_nodata.setVisibility(View.INVISIBLE);
								ptrList.setVisibility(View.VISIBLE);
								initView();
							}
						} else {
							UtilsTools.MsgBox(mContext, Re.getMessage());
						}
						
					}
				}, new Response.ErrorListener() {
					// The tab switch hid the list, so a network error shows the retry panel, as
					// the coupon list does.
					@Override
					public void onErrorResponse(VolleyError error) {
						// The error message is shown even for a tab the user has left; only the
						// panel changes are skipped.
						UtilsTools.MsgBox(mContext, getString(R.string.network_error));
						if (TYPE != 2) return;
						rl_noInternet.setVisibility(View.VISIBLE);
						rl_nodata.setVisibility(View.INVISIBLE);
						ptrList.setVisibility(View.INVISIBLE);
					}
				});
		APP.Instance.mVollyQueue.add(stringRequest);
	}
	
	/****************************************************
	 * 优惠券列表 API_Gift_Voucherlist()
	 * userId	用户id
	 ****************************************************/
	private void API_Gift_Voucherlist() {
		String url = SysConfig.Gift_VoucherList + "?" 
				+ "userId=" + APP.Instance.mUser.getId() + "&"
				+ "platform=3";
		// Same loan filter as the rate-boost request, with the same three conditions.
		if(mLoanMoney >= 0 && mLoanId > 0 && mLoanType > 0) {
			url = url + "&loanId=" + mLoanId + "&investMoney=" + mLoanMoney + "&loanType=" + mLoanType;
		}
		StringRequest stringRequest=new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "API_Gift_Voucherlist ->" + response);
						// Returns early if the user has moved to tab 2 meanwhile.
						if (TYPE != 1) return;
						Entity_Return Re=new Entity_Return(response);
						if(Re.getCode()==0){
							mData_Coupon = AppTools.getCouponList(Re.getData());
							if (mData_Coupon.size() == 0) {
								//没有优惠
								rl_noInternet.setVisibility(View.INVISIBLE);
								rl_nodata.setVisibility(View.VISIBLE);
								ptrList.setVisibility(View.INVISIBLE);
							} else {
								rl_noInternet.setVisibility(View.INVISIBLE);
								rl_nodata.setVisibility(View.INVISIBLE);
								ptrList.setVisibility(View.VISIBLE);
								initView();
							}
						} else {
							UtilsTools.MsgBox(mContext, Re.getMessage());
						}
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UtilsTools.MsgBox(mContext, getString(R.string.network_error));
						if (TYPE != 1) return;
						// Shows the retry panel. Its button reloads whichever TYPE is current.
						rl_noInternet.setVisibility(View.VISIBLE);
						rl_nodata.setVisibility(View.INVISIBLE);
						ptrList.setVisibility(View.INVISIBLE);
					}
				});
		APP.Instance.mVollyQueue.add(stringRequest);
	}
	
	/****************************************************
	 * 红包领取 API_Gift_receive()
	 * userId	   用户id
	 * giftId	   会员赠送的红包id
	 ****************************************************/
	public void API_Gift_receive(final int id) {
		Log.d(TAG, "API_Gift_receive -> called  giftid = " + id);

		// Built before the request and captured by the response listener; its button opens the
		// transaction detail screen with gift=1 and closes this one.
		final TgDialog_single single = new TgDialog_single(mContext) {
            @Override
            public void onClickButton() {
                Intent intent=new Intent(mContext, UserTransactionDetailActivity.class);
        		intent.putExtra("gift", 1);
                startActivity(intent);
                finish();
            }
        };
		
		// POST with form fields from getParams; the platform field sent here is 6, while the list
		// queries send 3.
		StringRequest stringRequest=new StringRequest(Request.Method.POST, SysConfig.Gift_Receive,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "API_Gift_receive ->" + response);
						Entity_Return Re=new Entity_Return(response);
						if(Re.getCode()==0){
							
							// Shown before its texts are set, so title, message and button label
							// are applied to the visible dialog.
							single.show();
                            single.setTitle("恭喜您，领取成功！");
                            single.setMsg("现金红包已经发放到您的账户");
                            single.setBtn("去查看");
							
							// Reloads the current tab without hiding the list first, so the old
							// entries stay visible until the new response arrives.
							initData();
						} else {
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
				map.put("userId", APP.Instance.mUser.getId() + "");
				map.put("giftId", id + "");
				map.put("platform", "6");
				return map;
			}
			
			
			
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}
	
	/*********************************
	 * 兑换码 API_gift_exchange()
	 * UserID
	 * Code
	 *********************************/
	public void API_gift_exchange(final String code) {
		StringRequest stringRequest=new StringRequest(Request.Method.POST, SysConfig.Gift_Exchange,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "API_Gift_exchange ->" + response);
						// The redeem dialog closes on every reply, success or not, and the error
						// listener closes it too.
						tgDialog.dismiss();
						Entity_Return Re=new Entity_Return(response);
						if(Re.getCode()==0){
							UtilsTools.MsgBox(mContext, "兑换成功~");
							// Success reloads only the current tab's list.
							initData();
						} else {
							UtilsTools.MsgBox(mContext, Re.getMessage());
						}
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						tgDialog.dismiss();
						UtilsTools.MsgBox(mContext, getString(R.string.network_error));
					}
				}){

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", APP.Instance.mUser.getId() + "");
				map.put("code", code);
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	
	}
	/************************************************
	 * 选择优惠券或者加息券
	 ************************************************/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps do nothing outside picker mode.
		if (mLoanId > 0) {
			Intent intent = new Intent(mContext, InvestConfirm.class);
			Bundle bundle = new Bundle();
			bundle.putInt("GIFT_TYPE", TYPE);
			// The adapter id is the index into the current tab's list; only status 1 is returned,
			// and any other status shows a message and keeps the screen open.
			if (TYPE == 1 && mData_Coupon.get((int)id).getStatus() == 1) {
				// 优惠券
				bundle.putSerializable("GIFT", mData_Coupon.get((int)id));
				intent.putExtras(bundle);
				// The intent names InvestConfirm but is only handed to setResult as data, carrying
				// the gift as a Serializable with result code 4096.
				setResult(4096, intent);
				finish();
			} else if (TYPE == 2 && mData_AddRate.get((int)id).getStatus() == 1){
				// 加息券
				bundle.putSerializable("GIFT", mData_AddRate.get((int)id));
				intent.putExtras(bundle);
				setResult(4096, intent);
				finish();
			} else {
				UtilsTools.MsgBox(mContext, "优惠已经过期啦");
			}
		}
	}
	/**
	 * 点击物理键触发事件
	 */
	@Override
	public void onBackPressed() {
		// In picker mode, back sets result code 4098 with no gift; setResult comes before
		// super.onBackPressed so it is in place when the activity finishes.
		if (mLoanId > 0) {
			Intent intent = new Intent(mContext, InvestConfirm.class);
			setResult(4098, intent);
		}
		super.onBackPressed();
		finish();
	}
	/**
	 * 分享回调监听器
	 */
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {
			// Only logs the outcome; status 200 counts as success and the UI is not changed either
			// way.
			if (stCode == 200) {
				Log.d(TAG, "分享成功");
			} else {
				Log.d(TAG, "分享失败 : error code : " + stCode);
			}
		}

		
	};
}

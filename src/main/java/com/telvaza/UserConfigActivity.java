/*
 * Runs the "more" settings screen: rows open the system message, feedback and about-us activities,
 * show a customer-service phone panel, check for an app update, or fetch share content.
 * initActivity inflates the layout, looks up the views, registers this activity as the click
 * listener, and then creates the social share service. The share buttons read mShareInfo, which is
 * set only when API_share_getshare succeeds; that same response makes the rlShare panel visible.
 * Back presses close that panel before they close the screen. Both network calls go through the
 * app-wide Volley queue and report errors with UtilsTools.MsgBox.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Return;
import com.entity.Entity_Share;
import com.entity.Entity_Version;
import com.obtevo.TgDialog_double_two;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import constant.APP;
import constant.SysConfig;

import tools.UMShareManager;
import tools.UtilsTools;

/**
 * 会员设置
 * 
 */
public class UserConfigActivity extends BaseActivity implements View.OnClickListener {

	protected static final String TAG = "UserConfigActivity";
	private ImageView title_back;
	private TextView title_tv;
	private TextView title_opt;
	private TextView tv_verson; // 版本
	/**
	 * Panel holding the dial action; rl_CustomerService shows it, and both tv_cancle and tv_tel
	 * hide it.
	 */
	private RelativeLayout rl_showTel; // 显示电话
	private TextView tv_cancle;
	/**
	 * Share panel that becomes visible after share info is fetched; tv_share_cancle and the back
	 * key hide it.
	 */
	private RelativeLayout rlShare;
	private TextView tv_share_cancle;
	private TextView tv_tel;
	private RelativeLayout rl_feedBack; // 意见反馈
	private RelativeLayout rl_system_message; // 系统消息
	private RelativeLayout rl_CustomerService; // 客服电话
	private RelativeLayout rl_position;
	private RelativeLayout rl_newUser; // 新人帮助
	private RelativeLayout rl_share; // 推广分享
	private RelativeLayout rl_aboutUs; // 关于我们
	private LinearLayout ll_share;
	private LinearLayout ll_wechat; // 分享给微信好友
	private LinearLayout ll_wecircle; // 分享给微信朋友圈
	private LinearLayout ll_qq; // 分享给qq
	private LinearLayout ll_zone; // 分享给空间
	private LinearLayout ll_sms; // 短信

	/**
	 * Null until a successful share-info response, and every ll_* share case in onClick
	 * dereferences it.
	 */
	protected Entity_Share mShareInfo;

	private UMSocialService mController;
	private Context mContext;
	private UMShareManager shareManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_user_config);
		initView();
		setListener();
		initSocialSDK();

	}

	/**
	 * 初始化分享SDK
	 */
	private void initSocialSDK() {
		// The social service is obtained under this descriptor key; shareManager fills the
		// per-platform content that postShare then sends.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		shareManager = new UMShareManager(mController, this);
	}

	private void setListener() {
		title_back.setOnClickListener(this);
		rl_feedBack.setOnClickListener(this);
		rl_system_message.setOnClickListener(this);
		rl_CustomerService.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);
		tv_tel.setOnClickListener(this);
		rl_position.setOnClickListener(this);
		rl_newUser.setOnClickListener(this);
		rl_share.setOnClickListener(this);
		rl_aboutUs.setOnClickListener(this);

		ll_wechat.setOnClickListener(this);
		ll_wecircle.setOnClickListener(this);
		ll_qq.setOnClickListener(this);
		ll_zone.setOnClickListener(this);
		ll_sms.setOnClickListener(this);
		tv_share_cancle.setOnClickListener(this);
	}

	private void initView() {
		mContext = this;
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		rl_showTel = (RelativeLayout) this.findViewById(R.id.rl_showTel);
		tv_cancle = (TextView) this.findViewById(R.id.tv_cancle);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_verson = (TextView) findViewById(R.id.tv_verson);
		// Shows the installed version, taken from UtilsTools.GetAppVersion, in the update row.
		tv_verson.setText("版本更新 " + UtilsTools.GetAppVersion(mContext));
		// The update row is not kept in a field, so its click listener is attached here instead of
		// in setListener.
		findViewById(R.id.rl_update).setOnClickListener(this);
		rl_feedBack = (RelativeLayout) findViewById(R.id.rl_feedBack);
		rl_system_message = (RelativeLayout) findViewById(R.id.rl_system_message);
		rl_CustomerService = (RelativeLayout) findViewById(R.id.rl_CustomerService);
		rl_position = (RelativeLayout) findViewById(R.id.rl_position);
		rl_newUser = (RelativeLayout) findViewById(R.id.rl_newUser);
		rl_share = (RelativeLayout) findViewById(R.id.rl_share);
		rl_aboutUs = (RelativeLayout) findViewById(R.id.rl_aboutUs);
		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
		ll_wecircle = (LinearLayout) findViewById(R.id.ll_wecircle);
		ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
		ll_zone = (LinearLayout) findViewById(R.id.ll_zone);
		ll_sms = (LinearLayout) findViewById(R.id.ll_sms);
		rlShare = (RelativeLayout) findViewById(R.id.rlShare);
		tv_share_cancle = (TextView) findViewById(R.id.tv_share_cancle);

		title_tv.setText("更多");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_share: // 分享
			API_share_getshare();
			break;
		case R.id.ll_wechat:
			SHARE_MEDIA wx_platform = SHARE_MEDIA.WEIXIN;
			// Each platform case follows the same order: shareManager loads the url, description,
			// title and logo for that platform, and then postShare sends it and reports to
			// mShareListener.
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
			// SMS gets a single text, the description directly followed by the url with no
			// separator.
			shareManager.setSmsShare(mShareInfo.getDesription()
					+ mShareInfo.getUrl());
			mController.postShare(mContext, sms_platform, mShareListener);
			break;

		case R.id.tv_cancle: // 隐藏电话
			rl_showTel.setVisibility(View.GONE);
			break;
		case R.id.title_back:
			this.finish();
			break;
		case R.id.rl_system_message: // 系统消息
			Intent messageIntent = new Intent(mContext,
					UserSystemMessageActivity.class);
			startActivity(messageIntent);
			break;
		case R.id.rl_feedBack: // 意见反馈
			Intent feedIntent = new Intent(mContext, UserFeedBackActivity.class);
			startActivity(feedIntent);
			break;
		case R.id.rl_aboutUs: // 关于我们
			Intent aboutUsIntent = new Intent(mContext,
					UserInfoAboutUsActivity.class);
			startActivity(aboutUsIntent);
			break;
		case R.id.rl_CustomerService: // 客服电话
			rl_showTel.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_tel: // 拨打电话
			rl_showTel.setVisibility(View.GONE);
			// ACTION_DIAL opens the dialer with the number filled in; the user still has to place
			// the call.
			Intent intent = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:400-000-0000"));
			startActivity(intent);
			break;

		case R.id.rl_update: // 版本更新
			API_app_version();
			break;
		case R.id.tv_share_cancle:
			rlShare.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取分享信息
	 */
	private void API_share_getshare() {
		// The request is built from APP.Instance.mUser's id with no null check on mUser.
		String url = SysConfig.Share_GetShare + "?userId="
				+ APP.Instance.mUser.getId();
		StringRequest stringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "API_share_getshare ->" + response);
						Entity_Return Re = new Entity_Return(response);
						if (Re.getCode() == 0) {
							// Share info is parsed first and the panel is shown after, so the
							// share buttons always see a filled mShareInfo.
							mShareInfo = new Entity_Share(Re.getData());
							rlShare.setVisibility(View.VISIBLE);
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

	/**
	 * 检查新版本: the same request as MainActivity's. A newer version offers its download in the
	 * browser; otherwise the user is told this one is the latest.
	 */
	private void API_app_version() {
		// The platform and clienttype values are fixed, and the information string is URL-encoded
		// so that its characters cannot break the query.
		StringRequest stringRequest = new StringRequest(SysConfig.App_version + "?platform=1&clienttype=1"
				+ "&information=" + Uri.encode(MainActivity.Information), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Entity_Return Re = new Entity_Return(response);
				if (Re.getCode() != 0) {
					UtilsTools.MsgBox(mContext, Re.getMessage());
					return;
				}
				final Entity_Version version = new Entity_Version(Re.getData());
				// The update dialog is shown only when the server sends a version and
				// CompareAppVersion rates it above the installed one; a null version or any other
				// result shows the "already the latest version" message.
				if (version.getVersion() != null && UtilsTools.CompareAppVersion(version.getVersion(), UtilsTools.GetAppVersion(mContext))) {
					TgDialog_double_two dialog = new TgDialog_double_two(mContext) {
						@Override
						public void onClickOkButton() {
							dismiss();
							// The OK button opens the server-supplied download url through
							// ACTION_VIEW, which normally goes to a browser.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
						}
						@Override
						public void onClickCancelButton() {
							dismiss();
						}
					};
					dialog.show();
					// Title, message and OK label are set after show(), using the server's version
					// and description.
					dialog.setTitle("发现新版本" + version.getVersion());
					dialog.setMsg(version.getDescription());
					dialog.setBtn_ok("立即更新");
				} else {
					UtilsTools.MsgBox(mContext, "已是最新版本");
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
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {
			// Only status code 200 is logged as success; any other code is logged with its value,
			// and nothing is shown to the user either way.
			if (stCode == 200) {
				Log.d(TAG, "分享成功");
			} else {
				Log.d(TAG, "分享失败 : error code : " + stCode);
			}

		}
	};

	@Override
	public void onBackPressed() {
		// isShown is true only while rlShare and all its ancestors are visible, so a visible share
		// panel is closed first and a second back press finishes the screen.
		if (rlShare.isShown()) {
			rlShare.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

}

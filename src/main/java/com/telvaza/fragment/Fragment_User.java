/*
 * Shows the signed-in user's account summary (assets, earnings, balance, experience funds, current
 * and fixed holdings) and routes taps to account screens, sending a user who is not logged in to
 * the login screen for most of them. Each time the fragment resumes or becomes visible again,
 * initData picks a data source. With no network, it rebuilds the user from the last server reply
 * cached under "FRAGMENT_USER" in the "USER" preferences. With network and a user present, it
 * requests fresh info through the shared Volley queue, and those listeners cache the raw reply and
 * re-render through initView. The current user lives in the shared APP.Instance.mUser, which these
 * paths both read and replace. initData and onClick depend on the views and the preferences handle
 * set up in initFragment.
 */
package com.telvaza.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.TgDialog_double;
import com.entity.Entity_Return;
import com.entity.Entity_User;
import com.telvaza.AuthenticationActivity;
import com.telvaza.GiftActivity;
import com.telvaza.InvestStateRegularListActivity;
import com.telvaza.LoginActivity;
import com.telvaza.MainActivity;
import com.telvaza.PaymentCalendarActivity;
import com.telvaza.R;
import com.telvaza.RegisterActivity;
import com.telvaza.UserAccumulated;
import com.telvaza.UserAutoBidActivity;
import com.telvaza.UserChangeWithdrawalsCard;
import com.telvaza.UserConfigActivity;
import com.telvaza.UserCurrentPoActivity;
import com.telvaza.UserExperienceGoldActivity;
import com.telvaza.UserExtraIncomeActivity;
import com.telvaza.UserInfoActivity;
import com.telvaza.UserMoneyTotal;
import com.telvaza.UserPocketMoneyActivity;
import com.telvaza.UserRechargeActivity;
import com.telvaza.UserSetWithdrawalsCard;
import com.telvaza.UserTransactionDetailActivity;
import com.telvaza.UserWithdrawActivity;

import constant.APP;
import constant.SysConfig;

import tools.UtilsTools;

public class Fragment_User extends BaseFragment implements View.OnClickListener {

	protected static final String TAG = "Fragment_User";
	private ImageView title_head, title_config;
	private TextView title_tv, tv_total, tv_accumulated, tv_balance,
			tv_income, tv_exper, tv_current, tv_change, tv_term, tv_DiscountNum,
			tv_payment, tv_total_yesterday;
	private TextView tv_go_login, tv_go_register, tv_go_close, tv_go_autobi;
	private RelativeLayout rl_total, rl_accumulated, rl_income, rl_exper,
			rl_bg_login, rl_bg_autobi;
	private LinearLayout ll_trade_detail, ll_current, ll_change, ll_term,
			ll_gift, ll_auto_bid, ll_payment;
	private Button bt_withdrawals, bt_charge;
	private Context mContext;
	private TextView tv_auto_bid;
	private SharedPreferences preferences;
	private TgDialog_double tg_double;
	/**
	 * Keeps the auto-bid prompt to at most one showing per fragment instance: it is cleared the
	 * first time the prompt is made visible and nothing sets it back to true.
	 */
	private boolean tv_bg = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_user, container, false);
	}

	@Override
	protected void initFragment() {

		mContext = getActivity();
		// This "USER" file holds the cached info reply, the "UserAutomatic" flag and the
		// "GiftFlag" red-dot flag read elsewhere in this class.
		preferences = mContext.getSharedPreferences("USER", Context.MODE_PRIVATE);
		// Views are bound before listeners are attached because setListener dereferences every
		// field that initWiget assigns.
		initWiget();
		setListener();
	}

	/**
	 * Chooses between the cached and live user data and sets the two overlays. Example: online,
	 * logged in, "UserAutomatic" is 1: the first call shows the auto-bid prompt and clears tv_bg,
	 * and the next resume hides it.
	 */
	private void initData() {
		boolean isNetworkAvailable = UtilsTools.isNetworkAvailable(mContext);
		if (!isNetworkAvailable) {
			SharedPreferences preferences = mContext.getSharedPreferences(
					"USER", Context.MODE_PRIVATE);
			String Userinfo = preferences.getString("FRAGMENT_USER", "");
			// An empty string means nothing has been cached yet, so offline with no cache the
			// screen keeps whatever it last showed.
			if (!Userinfo.equals("")) {
				Entity_Return Re = new Entity_Return(Userinfo);
				// Code 0 marks a successful reply; any other code shows the reply's own message
				// and leaves mUser unchanged.
				if (Re.getCode() == 0) {
					APP.Instance.mUser = new Entity_User(Re.getData());
					initView();
				} else {
					UtilsTools.MsgBox(mContext, Re.getMessage());
				}
			}
		} else {
			if (APP.Instance.mUser != null) {
				// The request is asynchronous, so the figures refresh only when its listener
				// fires, not before the lines below run.
				API_user_getinfo();
				// When isShowLayer is set, the host is asked to switch to tab 1; the cast requires
				// the host to be MainActivity.
				if (APP.Instance.isShowLayer) {
					MainActivity parentActivity = (MainActivity) getActivity();
					parentActivity.switchTo(1);
				}
			
				// 自动投标状态，开启时只提示一次
				int userAutomatic = preferences.getInt("UserAutomatic", 0);
				if (userAutomatic == 1 && tv_bg) {
					rl_bg_autobi.setVisibility(View.VISIBLE);
					tv_bg = false;
				} else {
					rl_bg_autobi.setVisibility(View.GONE);

				}
				// A user is present, so the login/register overlay is hidden.
				rl_bg_login.setVisibility(View.GONE);
			} else {
				// With no user, the login overlay covers the screen and initView runs only when no
				// tab switch happens, writing "0.00" into every figure.
				rl_bg_login.setVisibility(View.VISIBLE);
				rl_bg_autobi.setVisibility(View.GONE);
				if (APP.Instance.isShowLayer) {
					MainActivity parentActivity = (MainActivity) getActivity();
					parentActivity.switchTo(1);
				}else {
					initView();
				}
			}
		}

	}

	/**
	 * Fills the figures from mUser, or writes "0.00" placeholders and the default avatar when
	 * there is none. It is called from initData and from both Volley listeners, so it can run
	 * after a network reply arrives.
	 */
	protected void initView() {
		if (APP.Instance.mUser != null) {
			// 是否显示小红点
			boolean flag = preferences.getBoolean("GiftFlag", true);
			// The red dot lives in the host activity's layout, and the null check covers a reply
			// that arrives after the fragment has lost its activity.
			if (getActivity() != null) {
				getActivity().findViewById(R.id.gift_point).setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
			}
			// 昨日总收益
			tv_total_yesterday.setText(String.valueOf(APP.Instance.mUser.getYesterdayInterest()));
			// 总资产
			tv_total.setText(String.valueOf(APP.Instance.mUser.getPossessions()));
			// 累计收益
			tv_accumulated.setText(String.valueOf(APP.Instance.mUser.getTotalInterest()));
			// 可用余额
			tv_balance.setText(String.valueOf(APP.Instance.mUser.getBalance()));
			// 额外收益
			tv_income.setText(String.valueOf(APP.Instance.mUser.getCommission()));
			// 体验金
			tv_exper.setText(String.valueOf(APP.Instance.mUser.getExperienceGold()));
			// 活期资产
			tv_current.setText(String.valueOf(APP.Instance.mUser.getCurrent()));
			// 定期资产
			tv_term.setText(String.valueOf(APP.Instance.mUser.getFixed()));
			// 加息券个数角标，两种情况下都隐藏
			if (APP.Instance.mUser.getUnUseGiftCount().equals("0")) {
				tv_DiscountNum.setVisibility(View.INVISIBLE);
			} else {
				tv_DiscountNum.setVisibility(View.INVISIBLE);
			}
			// 设置头像
			switch (APP.Instance.mUser.getSex()) {
			case 0:
				title_head.setBackgroundResource(R.drawable.user_head_default);
				break;
			case 1:
				title_head.setBackgroundResource(R.drawable.user_head_man);
				break;
			case 2:
				title_head.setBackgroundResource(R.drawable.user_head_woman);
				break;
			}
		} else {
			// 昨日总收益
			tv_total_yesterday.setText("0.00");

			// 总资产
			tv_total.setText("0.00");
			// 累计收益
			tv_accumulated.setText("0.00");
			// 可用余额
			tv_balance.setText("0.00");
			// 额外收益
			tv_income.setText("0.00");
			// 体验金
			tv_exper.setText("0.00");
			// 活期资产
			tv_current.setText("0.00");
			// 定期资产
			tv_term.setText("0.00");
			// 设置默认头像
			title_head.setBackgroundResource(R.drawable.user_head_default);
		}
	}

	private void setListener() {
		title_head.setOnClickListener(this);
		rl_total.setOnClickListener(this);
		rl_accumulated.setOnClickListener(this);
		rl_income.setOnClickListener(this);
		rl_exper.setOnClickListener(this);
		ll_trade_detail.setOnClickListener(this);
		ll_current.setOnClickListener(this);
		ll_term.setOnClickListener(this);
		ll_payment.setOnClickListener(this);
		ll_change.setOnClickListener(this);
		title_config.setOnClickListener(this);
		ll_gift.setOnClickListener(this);
		ll_auto_bid.setOnClickListener(this);
		bt_withdrawals.setOnClickListener(this);
		bt_charge.setOnClickListener(this);
		tv_go_login.setOnClickListener(this);
		tv_go_register.setOnClickListener(this);
		tv_go_close.setOnClickListener(this);
		tv_go_autobi.setOnClickListener(this);

	}

	@SuppressWarnings("deprecation")
	private void initWiget() {
		// getView() is only non-null once onCreateView has returned the inflated layout, so this
		// must run after view creation.
		title_head = (ImageView) getView().findViewById(R.id.title_head);
		title_config = (ImageView) getView().findViewById(R.id.title_opt);
		title_tv = (TextView) getView().findViewById(R.id.title_tv);
		title_tv.setText("我的");
		
		rl_total = (RelativeLayout) getView().findViewById(R.id.user_left_rl);
		tv_total = (TextView) getView().findViewById(R.id.user_left_money);
		rl_accumulated = (RelativeLayout) getView().findViewById(
				R.id.user_middle_rl);
		tv_accumulated = (TextView) getView().findViewById(
				R.id.user_middle_money);
		tv_total_yesterday = (TextView) getView().findViewById(
				R.id.user_center_money);
		tv_balance = (TextView) getView().findViewById(R.id.user_right_money);
		rl_income = (RelativeLayout) getView().findViewById(R.id.user_income_rl);
		tv_income = (TextView) getView().findViewById(R.id.user_income_money);
		rl_exper = (RelativeLayout) getView()
				.findViewById(R.id.user_experience_rl);
		tv_exper = (TextView) getView().findViewById(R.id.user_experience_money);
		ll_current = (LinearLayout) getView().findViewById(R.id.user_current_ll);
		tv_current = (TextView) getView().findViewById(
				R.id.user_current_money_tv);
		ll_change = (LinearLayout) getView().findViewById(R.id.user_change_ll);
		tv_change = (TextView) getView().findViewById(R.id.user_change_money_tv);
		ll_term = (LinearLayout) getView().findViewById(R.id.user_term_ll);
		tv_term = (TextView) getView().findViewById(R.id.user_term_money_tv);
		ll_trade_detail = (LinearLayout) getView().findViewById(
				R.id.user_trade_ll);
		ll_gift = (LinearLayout) getView().findViewById(R.id.user_gift_ll);
		ll_auto_bid = (LinearLayout) getView().findViewById(R.id.user_autobid_ll);
		tv_auto_bid = (TextView) getView().findViewById(R.id.user_autobid);
		bt_withdrawals = (Button) getView().findViewById(R.id.bt_withdrawals);
		bt_charge = (Button) getView().findViewById(R.id.bt_charge);
		rl_bg_login = (RelativeLayout) getView().findViewById(R.id.rl_bg_login);
		tv_go_login = (TextView) getView().findViewById(R.id.tv_go_login);
		tv_go_register = (TextView) getView().findViewById(R.id.tv_go_register);
		tv_DiscountNum = (TextView) getView().findViewById(R.id.tv_DiscountNum);
		ll_payment = (LinearLayout) getView().findViewById(R.id.user_payment_ll);
		rl_bg_autobi = (RelativeLayout) getView().findViewById(R.id.rl_bg_autobi);
		tv_go_close = (TextView) getView().findViewById(R.id.tv_go_close);
		tv_go_autobi = (TextView) getView().findViewById(R.id.tv_go_autobi);

		
	}

	@Override
	public void onClick(View v) {
		// The tapped view is disabled while the switch runs and re-enabled after it, on every
		// path, including the break statements inside the cases.
		v.setEnabled(false);
		switch (v.getId()) {
		// 设置
		case R.id.title_opt:
			startActivity(new Intent(mContext, UserConfigActivity.class));
			break;
		// 用户信息
		case R.id.title_head:
			startActivity(new Intent(mContext, UserInfoActivity.class));
			break;
		// 总资产
		case R.id.user_left_rl:
			// The same pattern repeats below: with no user, the login screen opens instead of the
			// target, and the break skips the target launch.
			if (APP.Instance.mUser == null) {
				startActivity(new Intent(mContext, LoginActivity.class));
				break;
			}
			startActivity(new Intent(mContext, UserMoneyTotal.class));
			break;
		// 累计投资金额
		case R.id.user_middle_rl:
			if (APP.Instance.mUser == null) {
				startActivity(new Intent(mContext, LoginActivity.class));
				break;
			}
			startActivity(new Intent(mContext, UserAccumulated.class));
			break;
		// 额外收益
		case R.id.user_income_rl:
			if (APP.Instance.mUser == null) {
				startActivity(new Intent(mContext, LoginActivity.class));
				break;
			}
			startActivity(new Intent(mContext, UserExtraIncomeActivity.class));
			break;
		// 体验金
		case R.id.user_experience_rl:
			if (APP.Instance.mUser == null) {
				startActivity(new Intent(mContext, LoginActivity.class));
				break;
			}
			startActivity(new Intent(mContext, UserExperienceGoldActivity.class));
			break;
		// 充值
		case R.id.bt_charge:

			if (APP.Instance.mUser == null) {
				startActivity(new Intent(mContext, LoginActivity.class));
				break;
			}
			// Top-up gate, checked in order. Certificate 0 opens authentication. Bank card status
			// 0 shows a dialog offering card setup. isValidBank 0 opens the card-change screen.
			// Otherwise recharge opens. Example: certificate 1, card status 1, valid 0 leads to
			// UserChangeWithdrawalsCard.
			if (APP.Instance.mUser.getCertificate() == 0) {// 没有开通实名认证、跳转认证界面
				startActivity(new Intent(mContext, AuthenticationActivity.class));
			} else { // 已经开通实名认证
				if (APP.Instance.mUser.getBankCardStatus() == 0) {//判断是否有提现卡
					// The dialog is kept in a field so the anonymous callbacks can dismiss it;
					// each tap builds a new dialog and replaces the reference.
					tg_double = new TgDialog_double(mContext) {

						@Override
						public void onClickOkButton() {
							startActivity(new Intent(mContext,
									UserSetWithdrawalsCard.class));
							tg_double.dismiss();

						}

						@Override
						public void onClickCancelButton() {
							tg_double.dismiss();
						}
					};
					// show() comes before the text setters, so the title and button labels are
					// applied to an already visible dialog.
					tg_double.show();
					tg_double
							.setTitle("响应监管要求，保障投资人安全，您需要设置唯一提现卡，便于提现");
					tg_double.setBtn_ok("设置提现卡");
					tg_double.setBtn_cancle("取消");
				} else {
					if (APP.Instance.mUser.getIsValidBank() == 0) {//判断提现卡是否有效
						startActivity(new Intent(mContext,
								UserChangeWithdrawalsCard.class));

					} else {
						startActivity(new Intent(mContext, UserRechargeActivity.class));
					}
				}

			}

			break;
		// 提现
		case R.id.bt_withdrawals:

			// Withdrawal goes through the same certificate, card and validity checks as top-up,
			// ending at the withdrawal screen.
			if (APP.Instance.mUser == null) {
				startActivity(new Intent(mContext, LoginActivity.class));
				break;
			}
			if (APP.Instance.mUser.getCertificate() == 0) {// 没有开通实名认证、跳转认证界面
				startActivity(new Intent(mContext, AuthenticationActivity.class));
			} else { // 已经开通实名认证
				if (APP.Instance.mUser.getBankCardStatus() == 0) {//判断是否有提现卡
					tg_double = new TgDialog_double(mContext) {

						@Override
						public void onClickOkButton() {
							startActivity(new Intent(mContext,
									UserSetWithdrawalsCard.class));
							tg_double.dismiss();

						}

						@Override
						public void onClickCancelButton() {
							tg_double.dismiss();
						}
					};
					tg_double.show();
					tg_double
							.setTitle("响应监管要求，保障投资人安全，您需要设置唯一提现卡，便于提现");
					tg_double.setBtn_ok("设置提现卡");
					tg_double.setBtn_cancle("取消");
				} else {
					if (APP.Instance.mUser.getIsValidBank() == 0) {//判断提现卡是否有效
						startActivity(new Intent(mContext,
								UserChangeWithdrawalsCard.class));

					} else {
						startActivity(new Intent(mContext,
								UserWithdrawActivity.class));
					}
				}

			}
			break;
		// 活期投资
		case R.id.user_current_ll:
			if (APP.Instance.mUser == null) {
				startActivity(new Intent(mContext, LoginActivity.class));
				break;
			}
			startActivity(new Intent(mContext, UserCurrentPoActivity.class));
			break;
		// 回款
		case R.id.user_change_ll:
			// This entry, like the payment calendar below, opens without checking for a logged-in
			// user.
			startActivity(new Intent(mContext, UserPocketMoneyActivity.class));
			break;
		// 定期投资
		case R.id.user_term_ll:
			if (APP.Instance.mUser == null) {
				startActivity(new Intent(mContext, LoginActivity.class));
				break;
			}
			startActivity(new Intent(mContext,
					InvestStateRegularListActivity.class));
			break;
			case R.id.user_payment_ll:
				startActivity(new Intent(mContext, PaymentCalendarActivity.class));
				break;
		// 交易明细
		case R.id.user_trade_ll:
			if (APP.Instance.mUser == null) {
				startActivity(new Intent(mContext, LoginActivity.class));
				break;
			}
			startActivity(new Intent(mContext,
					UserTransactionDetailActivity.class));
			break;
		// 加息券
		case R.id.user_gift_ll:
			if (APP.Instance.mUser == null) {
				startActivity(new Intent(mContext, LoginActivity.class));
				break;
			}
			//小红点显示状态
			preferences.edit().putBoolean("GiftFlag", false).commit();
			startActivity(new Intent(getActivity(), GiftActivity.class));
			break;
		// 自动投标
		case R.id.user_autobid_ll:
			if (APP.Instance.mUser == null) {
				startActivity(new Intent(mContext, LoginActivity.class));
				break;
			}
			// A missing certificate or a missing card both show this dialog. The OK handler
			// re-checks the certificate when it is clicked: authentication opens with a "Bid"
			// extra, otherwise card setup opens.
			if (APP.Instance.mUser.getCertificate() == 0
					|| APP.Instance.mUser.getBankCardStatus() == 0) {
				tg_double = new TgDialog_double(mContext) {

					@Override
					public void onClickOkButton() {
						if (APP.Instance.mUser.getCertificate() == 0) {
							startActivity(new Intent(mContext,
									AuthenticationActivity.class).putExtra(
									"Bid", "Bid"));
						} else {
							startActivity(new Intent(mContext,
									UserSetWithdrawalsCard.class));
						}
						tg_double.dismiss();

					}

					@Override
					public void onClickCancelButton() {
						tg_double.dismiss();

					}
				};
				tg_double.show();
				tg_double.setTitle("为了安全投资，需要您实名认证");
				tg_double.setBtn_ok("实名认证");
				tg_double.setBtn_cancle("稍后再说");
				break;
			} 

			startActivity(new Intent(mContext, UserAutoBidActivity.class));
			break;
		// 登录
		case R.id.tv_go_login:
			// The login screen receives a "source" extra; the value is passed as is.
			startActivity(new Intent(mContext, LoginActivity.class)
					.putExtra("source", 8197));
			break;
		// 注册
		case R.id.tv_go_register:
			startActivity(new Intent(mContext, RegisterActivity.class));
			break;
		case R.id.tv_go_close:
			// Closing only hides the prompt; tv_bg is already false, so it stays hidden on later
			// resumes.
			rl_bg_autobi.setVisibility(View.GONE);
			break;
		case R.id.tv_go_autobi:
			// This opens auto-bid without the login, certificate and card checks used by the
			// auto-bid entry above.
			startActivity(new Intent(mContext, UserAutoBidActivity.class));
			rl_bg_autobi.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		v.setEnabled(true);
	}



	/**
	 * Fetches the user's info with a GET on SysConfig.User_Getinfo, carrying userId as a query
	 * parameter, so mUser must be non-null when it is called. A reply is cached before it is
	 * parsed. A failed request falls back to the cached reply, in the same way as the offline path
	 * in initData.
	 */
	private void API_user_getinfo() {
		StringRequest stringRequest = new StringRequest(SysConfig.User_Getinfo
				+ "?userId=" + APP.Instance.mUser.getId(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, response);
						SharedPreferences preferences = mContext
								.getSharedPreferences("USER",
										Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						// The reply is cached whatever its code, so a later offline load replays a
						// failure message as well.
						editor.putString("FRAGMENT_USER", response);
						editor.commit();
						Entity_Return Re = new Entity_Return(response);
						if (Re.getCode() == 0) {
							APP.Instance.mUser = new Entity_User(Re.getData());
							initView();
						} else {
							UtilsTools.MsgBox(mContext, Re.getMessage());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						SharedPreferences preferences = mContext
								.getSharedPreferences("USER",
										Context.MODE_PRIVATE);
						String Userinfo = preferences.getString(
								"FRAGMENT_USER", "");
						// Without a cached reply, a failed request leaves the screen unchanged and
						// shows no message.
						if (!Userinfo.equals("")) {
							Entity_Return Re = new Entity_Return(Userinfo);
							if (Re.getCode() == 0) {
								APP.Instance.mUser = new Entity_User(
										Re.getData());
								initView();
							} else {
								UtilsTools.MsgBox(mContext, Re.getMessage());
							}
						}

					}
				});

		// The request only runs once the shared queue dispatches it; the listeners then run on the
		// main thread, which is what Volley does by default.
		APP.Instance.mVollyQueue.add(stringRequest);

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		// Refreshes the data each time the fragment returns to the foreground.
		initData();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// A fragment shown again via show/hide receives this call rather than onResume, so
		// switching back to it also refreshes the data.
		if (!hidden) {
			initData();
			Log.d(TAG, "onHiddenChanged");
		}

	}

}

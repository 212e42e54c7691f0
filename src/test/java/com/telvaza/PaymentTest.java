/*
 * Exercises the certification, bank-card binding, recharge and withdrawal screens of the app under
 * Robolectric against the local server, whose payment answers are switched with server.setPaid.
 * Most tests build their account with user, which registers through the HTTP paths, optionally
 * certifies, binds a card and funds the account, then logs in through the app; two tests log in
 * seeded accounts instead. Screen flows go through bind for card entry and SMS codes,
 * fromAccountTab to reach screens from the main tab, recharge for the web payment page and sdk to
 * wait for the payment SDK. Balances and card data are checked on the server with info after each
 * flow.
 */
package com.telvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import constant.APP;

import java.io.InputStream;
import java.net.URL;
import java.util.Random;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tools.AppTools;

/** Certification, bank card, recharge and withdraw, through the payment stand-in. */
public class PaymentTest extends AppTest {

	/**
	 * Two card numbers the tests bind: the first on new accounts, the second as the replacement
	 * card.
	 */
	static final String ICBC = "6222020000000000000", CCB = "6217000000000000004";

	@Test
	public void certificationConfirmsNameAndIdThenBindsTheCard() throws Exception {
		String phone = user(0, 0);
		Activity a = open(AuthenticationActivity.class);
		type(a, R.id.et_realName, "张三");
		type(a, R.id.et_person_id, "110105491231002");
		a.findViewById(R.id.auth_bt_commit).performClick();
		// The OK button of the certification dialog leads to the bank screen.
		dialogOk();
		a = open(UserBanksActivity.class, started(UserBanksActivity.class));
		// Certification is recorded on the server before any card is bound.
		assertEquals(1, info().getInt("certificate"));
		bind(a, R.id.et_cards, ICBC, phone);
		a = open(BindBankResultActivity.class, started(BindBankResultActivity.class));
		// The result names the bank and the last four digits of the bound card.
		assertEquals("您已成功绑定工商银行尾号0000的银行卡", text(a, R.id.tv_show));
		Activity info = open(UserInfoActivity.class);
		// The info screen refreshes asynchronously to show the certified state.
		waitFor(() -> text(info, R.id.basic_tv_certificate).equals("已认证"));
		info.findViewById(R.id.basic_rl_realName).performClick();
		assertEquals("张三", text(open(AuthenticationResultActivity.class, started(AuthenticationResultActivity.class)),
				R.id.tv_realName));
	}

	@Test
	public void withdrawalCardIsSetShownAndChanged() throws Exception {
		String phone = user(1, 0);
		// A level-1 account is certified but has no card yet, so the withdrawal card is set here.
		bind(open(UserSetWithdrawalsCard.class), R.id.et_bankCard, ICBC, phone);
		assertEquals("工商银行", text(open(UserWithdrawalsCard.class, started(UserWithdrawalsCard.class)), R.id.tv_name));
		login("13800000003"); // the seeded account whose bound card is no longer valid
		// For this account the withdraw button of the account tab opens the change-card screen
		// instead of the withdraw screen.
		Activity a = open(UserChangeWithdrawalsCard.class, fromAccountTab(R.id.bt_withdrawals, UserChangeWithdrawalsCard.class));
		assertEquals("原银行卡：工商银行(尾号0000)", text(a, R.id.tv_old_card));
		bind(a, R.id.et_bankCard, CCB, "13800000003");
		waitFor(a::isFinishing);
		// The new bank is in both the app's user and the server, and the server flags the card as
		// valid.
		assertEquals("建设银行", APP.Instance.mUser.getBankName());
		assertEquals("建设银行", info().getString("bankName"));
		assertEquals(1, info().getInt("isValidBank"));
	}

	@Test
	public void rechargeCreditsTheBalanceOnlyWhenPaid() throws Exception {
		user(2, 0);
		// While unpaid, the page doesn't carry callLocalInvite(true), the recharge screen is
		// started again and the balance stays 0.00.
		assertFalse(recharge("100").contains("callLocalInvite(true)"));
		assertEquals(UserRechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("0.00", info().getString("balance"));
		// setPaid is reset in finally so a failing assertion can't leave later steps in paid mode.
		server.setPaid(true);
		try {
			assertTrue(recharge("100").contains("callLocalInvite(true)"));
		} finally {
			server.setPaid(false);
		}
		// A paid recharge returns to the main screen with source WithDrawsResult and credits the
		// 100.
		assertEquals("WithDrawsResult", started(MainActivity.class).getStringExtra("source"));
		assertEquals("100.00", info().getString("balance"));
	}

	@Test
	public void withdrawalWithSmsCodeShowsTheResult() throws Exception {
		// A carded account with a balance of 100 reaches the withdraw screen from the account tab.
		String phone = user(2, 100);
		Activity a = open(UserWithdrawActivity.class, fromAccountTab(R.id.bt_withdrawals, UserWithdrawActivity.class));
		assertEquals("100.00元", text(a, R.id.tv_withdraw_sum));
		type(a, R.id.et_withdraw, "50");
		a.findViewById(R.id.btn_withdraw_ok).performClick();
		// The code panel opens after the amount is accepted, and the SMS code is then read from
		// the server.
		waitFor(() -> a.findViewById(R.id.rl_getCode).getVisibility() == View.VISIBLE);
		type(a, R.id.reg_et_code, server.lastCode(phone));
		a.findViewById(R.id.bt_commit_verification).performClick();
		Activity r = open(UserWithDrawalsResult.class, started(UserWithDrawalsResult.class));
		assertEquals("提现金额：50.00元", text(r, R.id.tv_type));
		// Of the 50 withdrawn, 48.00 arrives, which is 2.00 less, and the balance drops from 100
		// to 50.00.
		assertEquals("实际到账：48.00元", text(r, R.id.tv_success2));
		assertEquals("50.00", info().getString("balance"));
		r.findViewById(R.id.style_button).performClick();
		assertEquals("WithDrawsResult", started(MainActivity.class).getStringExtra("source"));
	}

	@Test
	public void bannerWithdrawsTheOldPaymentAccountOnlyWhenPaid() throws Exception {
		// A seeded account that still has money in the old payment account, shown in a banner on
		// the main screen.
		login("13800000002");
		MainActivity m = open(MainActivity.class);
		View banner = m.findViewById(R.id.rl_jdpayJointly);
		waitFor(() -> banner.getVisibility() == View.VISIBLE);
		assertTrue(text(m, R.id.tv_tips).contains("88.80元全部提现"));
		// While unpaid, the withdrawal leaves the banner and the 88.80 in place.
		sdk(m.findViewById(R.id.bt_Withdrawals));
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals("88.80", info().getString("balance_fengfu"));
		server.setPaid(true);
		try {
			sdk(m.findViewById(R.id.bt_Withdrawals));
		} finally {
			server.setPaid(false);
		}
		assertEquals("提现成功！", ShadowToast.getTextOfLatestToast());
		// A paid withdrawal shows a toast, hides the banner and empties balance_fengfu.
		waitFor(() -> banner.getVisibility() == View.GONE);
		assertEquals("0.00", info().getString("balance_fengfu"));
	}

	@Test
	public void amountFiltersAndLimits() throws Exception {
		user(2, 10);
		Activity r = open(UserRechargeActivity.class);
		// Each pair is the typed text and what the field keeps: 0 and a leading point are dropped,
		// and at most five digits before the point and two after are kept, e.g. "12.345" keeps
		// "12.34".
		String[][] recharge = { { "0", "" }, { ".5", "" }, { "123456", "12345" }, { "12.345", "12.34" } };
		for (String[] c : recharge) {
			type(r, R.id.et_recharge, c[0]);
			assertEquals(c[1], text(r, R.id.et_recharge));
		}
		type(r, R.id.et_recharge, "60000");
		r.findViewById(R.id.btn_recharge_ok).performClick();
		// 60000 passes the field filter but is refused on confirm as above the limit.
		assertEquals("充值限额最高5万，请重新输入", ShadowToast.getTextOfLatestToast());
		Activity w = open(UserWithdrawActivity.class);
		// The withdraw field allows six digits, drops a trailing point and keeps two decimals,
		// e.g. "8.999" keeps "8.99".
		String[][] withdraw = { { "0", "" }, { "1.", "1" }, { "1234567", "123456" }, { "8.999", "8.99" } };
		for (String[] c : withdraw) {
			type(w, R.id.et_withdraw, c[0]);
			assertEquals(c[1], text(w, R.id.et_withdraw));
		}
		// With a balance of 10, 10.01 is above it, 2 is below the 2.01 minimum and an empty field
		// is refused.
		String[][] refused = { { "10.01", "可提现金额不足" }, { "2", "提现金额2.01元起" }, { "", "请输入提现金额" } };
		for (String[] c : refused) {
			type(w, R.id.et_withdraw, c[0]);
			w.findViewById(R.id.btn_withdraw_ok).performClick();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		// None of the refused amounts opened the SMS code panel, and the balance is untouched.
		assertEquals(View.GONE, w.findViewById(R.id.rl_getCode).getVisibility());
		assertEquals("10.00", info().getString("balance"));
	}

	// ---- helpers

	/** A fresh account from the register paths, certified (level 1) with a card (2), funded, logged in by the app. */
	private static String user(int level, int money) throws Exception {
		// Eight random digits after 135 make an 11-digit phone.
		String phone = "135" + String.format("%08d", new Random().nextInt(100000000));
		call("user/getverifycode?type=1&phone=" + phone);
		call("user/verifysms?type=1&phone=" + phone + "&verifycode=" + server.lastCode(phone));
		// The register response's data holds the new user's id, which the later paths need.
		int id = call("user/register?phone=" + phone + "&pwd=abc123&repwd=abc123").getInt("id");
		if (level > 0) {
			// Level 1 certifies a name and an ID card.
			call("user/certificate4jd?id=" + id + "&realname=LiSi&idcard=11010519491231002X");
		}
		// Level 2 also binds the first card by sending and then checking an SMS code.
		if (level > 1) {
			call("user/certificate4jdsms?id=" + id + "&bankcard=" + ICBC + "&phone=" + phone);
			call("user/certificate4jdcheck?id=" + id + "&bankcard=" + ICBC + "&phone=" + phone + "&verifycode="
					+ server.lastCode(phone));
		}
		if (money > 0) {
			// Funding creates a recharge order and pays it with the server in paid mode, which is
			// reset in finally.
			String order = call("finance/recharge?userId=" + id + "&money=" + money).getString("requestId");
			server.setPaid(true);
			try {
				get("sumapay/pay?requestId=" + order);
			} finally {
				server.setPaid(false);
			}
		}
		// The app logs in last, so APP.Instance.mUser holds the account with its level and money
		// already set.
		login(phone);
		return phone;
	}

	private static void login(String phone) throws Exception {
		// Clearing the user first makes the wait below end on the new login and not on a user who
		// is still logged in.
		APP.Instance.mUser = null;
		AppTools.AutoLogin(RuntimeEnvironment.getApplication(), phone, "abc123");
		waitFor(() -> APP.Instance.mUser != null);
	}

	/** Types the card and phone, has the card checked, asks for the SMS code and confirms it. */
	private static void bind(Activity a, int cardField, String card, String phone) throws Exception {
		// The next button stays disabled until the card and phone are accepted, so the helper
		// waits on it.
		View next = a.findViewById(R.id.bt_next);
		// Focus moves into the card field before typing and to the phone field afterwards, in the
		// order a user's input would take.
		a.findViewById(cardField).requestFocus();
		type(a, cardField, card);
		type(a, R.id.et_phone, phone);
		a.findViewById(R.id.et_phone).requestFocus();
		waitFor(next::isEnabled);
		next.performClick();
		waitFor(() -> a.findViewById(R.id.rl_getCode).getVisibility() == View.VISIBLE);
		type(a, R.id.reg_et_code, server.lastCode(phone));
		a.findViewById(R.id.bt_commit_verification).performClick();
	}

	@Test
	public void accountTabSendsALoggedOutUserToLogin() throws Exception {
		APP.Instance.mUser = null;
		// With no user, the account tab's charge button starts the login screen, and started
		// asserts that.
		fromAccountTab(R.id.bt_charge, LoginActivity.class);
	}

	/** Taps the button of the main screen's account tab, as a user reaches the screen. */
	private static Intent fromAccountTab(int button, Class<?> screen) throws Exception {
		// Opens the main screen, switches to the fourth tab and idles the looper so fragment4 has
		// its view before the button is looked up.
		MainActivity m = open(MainActivity.class);
		m.findViewById(R.id.main_action_4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		m.fragment4.getView().findViewById(button).performClick();
		return started(screen);
	}

	/** Clicks the button and waits until the payment SDK has answered. */
	private static void sdk(View button) throws Exception {
		// Resetting ShadowDialog makes only the dialogs from this click count.
		ShadowDialog.reset();
		button.performClick();
		// The SDK's answer is taken to be a ProgressDialog that was shown and has since been
		// dismissed; idling afterwards runs what it posted.
		waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && !d.isShowing()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Recharges through the screen and the web page it opens; answers the page's own button. */
	private static String recharge(String money) throws Exception {
		Activity a = open(UserRechargeActivity.class, fromAccountTab(R.id.bt_charge, UserRechargeActivity.class));
		type(a, R.id.et_recharge, money);
		a.findViewById(R.id.btn_recharge_ok).performClick();
		Activity web = open(RechargeWebViewActivity.class, started(RechargeWebViewActivity.class));
		WebView view = web.findViewById(R.id.common_webview);
		// The HTML the web view was given with loadDataWithBaseURL. The mutual JavaScript
		// interface is then called with what the page would pass, which is true only when the page
		// contains callLocalInvite(true).
		String page = shadowOf(view).getLastLoadDataWithBaseURL().data;
		((RechargeWebViewActivity.JsObject) shadowOf(view).getJavascriptInterface("mutual"))
				.callLocalInvite(page.contains("callLocalInvite(true)"));
		// Answering the page finishes the web screen.
		assertTrue(web.isFinishing());
		return page;
	}

	private static String get(String path) throws Exception {
		try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/home/" + path).openStream()) {
			// The \A delimiter reads the whole body as one string.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	private static JSONObject call(String path) throws Exception {
		JSONObject j = new JSONObject(get(path));
		// Fails with the whole response as the message unless its code is 0, then returns its data
		// object, or null when there is none.
		assertEquals(j.toString(), 0, j.getInt("code"));
		return j.optJSONObject("data");
	}

	private static JSONObject info() throws Exception {
		// Returns the data object itself, so fields such as balance are read from it directly.
		return call("user/getinfo?userId=" + APP.Instance.mUser.getId());
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void dialogOk() {
		// Presses the OK button of the latest dialog, the two-button kind with dialog_2_ok.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_2_ok).performClick();
	}

	private static Intent started(Class<?> type) throws Exception {
		Intent[] i = new Intent[1];
		waitFor(() -> (i[0] = nextStarted()) != null);
		// Waits for the next started intent and checks that it targets the given screen.
		assertEquals(type.getName(), i[0].getComponent().getClassName());
		return i[0];
	}
}

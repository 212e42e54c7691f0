/*
 * Exercises auto-bid, experience gold, invitation income and commission, and the transaction list.
 * Each account is built through the stub server's GET paths (register, optional card
 * certification, paid recharge), and then the screens are driven. Screens are reached as the app
 * reaches them, from the main screen's fourth tab. tap only clicks shown, enabled views and pumps
 * the main looper afterwards so handlers run at once. call requires code 0 from every answer, so a
 * setup step that fails stops the test there. server.setPaid(true) is switched on only around the
 * pay steps and is reset in a finally block.
 */
package com.telvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.obtevo.TgDialog_double_two;
import com.obtevo.TgDialog_single;
import com.pulltorefresh.PullToRefreshListView;

import constant.APP;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tools.AppTools;
import tools.GraphValidate;

/** Auto-bid, experience gold, extra income and commission, transactions. */
public class ExtrasTest extends AppTest {

	private static final Random RANDOM = new Random();

	@Test
	public void autoBid() throws Exception {
		// No invite code, a certified card, no recharge.
		JSONObject u = account("", true, 0);
		login(u);
		server.setPaid(true);
		Activity a;
		// Paid mode is on only while the screen opens and its authorisation is answered, so
		// autoBidAuth becomes 1; autoBidRules runs the same path unpaid and sees 0.
		try {
			a = fromAccount(R.id.user_autobid_ll);
			payAnswered();
		} finally {
			server.setPaid(false);
		}
		assertEquals(1, info(u).getInt("autoBidAuth"));
		// The profit filter starts unrestricted.
		waitFor(() -> text(a, R.id.autobid_tv_profit).equals("不限"));
		tap(a.findViewById(R.id.tb_isOpen));
		waitFor(() -> a.findViewById(R.id.rl_getCode).isShown());
		type(a, R.id.reg_et_code, server.lastCode(u.getString("phone")));
		tap(a.findViewById(R.id.bt_commit_verification));
		waitFor(() -> !a.findViewById(R.id.rl_cover).isShown());
		tap(a.findViewById(R.id.autobid_rl_profit));
		// The third option (index 2) shows >= 7% on screen; the server stores it as 7.
		clickRow((ListView) a.findViewById(R.id.autobid_select_list), 2);
		assertEquals(">= 7%", text(a, R.id.autobid_tv_profit));
		tap(a.findViewById(R.id.autobid_rl_baoliumoney));
		type(a, R.id.autobid_bl_money, "500");
		tap(a.findViewById(R.id.autobid_btn_set));
		// Polls the method reference until the screen finishes after a successful save.
		waitFor(a::isFinishing);
		assertEquals("自动投标设置成功", ShadowToast.getTextOfLatestToast());
		// Reads the saved settings back from the server to check what the screen sent.
		JSONObject b = call("invest/getautobid?userId=" + u.getInt("id"));
		assertEquals(1, b.getInt("auto_bid_status"));
		assertEquals("7", b.getString("loan_rate_user"));
		assertEquals("500", b.getString("reserved_money"));
	}

	/** The image code after three SMS codes, unpaid authorisation, the reserved money's bounds. */
	@Test
	public void autoBidRules() throws Exception {
		JSONObject u = account("", true, 0);
		String phone = u.getString("phone");
		login(u);
		Activity a = fromAccount(R.id.user_autobid_ll);
		Dialog pay = payAnswered();
		assertEquals(0, info(u).getInt("autoBidAuth"));
		tap(a.findViewById(R.id.tb_isOpen));
		waitFor(() -> a.findViewById(R.id.rl_getCode).isShown());
		tap(a.findViewById(R.id.iv_dismiss));
		// The phone has now had three codes (registration, card certification, this request), so
		// the next request needs the image code.
		String third = server.lastCode(phone);
		tap(a.findViewById(R.id.tb_isOpen));
		// Any dialog other than the pay dialog is taken to be the image-code dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() != pay);
		Dialog img = ShadowDialog.getLatestDialog();
		type(img, R.id.et_img_code, "x");
		tap(img.findViewById(R.id.bt_ok));
		assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
		type(img, R.id.et_img_code, GraphValidate.getInstance().getCode());
		tap(img.findViewById(R.id.bt_ok));
		waitFor(() -> a.findViewById(R.id.rl_getCode).isShown());
		// Passing the image code makes the server send a new code.
		assertFalse(third.equals(server.lastCode(phone)));
		type(a, R.id.reg_et_code, server.lastCode(phone));
		tap(a.findViewById(R.id.bt_commit_verification));
		waitFor(() -> !a.findViewById(R.id.rl_cover).isShown());
		tap(a.findViewById(R.id.autobid_rl_baoliumoney));
		// An out-of-range reserved amount is refused. The screen stays open and the server's
		// status stays 0.
		type(a, R.id.autobid_bl_money, "20000000");
		tap(a.findViewById(R.id.autobid_btn_set));
		waitFor(() -> "保留金额有误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		assertEquals(0, info(u).getInt("autoBidStatus"));
	}

	@Test
	public void experienceGold() throws Exception {
		JSONObject u = account("", true, 1000);
		// Investing first is what lets the gold's income be claimed.
		call("invest/add?userId=" + u.getInt("id") + "&loanId=101&investMoney=100");
		login(u);
		Activity a = fromAccount(R.id.user_experience_rl);
		ListView l = list(a, R.id.lv_experience);
		waitFor(() -> l.getCount() == 3);
		// Row -1 is the header, which shows 8888.00 held before the claim.
		assertEquals("8888.00", text(row(l, -1), R.id.user_current_hold_tv));
		tap(row(l, 0).findViewById(R.id.tv_receive));
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TgDialog_single);
		assertEquals("已经到您账户余额了，可以随时提现的哦！", text(ShadowDialog.getLatestDialog(), R.id.dialog_1_title));
		// After the claim the header's total becomes 5.84 and the amount held drops to 0.00.
		waitFor(() -> text(row(l, -1), R.id.user_current_total_tv).equals("5.84"));
		assertEquals("0.00", text(row(l, -1), R.id.user_current_hold_tv));
		tap(row(l, -1).findViewById(R.id.user_current_total_rl));
		Activity p = open(UserExperienceProfitListActivity.class, started(UserExperienceProfitListActivity.class));
		ListView pl = list(p, R.id.profit_list);
		waitFor(() -> pl.getCount() == 3);
		assertEquals("5.84", text(p, R.id.tv_totalnum));
		clickRow(pl, 0);
		Activity d = open(ExperienceDealDetailActivity.class, started(ExperienceDealDetailActivity.class));
		waitFor(() -> text(d, R.id.tv_money).equals("5.84"));
		assertEquals("注册赠送", text(d, R.id.tv_type));
		assertTrue(text(d, R.id.tv_tradeNo).startsWith("E"));
	}

	/** Claiming before any investment, and a second claim from a screen opened before the first. */
	@Test
	public void experienceGoldTakenOnce() throws Exception {
		JSONObject u = account("", true, 1000);
		login(u);
		// Both screens load the claimable list before any claim, so b still offers a row that a
		// will take.
		Activity a = open(UserExperienceGoldActivity.class), b = open(UserExperienceGoldActivity.class);
		ListView la = list(a, R.id.lv_experience), lb = list(b, R.id.lv_experience);
		waitFor(() -> la.getCount() == 3 && lb.getCount() == 3);
		tap(row(la, 0).findViewById(R.id.tv_receive));
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("投资任意产品后才能领取体验金收益", text(d, R.id.dialog_2_title));
		tap(d.findViewById(R.id.dialog_2_cancle));
		// After an investment the claim from a succeeds, and the same claim from b is refused by
		// the server.
		call("invest/add?userId=" + u.getInt("id") + "&loanId=101&investMoney=100");
		tap(row(la, 0).findViewById(R.id.tv_receive));
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TgDialog_single);
		tap(row(lb, 0).findViewById(R.id.tv_receive));
		waitFor(() -> "该体验金已领取".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void extraIncomeAndCommission() throws Exception {
		// The inviter needs no card; only the friend invests.
		JSONObject inviter = account("", false, 0);
		login(inviter);
		Activity g = fromAccount(R.id.user_experience_rl);
		waitFor(() -> !text(g, R.id.tv_InvitationCode).isEmpty());
		// The friend registers through the UI with the inviter's code, then gets a card and 1300
		// recharged.
		JSONObject friend = fund(invitee(text(g, R.id.tv_InvitationCode)), true, 1300);
		call("invest/add?userId=" + friend.getInt("id") + "&loanId=101&investMoney=1000");
		login(inviter);
		Activity a = fromAccount(R.id.user_income_rl);
		ListView l = list(a, R.id.lv_detail);
		waitFor(() -> l.getCount() == 3);
		assertEquals("1 人", text(row(l, -1), R.id.tv_users));
		String p = friend.getString("phone");
		// The phone is masked as the first three digits, four stars and the last four: 15912345678
		// shows as 159****5678.
		assertEquals(p.substring(0, 3) + "****" + p.substring(7), text(row(l, 0), R.id.item_trade_type));
		// Totals grow by half a percent of each investment: 1000 gives 5.00, another 200 makes
		// 6.00, another 100 makes 6.50.
		assertEquals("+ 5.00", text(row(l, 0), R.id.item_trade_money));
		call("invest/add?userId=" + friend.getInt("id") + "&loanId=101&investMoney=200");
		((PullToRefreshListView) a.findViewById(R.id.lv_detail)).refresh(false);
		// The pull-down refresh adds the row for the new investment.
		waitFor(() -> l.getCount() == 4);
		assertEquals("6.00", text(row(l, -1), R.id.user_income_total_tv));
		tap(a.findViewById(R.id.bt_Invitation));
		waitFor(() -> a.findViewById(R.id.rlShare).isShown());
		tap(a.findViewById(R.id.tv_share_cancle));
		tap(row(l, -1).findViewById(R.id.user_income_right_rl));
		Activity c = open(UserCommissionIncomeActivity.class, started(UserCommissionIncomeActivity.class));
		ListView cl = list(c, R.id.lv_income);
		waitFor(() -> cl.getCount() == 4);
		assertEquals("累计邀请收入合计(元)", text(row(cl, -1), R.id.tv_1));
		call("invest/add?userId=" + friend.getInt("id") + "&loanId=101&investMoney=100");
		((PullToRefreshListView) c.findViewById(R.id.lv_income)).refresh(false);
		waitFor(() -> cl.getCount() == 5);
		assertEquals("6.50", text(row(cl, -1), R.id.tv_money));
		tap(c.findViewById(R.id.tv_lastMonthIncome));
		// Switching to last month leaves one row after the header, and its total is 0.00.
		waitFor(() -> cl.getCount() == 2);
		assertEquals("上月邀请收入合计(元)", text(row(cl, -1), R.id.tv_1));
		assertEquals("0.00", text(row(cl, -1), R.id.tv_money));
	}

	@Test
	public void transactions() throws Exception {
		JSONObject u = account("", true, 1000);
		// Recharge 1000, then invest 300, so the list has the investment first and the recharge
		// second.
		call("invest/add?userId=" + u.getInt("id") + "&loanId=101&investMoney=300");
		login(u);
		Activity a = fromAccount(R.id.user_trade_ll);
		ListView l = list(a, R.id.lv_list);
		waitFor(() -> l.getCount() == 3);
		assertEquals("- 300.00", text(row(l, 0), R.id.item_trade_money));
		assertEquals("充值", text(row(l, 1), R.id.item_trade_type));
		clickRow(l, 1);
		Activity d = open(UserTransactionDetailInfromationActivity.class,
				started(UserTransactionDetailInfromationActivity.class));
		assertEquals("1000.00", text(d, R.id.tv_transationMoney));
		// The detail's time must match the row's date text exactly.
		assertEquals(text(row(l, 1), R.id.item_trade_date), text(d, R.id.tv_transationTime));
	}

	/** Filters by type, an empty type, and paging by pull-up until no more. */
	@Test
	public void tradeListFilterAndPaging() throws Exception {
		JSONObject u = account("", true, 2000);
		// Sixteen investments plus the recharge make seventeen records.
		for (int i = 0; i < 16; i++) {
			call("invest/add?userId=" + u.getInt("id") + "&loanId=101&investMoney=100");
		}
		login(u);
		Activity a = open(UserTransactionDetailActivity.class);
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.lv_list);
		ListView l = ptr.getRefreshableView();
		// getCount includes header views. The first load shows 16, and one pull-up brings the
		// count to 17; a second pull-up adds nothing and only toasts.
		waitFor(() -> l.getCount() == 16);
		filter(a, R.id.tv_Recharge);
		waitFor(() -> l.getCount() == 2);
		assertEquals("+ 2000.00", text(row(l, 0), R.id.item_trade_money));
		filter(a, R.id.tv_Redeem);
		// There are no redemptions, so the empty view is shown instead of rows.
		waitFor(() -> a.findViewById(R.id.rl_noData).isShown());
		filter(a, R.id.tv_Investment);
		waitFor(() -> l.getCount() == 16);
		assertEquals("投资", text(a, R.id.title_opt));
		ptr.refresh(true);
		waitFor(() -> l.getCount() == 17);
		ptr.refresh(true);
		waitFor(() -> "没有更多了~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(17, l.getCount());
	}

	// ---- helpers

	/** A new account made through the stub's paths: invited by code, certified with a card, money recharged paid. */
	private static JSONObject account(String invite, boolean card, int money) throws Exception {
		// Prefix 159 plus eight padded digits, always eleven digits.
		String p = String.format("159%08d", RANDOM.nextInt(100000000));
		call("user/getverifycode?type=1&phone=" + p);
		// The invite code travels with the verify step; an empty string sends none.
		call("user/verifysms?type=1&phone=" + p + "&inviteCode=" + invite + "&verifycode=" + server.lastCode(p));
		// The register answer's data holds the phone and id that fund reads.
		return fund(call("user/register?phone=" + p + "&pwd=abc123&repwd=abc123"), card, money);
	}

	/** Certifies the account with a card when asked and recharges it, paid. */
	private static JSONObject fund(JSONObject u, boolean card, int money) throws Exception {
		// q carries the id, card and phone shared by both certification calls.
		String p = u.getString("phone"), id = "" + u.getInt("id"), q = "?id=" + id + "&bankcard=4111111111111111&phone=" + p;
		if (card) {
			// The real name is URL-encoded because it is non-ASCII inside a query string.
			call("user/certificate4jdsms" + q + "&idcard=11010119900307001X&realname=" + URLEncoder.encode("张三", "UTF-8"));
			// Confirms certification with the code the previous call made the server send.
			call("user/certificate4jdcheck" + q + "&verifycode=" + server.lastCode(p));
		}
		if (money > 0) {
			// The recharge yields a requestId that the pay call settles while paid mode is on;
			// finally turns paid mode off even if the call throws.
			String r = call("finance/recharge?userId=" + id + "&money=" + money).getString("requestId");
			server.setPaid(true);
			try {
				call("sumapay/pay?requestId=" + r);
			} finally {
				server.setPaid(false);
			}
		}
		return u;
	}

	/** Registers a new account through the register screens with the invite code typed in; its record. */
	private static JSONObject invitee(String invite) throws Exception {
		String p = String.format("159%08d", RANDOM.nextInt(100000000));
		Activity reg = open(RegisterActivity.class);
		type(reg, R.id.reg_et_tel, p);
		tap(reg.findViewById(R.id.reg_btn_getCode));
		waitFor(() -> "已发送验证请求，请稍候".equals(ShadowToast.getTextOfLatestToast()));
		type(reg, R.id.reg_et_code, server.lastCode(p));
		tap(reg.findViewById(R.id.reg_ll_invite));
		type(reg, R.id.reg_et_invite_code, invite);
		// Drains any queued started intents so the wait below picks up only the screen this click
		// starts.
		while (nextStarted() != null) {
		}
		tap(reg.findViewById(R.id.reg_bt_next));
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted()) != null);
		Activity pwd = open(SetPwdActivity.class, next[0]);
		type(pwd, R.id.et_new_psw, "abc123");
		type(pwd, R.id.et_new_psw_again, "abc123");
		// Nulling mUser lets the wait detect the login that saving the password triggers.
		APP.Instance.mUser = null;
		tap(pwd.findViewById(R.id.bt_next));
		waitFor(() -> APP.Instance.mUser != null);
		return call("user/getinfo?userId=" + APP.Instance.mUser.getId());
	}

	/** Logs in through the app's own auto-login. */
	private static void login(JSONObject u) throws Exception {
		APP.Instance.mUser = null;
		// Every account in this class uses the password abc123.
		AppTools.AutoLogin(RuntimeEnvironment.getApplication(), u.getString("phone"), "abc123");
		waitFor(() -> APP.Instance.mUser != null);
	}

	/** The answer's data object, after checking the answer's code is 0. */
	private static JSONObject call(String path) throws Exception {
		try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/home/" + path).openStream()) {
			// The whole body is parsed as one JSON object; the assertion message is the full
			// answer, so a failure shows the server's reply.
			JSONObject j = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			assertEquals(j.toString(), 0, j.optInt("code"));
			// Returns null when the answer has no data object.
			return j.optJSONObject("data");
		}
	}

	private static JSONObject info(JSONObject u) throws Exception {
		return call("user/getinfo?userId=" + u.getInt("id"));
	}

	/** The account tab's entry as the app reaches it: the main screen, its update offer put off, the fourth tab. */
	private static Activity fromAccount(int entry) throws Exception {
		MainActivity m = open(MainActivity.class);
		// The dialog of this class appears after the main screen opens; the tab click comes only
		// after it is dismissed.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TgDialog_double_two);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_2_cancle));
		tap(m.findViewById(R.id.main_action_4));
		// Drains what the main screen started, so the next poll returns the entry's screen.
		while (nextStarted() != null) {
		}
		tap(m.findViewById(entry));
		Intent i = nextStarted();
		// The entry's intent is opened by its class name; if no activity was started, i is null
		// and this throws.
		return open(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
	}

	/** Waits until the payment stand-in has answered the screen's authorisation and the screen has its settings. */
	private static Dialog payAnswered() throws Exception {
		// The pay exchange is over once a progress dialog exists and has been hidden.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
		// The real sleep lets answers from background threads reach the main looper, which the
		// next idle then runs.
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	private static void filter(Activity a, int id) {
		tap(a.findViewById(R.id.title_opt));
		tap(a.findViewById(id));
	}

	private static void tap(View v) {
		// Fails here on a hidden or disabled view instead of clicking something the user could not
		// reach.
		assertTrue(v.isShown() && v.isEnabled());
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** Row p of a list, -1 for its header. */
	private static View row(ListView l, int p) {
		shadowOf(Looper.getMainLooper()).idle();
		// The child index is p + headers - first visible. With one header and nothing scrolled, -1
		// gives child 0 (the header) and 0 gives child 1; a row scrolled off screen gives null.
		return l.getChildAt(p + l.getHeaderViewsCount() - l.getFirstVisiblePosition());
	}

	private static void clickRow(ListView l, int p) {
		// Adapter positions count the header views too, so row p is clicked at p + headers.
		int at = p + l.getHeaderViewsCount();
		l.performItemClick(row(l, p), at, l.getAdapter().getItemId(at));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent started(Class<?> type) {
		// Does not wait: the intent must already be queued, and a missing one throws on
		// getComponent.
		Intent i = nextStarted();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return i;
	}

	private static String text(Object in, int id) {
		// Accepts an Activity, a Dialog or a View and finds the id inside it.
		View v = in instanceof Activity ? ((Activity) in).findViewById(id) : in instanceof Dialog ? ((Dialog) in)
				.findViewById(id) : ((View) in).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	private static void type(Object in, int id, String s) {
		((TextView) (in instanceof Activity ? ((Activity) in).findViewById(id) : ((Dialog) in).findViewById(id)))
				.setText(s);
	}
}

/*
 * Robolectric tests that drive the holdings, holdings-detail and redemption screens against the
 * local test server. `login()` builds one funded, invested account through the server's HTTP API
 * on its first call and logs the app in on every call. The static `phone` and `userId` keep that
 * account for all tests in the class, so each test reads its starting figures from the server or
 * from that setup rather than assuming a clean account. The view helpers flatten shown text into
 * "|"-joined strings that tests match against. `follow()` then moves from one started screen to
 * the next.
 */
package com.telvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pulltorefresh.PullToRefreshListView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import constant.APP;
import tools.AppTools;

/** Regular and current holdings, redeem. */
public class HoldingsTest extends AppTest {

	/**
	 * Reused by registration, certification and every `AutoLogin`, so the account created once can
	 * be logged in again by later tests.
	 */
	static final String PWD = "abc123", CARD = "6222020000000000000";
	/**
	 * Stays null until the first `login()` finishes setup; a non-null value is what makes later
	 * calls skip account creation.
	 */
	static String phone;
	static int userId;

	static String post(String path, Object... kv) throws Exception {
		StringBuilder b = new StringBuilder();
		// `kv` alternates key and value, so it must have even length or `kv[k + 1]` throws; only
		// values are URL-encoded, e.g. ("a", 1, "b", "c d") gives "a=1&b=c+d".
		for (int k = 0; k < kv.length; k += 2) {
			b.append(k == 0 ? "" : "&").append(kv[k]).append('=').append(URLEncoder.encode("" + kv[k + 1], "UTF-8"));
		}
		// Setting output mode makes the request a POST to /home/<path>; for an error status
		// `getInputStream` throws `IOException` instead of returning a body.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/home/" + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(b.toString().getBytes("UTF-8"));
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	static JSONObject api(String path, Object... kv) throws Exception {
		JSONObject j = new JSONObject(post(path, kv));
		// Fails the test with the server's message whenever `code` is not 0; the returned `data`
		// is null if the reply has none.
		assertEquals(j.optString("message"), 0, j.getInt("code"));
		return j.optJSONObject("data");
	}

	/**
	 * Once: a certified user with 10000 recharged, 2000 in 201 (holding), 1000 in 203 (bidding) and
	 * 3000 in the current product. Each time: logged in through the app's AutoLogin.
	 */
	static void login() throws Exception {
		if (phone == null) {
			// The suffix is always 8 digits (10000000 to 99999999), so both numbers have 11
			// digits; the bank phone shares the suffix under another prefix so its SMS code is
			// kept apart from the login phone's.
			String p = "139" + (10000000 + new Random().nextInt(90000000)), bank = "137" + p.substring(3);
			api("user/getverifycode", "phone", p, "type", 1);
			api("user/verifysms", "phone", p, "type", 1, "verifycode", server.lastCode(p));
			int id = api("user/register", "phone", p, "pwd", PWD, "repwd", PWD).getInt("id");
			api("user/certificate4jdsms", "id", id, "realname", "张三", "idcard", "110101199001011234", "bankcard", CARD,
					"phone", bank);
			// The certification check needs the code the server last sent to the bank phone, not
			// to the login phone.
			api("user/certificate4jdcheck", "id", id, "bankcard", CARD, "phone", bank, "verifycode", server.lastCode(bank));
			String req = api("finance/recharge", "userId", id, "money", 10000).getString("requestId");
			// The server's paid flag is on only around the pay callback and off again right after,
			// so the 10000 recharge is credited before the investments below spend 6000 of it.
			server.setPaid(true);
			post("sumapay/pay", "requestId", req);
			server.setPaid(false);
			api("invest/add", "userId", id, "loanId", 201, "investMoney", 2000);
			api("invest/add", "userId", id, "loanId", 203, "investMoney", 1000);
			api("invest/add", "userId", id, "loanId", 101, "investMoney", 3000);
			// Set only after every setup call has passed, so a setup that fails midway leaves
			// `phone` null and the next `login()` starts over with a new number.
			phone = p;
			userId = id;
		}
		AppTools.AutoLogin(RuntimeEnvironment.getApplication(), phone, PWD);
		waitFor(() -> APP.Instance.mUser != null);
	}

	/** All the text a view shows, its children's joined by "|". */
	static String texts(View v) {
		// A `TextView` gives its text plus "|"; a group adds its children's results in order; any
		// other view gives "". A row holding "A" and "B" yields "A|B|".
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder b = new StringBuilder();
		for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
			b.append(texts(((ViewGroup) v).getChildAt(k)));
		}
		return b.toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** All the rows, headers too, one a line; "" before the list has an adapter. */
	static String rows(ListView lv) {
		StringBuilder b = new StringBuilder();
		// Building each position with a null convert view also renders the header rows, because
		// the adapter includes them.
		for (int k = 0; lv.getAdapter() != null && k < lv.getAdapter().getCount(); k++) {
			b.append(texts(lv.getAdapter().getView(k, null, lv))).append('\n');
		}
		return b.toString();
	}

	/** Data rows, after the headers. */
	static int count(ListView lv) {
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	static String row(ListView lv, int k) {
		// `k` counts data rows only, so it is shifted past the headers; row 0 is the first data
		// row.
		return texts(lv.getAdapter().getView(k + lv.getHeaderViewsCount(), null, lv));
	}

	static void clickRow(ListView lv, int k) {
		int p = k + lv.getHeaderViewsCount();
		lv.performItemClick(null, p, lv.getAdapter().getItemId(p));
	}

	/** Opens the screen the app just started, which must be of that type. */
	static <T extends Activity> T follow(Class<T> type) {
		// If nothing was started, `next` is null and `getComponent()` throws, which also fails the
		// test.
		Intent next = nextStarted();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return open(type, next);
	}

	@Test
	public void regularHoldings() throws Exception {
		login();
		InvestStateRegularListActivity a = open(InvestStateRegularListActivity.class);
		ListView lv = list(a, R.id.invest_state_list);
		// The list loads asynchronously, so the test waits for 201's row before switching tabs.
		waitFor(() -> rows(lv).contains("房盈宝201期|9.0% / 90天|"));
		a.findViewById(R.id.invest_state_rl_first).performClick();
		// the loan's added rate and days, then money in 万 and the amount
		waitFor(() -> rows(lv).contains("加息宝203期|10.0% / 90天|2.0|30天|融资金额|投资金额|投资进度|30万|1000.00|"));
		a.findViewById(R.id.invest_state_rl_second).performClick();
		waitFor(() -> rows(lv).contains("房盈宝201期"));
		// Opens the first data row, the 201 holding.
		clickRow(lv, 0);
		UserRegularTradingDetailActivity d = follow(UserRegularTradingDetailActivity.class);
		waitFor(() -> texts(d.findViewById(R.id.frame_content)).contains("房盈宝201期|持有中|"));
		assertEquals("90天/50万", text(d, R.id.trade_r_cycle_sum));
		assertEquals("2000.00", text(d, R.id.trade_r_money));
		d.findViewById(R.id.rl_plan).performClick();
		// The plan list exists only after the click, so the null check guards each poll.
		waitFor(() -> d.findViewById(R.id.lv_trading_Plan) != null && rows(list(d, R.id.lv_trading_Plan)).contains("+2000.00"));
		// three monthly interest rows and the principal
		assertEquals(4, count(list(d, R.id.lv_trading_Plan)));
		assertTrue(rows(list(d, R.id.lv_trading_Plan)).contains("持有中|总收益(元)|44.37|"));

		open(MainActivity.class); // as in the app, it sets the device summary the payment list sends
		UserRegularPaymentListActvity p = open(UserRegularPaymentListActvity.class);
		ListView pl = list(p, R.id.user_accumulated_list);
		waitFor(() -> rows(pl).contains("房盈宝201期"));
		// three repayments each of 201 and 203
		assertEquals(6, count(pl));
		// The pending principal is 2000 invested in 201 plus 1000 in 203.
		assertTrue(rows(pl).contains("● |待收本金(元)|3000.00|"));
		p.findViewById(R.id.rl_dq).performClick();
		waitFor(() -> p.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
	}

	@Test
	public void currentHoldings() throws Exception {
		login();
		// The redemption is made through the API before any screen opens, so the record list below
		// already contains it.
		api("invest/redeem", "userId", userId, "redMoney", 50);
		UserCurrentPoActivity a = open(UserCurrentPoActivity.class);
		waitFor(() -> !text(a, R.id.user_current_hold_tv).isEmpty());
		a.findViewById(R.id.user_current_hold_rl).performClick();
		InvestStateCurrentListActivity l = follow(InvestStateCurrentListActivity.class);
		waitFor(() -> rows(list(l, R.id.lv_current)).contains("活期通"));
		clickRow(list(l, R.id.lv_current), 0);
		InvestStateCurrentDetailActivity d = follow(InvestStateCurrentDetailActivity.class);
		waitFor(() -> text(d, R.id.trade_c1_money).equals("3000.00"));
		assertEquals("持有中", text(d, R.id.trade_c1_state));
		d.findViewById(R.id.trade_c1_rl_redeem).performClick();
		InvestStateCurrentRedeemRecordActivity r = follow(InvestStateCurrentRedeemRecordActivity.class);
		ListView rl = list(r, R.id.lv_currentProfit);
		waitFor(() -> rows(rl).contains("|+ 50.00|"));
		// Even if another test redeemed earlier, this 50 was made last and must head the list.
		assertTrue(row(rl, 0).contains("|+ 50.00|")); // the latest first
		clickRow(rl, 0);
		InvestCurrentRedeemProfitDetailActivity t = follow(InvestCurrentRedeemProfitDetailActivity.class);
		waitFor(() -> text(t, R.id.tv_Money).equals("50.00"));
		assertEquals("赎回", text(t, R.id.tv_Remark));

		// Goes back to the holdings screen opened first, which is still alive.
		a.findViewById(R.id.rl_bonds_detail).performClick();
		UserBondsDetailActivity b = follow(UserBondsDetailActivity.class);
		waitFor(() -> rows(list(b, R.id.lv_bonds)).contains("房产抵押借款A"));
		assertEquals("3", text(b, R.id.loan_title_tv_count));
		assertEquals(3, count(list(b, R.id.lv_bonds)));
	}

	@Test
	public void redeem() throws Exception {
		login();
		// Read as a string so it can be compared with the screen text exactly; other tests change
		// the holding, so no fixed figure is assumed.
		String held = api("invest/current4user", "userId", userId).getString("canRedemMoney");
		UserCurrentPoActivity a = open(UserCurrentPoActivity.class);
		waitFor(() -> !text(a, R.id.user_current_hold_tv).isEmpty());
		a.findViewById(R.id.bt_Redeem).performClick();
		UserRedeemActivity r = follow(UserRedeemActivity.class);
		assertEquals(held + "元", text(r, R.id.redeem_tv_hold_money));
		((TextView) r.findViewById(R.id.et_redeem)).setText("100");
		r.findViewById(R.id.redeem_bt_commit).performClick();
		// A valid amount brings up the SMS code panel rather than redeeming at once.
		waitFor(() -> r.findViewById(R.id.rl_getCode).getVisibility() == View.VISIBLE);
		((TextView) r.findViewById(R.id.reg_et_code)).setText(server.lastCode(phone));
		r.findViewById(R.id.bt_commit_verification).performClick();
		waitFor(() -> r.isFinishing());
		UserRedeemReusltActivity done = follow(UserRedeemReusltActivity.class);
		assertEquals("赎回金额：100.00 元", text(done, R.id.redeem_result_money));
		double now = api("invest/current4user", "userId", userId).getDouble("holdCurrent");
		// The holding drops by exactly the 100 redeemed, within rounding.
		assertEquals(Double.parseDouble(held) - 100, now, 0.001);
	}

	@Test
	public void redeemOverHeld() throws Exception {
		login();
		// The held amount is passed in the intent, so the client checks run against 500.00
		// regardless of the real holding.
		UserRedeemActivity r = open(UserRedeemActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserRedeemActivity.class).putExtra("canRedemMoney", "500.00"));
		TextView amount = r.findViewById(R.id.et_redeem);
		amount.setText("600");
		r.findViewById(R.id.redeem_bt_commit).performClick();
		assertEquals("可赎回金额不足", ShadowToast.getTextOfLatestToast());
		// 50 is within 500 but below the 100 minimum, so the second check rejects it.
		amount.setText("50");
		r.findViewById(R.id.redeem_bt_commit).performClick();
		assertEquals("赎回金额100元起", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, r.findViewById(R.id.rl_getCode).getVisibility());

		// a stale amount on the screen: the server holds to what is really held
		UserRedeemActivity s = open(UserRedeemActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserRedeemActivity.class).putExtra("canRedemMoney", "99999.00"));
		((TextView) s.findViewById(R.id.et_redeem)).setText("50000");
		// 50000 passes the client check against the stated 99999.00; only the server rejects it
		// after the code is entered.
		s.findViewById(R.id.redeem_bt_commit).performClick();
		waitFor(() -> s.findViewById(R.id.rl_getCode).getVisibility() == View.VISIBLE);
		((TextView) s.findViewById(R.id.reg_et_code)).setText(server.lastCode(phone));
		s.findViewById(R.id.bt_commit_verification).performClick();
		waitFor(() -> "赎回金额超过可赎回金额".equals(ShadowToast.getTextOfLatestToast()));
		// No result screen is started when the server refuses.
		assertNull(nextStarted());

		// under 100 held, all of it is redeemed in whole yuan: the amount passes to the code request
		UserRedeemActivity t = open(UserRedeemActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserRedeemActivity.class).putExtra("canRedemMoney", "80.50"));
		((TextView) t.findViewById(R.id.et_redeem)).setText("80");
		// Cleared so that a null toast afterwards proves no validation message was shown.
		ShadowToast.reset();
		t.findViewById(R.id.redeem_bt_commit).performClick();
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}

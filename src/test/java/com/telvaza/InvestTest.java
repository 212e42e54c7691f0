/*
 * Drives the investment flow and the gift screens of the app under Robolectric against the local
 * server, and checks both what the screens show and what the server records afterwards. Each test
 * logs in with a starting balance through ProductTest.login and opens screens with the intents
 * they would start. Results are passed between activities by hand with receiveResult. The private
 * helpers wait on the UI instead of sleeping: list waits for a given number of gift rows, pay
 * walks the SMS code step up to the result screen, and loan reads a product's detail from the
 * server.
 */
package com.telvaza;

import static com.telvaza.ProductTest.get;
import static com.telvaza.ProductTest.login;
import static com.telvaza.ProductTest.openLoan;
import static com.telvaza.ProductTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.entity.Entity_Invest_Ready;
import com.obtevo.TgDialog_double;
import com.obtevo.TgDialog_edittext;
import com.obtevo.TgDialog_single;
import com.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import constant.APP;
import tools.GraphValidate;

/** Investing with a gift, and the gift screen. */
public class InvestTest extends AppTest {

	@Test
	public void investWithCouponChosenInPicker() throws Exception {
		login(20000);
		// Available amount before investing, so the end of the test can check that exactly the
		// invested 2000 is taken off it.
		double rest = loan(201).getDouble("availableInvestMoney");
		LoanInfoRegularActivity p = openLoan(LoanInfoRegularActivity.class, 201);
		waitFor(() -> !text(p, R.id.title_tv).isEmpty());
		((EditText) p.findViewById(R.id.ri_my_weight)).setText("2000");
		p.findViewById(R.id.invest_proj_regular_buy_btn).performClick();
		InvestConfirm c = open(InvestConfirm.class, nextStarted());
		// The confirm screen loads the balance asynchronously; 20000.00 is the login balance,
		// shown before any gift is picked.
		waitFor(() -> text(c, R.id.invest_confirm_money).equals("20000.00"));
		assertEquals("2000", text(c, R.id.invest_confirm_et));
		assertEquals("44.38元", text(c, R.id.invest_confirm_expect));
		c.findViewById(R.id.invest_confirm_gift).performClick();
		Intent req = nextStarted();
		GiftActivity g = open(GiftActivity.class, req);
		ListView list = list(g, 2);
		pick(list, 0);
		// Picking the first gift row finishes the gift screen with result code 4096, and the next
		// line hands that result back to the confirm screen as if the system had returned it.
		assertEquals(4096, shadowOf(g).getResultCode());
		shadowOf(c).receiveResult(req, 4096, shadowOf(g).getResultIntent());
		assertEquals("满减红包： 满 1000元减  20.0元", text(c, R.id.invest_confirm_gift_info));
		// With a 20-yuan coupon on 2000, the payment shown is 2000 - 20 = 1980.00.
		assertEquals("还需支付1980.00元", text(c, R.id.invest_confirm_btn_title));
		Intent done = pay(c);
		assertEquals("yes", done.getStringExtra("isSuc"));
		InvestResultActivity r = open(InvestResultActivity.class, done);
		assertEquals("投资金额: 2000.00", text(r, R.id.tv_money));
		int id = APP.Instance.mUser.getId();
		// The balance after paying is 20000 - 1980 = 18020.00, so the coupon lowered the charge
		// but not the invested amount, which the result screen still shows as 2000.00.
		assertEquals("18020.00", get("user/getinfo?userId=" + id).getJSONObject("data").getString("balance"));
		// The second voucher in the list is the one used, and its status must now be 3.
		assertEquals(3, get("gift/voucherlist?userId=" + id).getJSONArray("data").getJSONObject(1).getInt("status"));
		assertEquals(rest - 2000, loan(201).getDouble("availableInvestMoney"), 0.001);
		JSONObject record = get("loan/investRecords?loanId=201").getJSONObject("data").getJSONArray("investList")
				.getJSONObject(0);
		assertEquals("2000.00", record.getString("money"));
		// The invest record shows a phone that ends with the user's phone from index 7 on, which
		// is the last four digits of an 11-digit number.
		assertTrue(record.getString("phone").endsWith(APP.Instance.mUser.getPhone().substring(7)));
	}

	@Test
	public void giftsReceiveAndExchange() throws Exception {
		login(0);
		GiftActivity g = open(GiftActivity.class);
		ListView list = list(g, 3);
		// Keeps the current adapter so the reload can be detected by identity.
		Object before = list.getAdapter();
		// Clicks the state icon inside the view of the first data row, past the headers, which
		// claims that gift.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.iv_state).performClick();
		waitFor(() -> list.getAdapter() != before); // the list reloads after receiving
		assertEquals("恭喜您，领取成功！", ((TgDialog_single) ShadowDialog.getLatestDialog()).getTitle().getText().toString());
		assertEquals("10.00", get("user/getinfo?userId=" + APP.Instance.mUser.getId()).getJSONObject("data")
				.getString("balance"));
		g.findViewById(R.id.gift_rl_second).performClick();
		list(g, 1);
		// The same code is redeemed twice: the first attempt succeeds, and the second gets the
		// already-used toast.
		for (String expect : new String[] { "兑换成功~", "兑换码已使用" }) {
			g.findViewById(R.id.title_opt).performClick();
			TgDialog_edittext d = (TgDialog_edittext) ShadowDialog.getLatestDialog();
			d.getEdittext().setText("rate2");
			d.getBtn_ok().performClick();
			waitFor(() -> expect.equals(ShadowToast.getTextOfLatestToast()));
		}
		// After redeeming, this tab's list grows from one row to two.
		list(g, 2);
	}

	@Test
	public void giftThatDoesNotFitTheAmount() throws Exception {
		login(0);
		// A gift screen for an 800 investment in loan 201; the first gift doesn't fit this amount,
		// so picking it shows a toast and leaves the screen open.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GiftActivity.class).putExtra("LoanId", 201)
				.putExtra("LoanMoney", 800).putExtra("LoanType", 3);
		GiftActivity g = open(GiftActivity.class, i);
		pick(list(g, 2), 0);
		assertEquals("优惠已经过期啦", ShadowToast.getTextOfLatestToast());
		assertFalse(g.isFinishing());
		// The gift list the confirm screen would pass on is rebuilt from the server's readytoadd
		// data.
		String ready = get("invest/readytoadd?loanId=201&userId=" + APP.Instance.mUser.getId()).getString("data");
		i = new Intent(RuntimeEnvironment.getApplication(), GiftCommonActivity.class).putExtra("LoanMoney", 800)
				.putParcelableArrayListExtra("GiftList", new Entity_Invest_Ready(ready).getGiftList());
		GiftCommonActivity common = open(GiftCommonActivity.class, i);
		ListView list = list(common, 3);
		// Row 0 leaves the screen open; row 1 is accepted and finishes with result code 4096.
		pick(list, 0);
		assertFalse(common.isFinishing());
		pick(list, 1);
		assertEquals(4096, shadowOf(common).getResultCode());
	}

	@Test
	public void amountOverBalanceOrProductRest() throws Exception {
		login(1000);
		InvestConfirm c = open(InvestConfirm.class, new Intent(RuntimeEnvironment.getApplication(), InvestConfirm.class)
				.putExtra("LoanId", 204).putExtra("LoanType", 3).putExtra("isGirl", "no"));
		waitFor(() -> text(c, R.id.invest_confirm_money).equals("1000.00"));
		// Drops the decimal part of the available amount, e.g. "12345.67" becomes "12345", to
		// match what the amount field is clamped to.
		String rest = text(c, R.id.invest_confirm_available).replaceAll("\\..*", "");
		((EditText) c.findViewById(R.id.invest_confirm_et)).setText("99999999");
		// An amount above the product's rest is cut down to that rest in the field itself, with a
		// toast.
		assertEquals(rest, text(c, R.id.invest_confirm_et));
		assertEquals("最多可投" + rest + "元", ShadowToast.getTextOfLatestToast());
		((EditText) c.findViewById(R.id.invest_confirm_et)).setText("5000");
		// 5000 is within the product's rest but above the 1000 balance, so confirming opens the
		// recharge prompt instead of paying.
		c.findViewById(R.id.invest_confirm_btn).performClick();
		TgDialog_double d = (TgDialog_double) ShadowDialog.getLatestDialog();
		assertEquals("账户余额不足，请先充值再投资", d.getTitle().getText().toString());
		d.getBtn_ok().performClick();
		Intent next = nextStarted();
		assertEquals(UserRechargeActivity.class.getName(), next.getComponent().getClassName());
		// The recharge screen gets the typed amount 5000, not the 4000 difference.
		assertEquals("5000", next.getStringExtra("money"));
	}

	@Test
	public void refusedInvestmentAfterImageCode() throws Exception {
		login(5000);
		InvestConfirm c = confirm(201, 3, 100);
		// A first, successful investment, after which loan 301 refuses this user further below.
		assertEquals("yes", pay(c).getStringExtra("isSuc"));
		InvestConfirm n = confirm(301, 5, 1000);
		n.findViewById(R.id.invest_confirm_btn).performClick();
		// The second confirmation first asks for an image code in a CustomDialog, and the test
		// types the code held by the GraphValidate singleton.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof tools.CustomDialog);
		Dialog image = ShadowDialog.getLatestDialog();
		((EditText) image.findViewById(R.id.et_img_code)).setText(GraphValidate.getInstance().getCode());
		image.findViewById(R.id.bt_ok).performClick();
		Intent done = pay(n);
		assertEquals("no", done.getStringExtra("isSuc"));
		InvestResultActivity r = open(InvestResultActivity.class, done);
		assertEquals("此产品只有新用户才可买哦~", text(r, R.id.tv_reason));
		r.findViewById(R.id.bt_lookOthers).performClick();
		assertTrue(r.isFinishing());
	}

	/**
	 * Opens the confirm screen for a loan, a product type and a preset amount, and returns once
	 * the amount field shows that amount.
	 */
	private static InvestConfirm confirm(int loan, int type, int money) throws Exception {
		InvestConfirm c = open(InvestConfirm.class, new Intent(RuntimeEnvironment.getApplication(), InvestConfirm.class)
				.putExtra("LoanId", loan).putExtra("LoanType", type).putExtra("isGirl", "no").putExtra("et_money", money));
		waitFor(() -> text(c, R.id.invest_confirm_et).equals("" + money));
		return c;
	}

	/** Asks for the SMS code (unless asked already), types it and confirms; the result screen's intent. */
	private static Intent pay(InvestConfirm c) throws Exception {
		View panel = c.findViewById(R.id.rl_getCode);
		// The panel may already be showing, as after the image-code step, so the confirm button is
		// clicked only while it is hidden.
		if (panel.getVisibility() != View.VISIBLE) {
			c.findViewById(R.id.invest_confirm_btn).performClick();
		}
		waitFor(() -> panel.getVisibility() == View.VISIBLE);
		((EditText) c.findViewById(R.id.reg_et_code)).setText(server.lastCode(APP.Instance.mUser.getPhone()));
		c.findViewById(R.id.bt_commit_verification).performClick();
		// A one-element array lets the lambda keep the intent from the poll that found it, because
		// a lambda cannot assign a local variable.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted()) != null);
		assertEquals(InvestResultActivity.class.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	private static ListView list(Activity a, int rows) throws Exception {
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.gift_list)).getRefreshableView();
		// Waits until the list has an adapter and exactly the given number of rows besides
		// headers, so the call also checks the row count.
		waitFor(() -> list.getAdapter() != null && list.getCount() - list.getHeaderViewsCount() == rows);
		return list;
	}

	private static void pick(ListView list, int row) {
		// List positions count the header views, so row 0 is clicked at position
		// getHeaderViewsCount(); the id passed is the row index itself.
		list.performItemClick(null, row + list.getHeaderViewsCount(), row);
	}

	private static JSONObject loan(int id) throws Exception {
		// Returns the data object of the product detail, which holds availableInvestMoney.
		return get("loan/regulardetails?loanId=" + id).getJSONObject("data");
	}
}

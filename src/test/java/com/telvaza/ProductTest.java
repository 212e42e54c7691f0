/*
 * Drives the product screens under Robolectric against the stub server that AppTest starts, and
 * checks what they show and which screen each button opens. Most tests open a screen with
 * openLoan, block in waitFor until the server's data has reached a view, then act and read the
 * result back through text or the next started Intent. login registers, certifies and logs in a
 * fresh account through the server's HTTP API on every call. get reads the same API directly, both
 * to set up accounts and to fetch values that a test compares the screen against.
 */
package com.telvaza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.entity.Entity_Main_Regular_Detail;
import com.obtevo.BorderScrollView;
import com.obtevo.ZoomViewPager;
import com.umeng.socialize.controller.UMSocialService;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import constant.APP;
import constant.SysConfig;
import tools.AppTools;

/** Product detail screens, their tabs and explanations. */
public class ProductTest extends AppTest {

	@Test
	public void regularAmountRulerAndProfit() throws Exception {
		LoanInfoRegularActivity a = openLoan(LoanInfoRegularActivity.class, 201);
		// The title is filled only once the loan answer arrives, so waiting on it keeps the later
		// assertions off the empty layout.
		waitFor(() -> text(a, R.id.title_tv).equals("房盈宝201期"));
		EditText amount = a.findViewById(R.id.ri_my_weight);
		assertEquals("5000", amount.getText().toString());
		// The asserted profits scale with the amount: 5000 gives 110.96, so 2400 gives 53.26 and
		// 2500 gives 55.48.
		assertEquals("110.96", text(a, R.id.tv_profit));
		amount.setText("2350");
		// The typed 2350 is only adjusted when editing is finished, and the test expects the next
		// step up, 2400.
		amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("2400", amount.getText().toString());
		assertEquals("53.26", text(a, R.id.tv_profit));
		// One tick moves the amount from 2400 to 2500, so a tick is worth 100 here.
		drag(a.findViewById(R.id.ruler_view2), 1);
		assertEquals("2500", amount.getText().toString());
		assertEquals("55.48", text(a, R.id.tv_profit));
	}

	@Test
	public void activityLoanProfitAndLimit() throws Exception {
		LoanInfoRegularActivity a = openLoan(LoanInfoRegularActivity.class, 203);
		waitFor(() -> !text(a, R.id.title_tv).isEmpty());
		assertEquals("106.85", text(a, R.id.tv_profit));
		assertEquals("+2.0% | 30天", text(a, R.id.regular_rate_add_tv));
		assertEquals(View.VISIBLE, a.findViewById(R.id.loanInfo_newbie_buy_btn).getVisibility());
		((EditText) a.findViewById(R.id.ri_my_weight)).setText("60000");
		// An amount over the product's limit is cut back to the limit as it is typed, and a toast
		// names that limit.
		assertEquals("50000", text(a, R.id.ri_my_weight));
		assertEquals("限购50000元", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void regularBuyIsGatedOnLoginAndCertification() throws Exception {
		// The gate is checked in order: with no user the buy button opens the login screen, and an
		// uncertified user (login(-1)) is sent to certification.
		assertEquals(LoginActivity.class.getName(), buy(201).getComponent().getClassName());
		login(-1);
		assertEquals(AuthenticationActivity.class.getName(), buy(201).getComponent().getClassName());
		login(0);
		Intent next = buy(201);
		// A certified user reaches the confirm screen, and the amount passed on is the 5000 the
		// screen starts with.
		assertEquals(InvestConfirm.class.getName(), next.getComponent().getClassName());
		assertEquals(5000, next.getIntExtra("et_money", 0));
		// buy returns null when nothing was started; loan 204 refuses this user and explains why
		// in a toast.
		assertNull(buy(204));
		assertEquals("此产品只有女生用户才可买哦~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void regularPanelTabsAndShare() throws Exception {
		login(0);
		LoanInfoRegularActivity a = openLoan(LoanInfoRegularActivity.class, 201);
		waitFor(() -> !text(a, R.id.title_tv).isEmpty());
		((BorderScrollView) a.findViewById(R.id.invest_proj_regular_scroll_view)).scrollTo(0, 100000);
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_fragment).getVisibility());
		tabs(a);
		a.findViewById(R.id.title_opt_img).performClick();
		waitFor(() -> a.findViewById(R.id.rlShare).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.ll_wechat).performClick();
		UMSocialService share = ReflectionHelpers.getField(a, "mController");
		// The share link must carry the invite code that the server reports for the user who is
		// logged in now.
		assertTrue(share.shareMedia.targetUrl.contains("/invite/"
				+ get("experience/gold?userId=" + APP.Instance.mUser.getId()).getJSONObject("data").getString("inviteCode")));
	}

	@Test
	public void detailTabsAndImages() throws Exception {
		// The detail screen gets its loan as a parcelled entity built from the server's JSON, not
		// as an id, so it fetches nothing for the header.
		String json = get("loan/regulardetails?loanId=206").getJSONObject("data").toString();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), LoanInfoRegularDetailActivity.class);
		LoanInfoRegularDetailActivity a = open(LoanInfoRegularDetailActivity.class,
				i.putExtra("LoanInfo", new Entity_Main_Regular_Detail(json)));
		assertEquals("回款中", text(a, R.id.invest_proj_detail_buy_btn));
		tabs(a);
		assertEquals("投资人数：120人", text(a, R.id.investment_number));
		a.findViewById(R.id.rl_lqt).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((LinearLayout) a.findViewById(R.id.ll_detail)).getChildAt(0).findViewById(R.id.iv_risk).performClick();
		Intent next = nextStarted();
		// A tap on the first risk image opens the image viewer at index 0, and moving the pager to
		// page 1 must update the counter and the name together.
		assertEquals(0, next.getIntExtra("index", -1));
		InvestProjectImageDetail d = open(InvestProjectImageDetail.class, next);
		assertEquals("1/2", text(d, R.id.tv_num));
		((ZoomViewPager) d.findViewById(R.id.vp_images)).setCurrentItem(1);
		assertEquals("第2张", text(d, R.id.tv_name));
	}

	@Test
	public void currentProduct() throws Exception {
		login(0);
		LoanInfoCurrentActivity a = openLoan(LoanInfoCurrentActivity.class, 101);
		waitFor(() -> text(a, R.id.title_tv).equals("活期通"));
		assertEquals("6.5", text(a, R.id.invest_proj_current_rate));
		a.findViewById(R.id.invest_proj_current_buy).performClick();
		Intent next = nextStarted();
		assertEquals(InvestConfirm.class.getName(), next.getComponent().getClassName());
		assertEquals(101, next.getIntExtra("LoanId", 0));
		InvestConfirm c = open(InvestConfirm.class, next);
		waitFor(() -> !text(c, R.id.invest_confirm_available).isEmpty());
		((EditText) c.findViewById(R.id.invest_confirm_et)).setText("10000");
		assertEquals("1.78元", text(c, R.id.invest_confirm_expect));
		a.findViewById(R.id.invest_proj_current_rl_bonds).performClick();
		assertEquals(UserBondsDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void newbieProduct() throws Exception {
		login(0);
		LoanInfoRecommendNewbieActivity a = openLoan(LoanInfoRecommendNewbieActivity.class, 301);
		waitFor(() -> text(a, R.id.loanInfo_newbie_rate).equals("12.0"));
		assertEquals("49.32", text(a, R.id.tv_profit));
		// Negative ticks lower the amount: ten ticks take it from 5000 to 4000.
		drag(a.findViewById(R.id.ruler_view2), -10);
		assertEquals("4000", text(a, R.id.ri_my_weight));
		a.findViewById(R.id.loanInfo_newbie_buy_btn).performClick();
		Intent next = nextStarted();
		assertEquals(5, next.getIntExtra("LoanType", 0));
		assertEquals(4000, next.getIntExtra("et_money", 0));
		a.findViewById(R.id.rl_goExplan).performClick();
		assertEquals(LoanInfoRecommendNewbieExplanActivity.class.getName(), nextStarted().getComponent().getClassName());
		// a product the server does not have: buying opens nothing
		LoanInfoRecommendNewbieActivity gone = openLoan(LoanInfoRecommendNewbieActivity.class, 999);
		// For an id the server lacks, the screen must report the missing product and leave its buy
		// button inert.
		waitFor(() -> "产品不存在".equals(ShadowToast.getTextOfLatestToast()));
		gone.findViewById(R.id.loanInfo_newbie_buy_btn).performClick();
		assertNull(nextStarted());
	}

	@Test
	public void highShopRewards() throws Exception {
		login(0);
		LoanInfoRegularActivity p = openLoan(LoanInfoRegularActivity.class, 201);
		waitFor(() -> !text(p, R.id.title_tv).isEmpty());
		p.findViewById(R.id.invest_proj_regular_buy_highshop).performClick();
		assertEquals(View.VISIBLE, p.findViewById(R.id.ll_getAgain).getVisibility());
		assertEquals("拔得头筹", text(p, R.id.wenantitle));
		// Closing the reward dialog is what starts the reward list screen, so nextStarted is read
		// after this click.
		p.findViewById(R.id.gsg_close).performClick();
		RegularDetailsHighShopActivity a = open(RegularDetailsHighShopActivity.class, nextStarted());
		waitFor(() -> text(a, R.id.regular_details_highthree_tv).equals("收官奖励20元话费"));
		assertEquals("暂无", text(a, R.id.tv_title));
		a.findViewById(R.id.regular_details_highthree).performClick();
		Intent next = nextStarted();
		assertEquals(102, next.getIntExtra("tag", 0));
		assertEquals(201, next.getIntExtra("LoanId", 0));
		// Choosing a reward passes its tag and the loan id on, and closes the list.
		assertTrue(a.isFinishing());
	}

	@Test
	public void explanationsOpenAndClose() throws Exception {
		Class<?>[] all = { ConfirmExplanActivity.class, CurrentConfirmExplanActivity.class, CurrentExplanActivity.class,
				RedeemExplanActivity.class, BiddingRulesActivity.class, ExperienceGoldExplanActivity.class,
				UserExtraIncomeExplanActivity.class, LoanInfoRecommendNewbieExplanActivity.class };
		for (int tag = 1; tag <= 2; tag++) {
			for (Class<?> c : all) {
				// Every screen gets the same extras and reads only those it needs; both tag values
				// are tried on each.
				Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("tag", tag).putExtra("mLoanType", 3)
						.putExtra("isGirl", "no").putExtra("rate", 9.0);
				Activity a = open(c.asSubclass(Activity.class), i);
				a.findViewById(R.id.iv_close).performClick();
				assertTrue(c.getSimpleName(), a.isFinishing());
				if (c == ConfirmExplanActivity.class) {
					// The text is still readable after the close click, because finishing only
					// marks the activity and leaves its views in place.
					assertEquals("预计收益:73.97元", text(a, R.id.tv_income));
				}
			}
		}
	}

	/** Opens every tab of the detail panel and waits for its data. */
	private static void tabs(Activity a) throws Exception {
		waitFor(() -> text(a, R.id.tv_use).equals("个人经营周转"));
		a.findViewById(R.id.rl_lqt).performClick();
		// The repayment tab fills its list asynchronously, so the test waits until all three rows
		// are present.
		waitFor(() -> ((LinearLayout) a.findViewById(R.id.ll_detail)).getChildCount() == 3);
		a.findViewById(R.id.rl_dq).performClick();
		waitFor(() -> text(a, R.id.tv_zhizedetail1).equals("经营收入按期还款"));
		a.findViewById(R.id.rl_wk).performClick();
		waitFor(() -> text(a, R.id.investment_number).startsWith("投资人数"));
	}

	private static Intent buy(int loan) throws Exception {
		LoanInfoRegularActivity a = openLoan(LoanInfoRegularActivity.class, loan);
		waitFor(() -> !text(a, R.id.title_tv).isEmpty());
		a.findViewById(R.id.invest_proj_regular_buy_btn).performClick();
		// Whatever the buy click started, or null if it started nothing.
		return nextStarted();
	}

	/** Moves a RulerWheel by ticks (positive to larger values). */
	static void drag(View ruler, int ticks) {
		// Ticks are taken as 10 dp, so at density 2 one tick is a 20 px drag; the finger moves
		// left by dx, which here raises the value.
		float dx = ticks * 10 * ruler.getResources().getDisplayMetrics().density;
		ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 10, 0));
		ruler.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 500 - dx, 10, 0));
	}

	static String text(Activity a, int id) {
		// The cast also serves EditText fields such as ri_my_weight, since EditText is a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static <T extends Activity> T openLoan(Class<T> type, int id) {
		return open(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("LoanId", id));
	}

	static JSONObject get(String path) throws Exception {
		try (InputStream in = new URL(SysConfig.APIhost + "/" + path).openStream()) {
			JSONObject j = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
			// Every call must answer with code 0; the whole reply is the failure message, so a
			// failing call shows what the server said.
			assertEquals(j.toString(), 0, j.getInt("code"));
			return j;
		}
	}

	/** A new account logged in through the app; certified with a card unless balance < 0, then recharged. */
	static void login(int balance) throws Exception {
		// The phone is "13" plus nine digits, since 1e8 + random * 8e8 lies between 100000000 and
		// 899999999; a random value of 0.5 gives 13500000000.
		String ph = "13" + (int) (1e8 + Math.random() * 8e8);
		get("user/getverifycode?type=1&phone=" + ph);
		get("user/verifysms?type=1&phone=" + ph + "&verifycode=" + server.lastCode(ph));
		int id = get("user/register?pwd=abc123&repwd=abc123&phone=" + ph).getJSONObject("data").getInt("id");
		String q = "?id=" + id + "&realname=Tester&idcard=110101199001011234&bankcard=6222020000000000000&phone=" + ph;
		// A balance of -1 leaves the account uncertified, 0 certifies it with the test card, and a
		// positive balance also recharges that amount.
		if (balance >= 0) {
			get("user/certificate4jdsms" + q);
			get("user/certificate4jdcheck" + q + "&verifycode=" + server.lastCode(ph));
		}
		if (balance > 0) {
			q = get("finance/recharge?userId=" + id + "&money=" + balance).getJSONObject("data").getString("requestId");
			// The paid flag is raised only for the one pay call and lowered right after.
			server.setPaid(true);
			new URL(SysConfig.APIhost + "/sumapay/pay?requestId=" + q).openStream().close();
			server.setPaid(false);
		}
		// Clearing the user first keeps the wait below from passing on a previous login before
		// AutoLogin has finished.
		APP.Instance.mUser = null;
		MainActivity.Information = "robolectric"; // set by MainActivity's start, which these tests skip
		AppTools.AutoLogin(RuntimeEnvironment.getApplication(), ph, "abc123");
		waitFor(() -> APP.Instance.mUser != null);
	}
}

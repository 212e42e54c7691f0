/*
 * Robolectric tests for the home tab, the notice centre, the current and regular product tabs and
 * the product calendar, run against the local test server. Helpers take either an `Activity` or a
 * `View` as root, count pager pages, fake a pull-down gesture, and wait for the regular list's
 * seven rows. `started()` reduces the next started intent to "ShortClassName LoanId" so navigation
 * checks are a single string compare. `login()` registers a new account on every call, and
 * `post()` discards the reply without checking its code. Tests check what is shown, click, and
 * check which screen was started with which loan id.
 */
package com.telvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.entity.Entity_Main_Index_Notice;
import com.obtevo.AutoTextView;
import com.pulltorefresh.PullToRefreshBase;
import com.telvaza.fragment.Fragment_Invest;

import constant.APP;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import tools.AppTools;

/** The home tab, the notice centre, the product tabs and lists, the product calendar. */
public class HomeAndListsTest extends AppTest {

	private static View find(Object root, int id) {
		// Any root that is neither a `View` nor an `Activity` fails with a `ClassCastException`.
		return root instanceof View ? ((View) root).findViewById(id) : ((android.app.Activity) root).findViewById(id);
	}

	private static String text(Object root, int id) {
		return ((TextView) find(root, id)).getText().toString();
	}

	private static int pages(Object root, int id) {
		ViewPager p = (ViewPager) find(root, id);
		// Returns 0 while the pager has no adapter yet, so `waitFor` can poll it before data
		// arrives.
		return p.getAdapter() == null ? 0 : p.getAdapter().getCount();
	}

	/** A finger pulling the view down from below its banner, as a user refreshes. */
	private static void pull(View v) {
		// All four events share the down time and come 50 ms apart. The finger starts 200 px down
		// at x 100 and moves to 1700, a 1500 px pull before release.
		long t = SystemClock.uptimeMillis();
		int[] a = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		float[] y = { 200, 250, 1700, 1700 };
		for (int k = 0; k < 4; k++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 50, a[k], 100, y[k], 0));
		}
	}

	/** The regular list's product rows, once its first page (all seven products) has come. */
	private static ListAdapter rows(MainActivity main) throws Exception {
		// A one-element array lets the lambda hand its result out, since a captured local must be
		// effectively final.
		ListAdapter[] rows = { null };
		waitFor(() -> {
			ListView l = (ListView) main.findViewById(R.id.regular_list);
			// Unwrapping the header adapter makes the count cover product rows only; it stays null
			// until the list and its adapter exist.
			rows[0] = l == null || l.getAdapter() == null ? null : ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
			return rows[0] != null && rows[0].getCount() == 7;
		});
		return rows[0];
	}

	private static void click(MainActivity main, int id) {
		main.findViewById(id).performClick();
		// Running the main looper's queued work makes effects posted by the click visible before
		// the caller checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String started() {
		Intent i = nextStarted();
		// `getShortClassName` gives ".NoticeActivity" for a class in the app package and the dots
		// are removed, so with LoanId 202 the result is e.g. "LoanInfoRegularActivity 202"; a
		// missing extra shows as 0, and nothing started gives null.
		return i == null ? null : i.getComponent().getShortClassName().replace(".", "") + " " + i.getIntExtra("LoanId", 0);
	}

	/** Registers a fresh account at the server and logs it in with the app's own auto-login. */
	private static void login() throws Exception {
		// `%08d` zero-pads, so the number is always 136 plus 8 digits.
		String phone = String.format("136%08d", new Random().nextInt(100000000));
		// Forms are sent unencoded, which holds here because every value is digits or plain
		// letters.
		post("user/getverifycode", "type=1&phone=" + phone);
		post("user/verifysms", "type=1&phone=" + phone + "&verifycode=" + server.lastCode(phone));
		post("user/register", "phone=" + phone + "&pwd=abc123&repwd=abc123");
		AppTools.AutoLogin(RuntimeEnvironment.getApplication(), phone, "abc123");
		waitFor(() -> APP.Instance.mUser != null);
	}

	private static void post(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/home/" + path)
				.openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			// The reply is read only to complete the request; its content is not checked, but an
			// error status still throws.
			in.readAllBytes();
		}
	}

	@Test
	public void homeShowsBannersNoticesProductsAndChartAndRefreshesForTheUser() throws Exception {
		MainActivity main = open(MainActivity.class);
		waitFor(() -> pages(main, R.id.main_recommend_viewpager) > 0);
		assertEquals(3, pages(main, R.id.main_banner));
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.ll_group)).getChildCount());
		AutoTextView notice = (AutoTextView) main.findViewById(R.id.main_notice);
		assertEquals("国庆节假日回款安排", ((TextView) notice.getCurrentView()).getText());
		assertEquals(4, pages(main, R.id.main_recommend_viewpager));
		assertEquals(4, ((ViewGroup) main.findViewById(R.id.ll_group_tuijian)).getChildCount());
		assertEquals("快，去赚钱", text(main, R.id.recommend_buy_opt));
		assertTrue(text(main, R.id.refresh_hint).matches("\\d+\\.\\d\\d"));
		// The chart's private day labels are read by reflection; the last of the seven must be
		// today in MM-dd form.
		ArrayList<String> days = ReflectionHelpers.getField(main.findViewById(R.id.line_view), "mBottomTextList");
		assertEquals(7, days.size());
		assertEquals(new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date()), days.get(6));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.main_alert_num).getVisibility());
		// While logged out, the alert opens the notice centre and the profit button opens login.
		click(main, R.id.main_alert);
		assertEquals("NoticeActivity 0", started());
		click(main, R.id.main_profit);
		assertEquals("LoginActivity 0", started());
		notice.performClick();
		assertEquals("http://www.lender.example/notice/3", nextStarted().getStringExtra("URL"));

		login();
		// The pull-to-refresh reload is what makes the home tab fetch the logged-in user's data.
		pull(main.findViewById(R.id.refresh_root));
		waitFor(() -> main.findViewById(R.id.main_alert_num).getVisibility() == View.VISIBLE);
		assertEquals("2", text(main, R.id.main_alert_num));
		assertEquals("0.00", text(main, R.id.tv_main));
		click(main, R.id.main_alert);
		assertEquals("UserSystemMessageActivity 0", started());
		click(main, R.id.main_profit);
		assertEquals("UserAccumulated 0", started());

		// a certified user buys the women-only product, which has no add rate
		AppTools.AutoLogin(RuntimeEnvironment.getApplication(), "13800000003", "abc123");
		waitFor(() -> APP.Instance.mUser.getCertificate() == 1);
		ViewPager pager = (ViewPager) find(main, R.id.main_recommend_viewpager);
		// Jumps to page 2 without animation; the pager keeps several pages as children, so the
		// loop below clicks only the child titled "女生".
		pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		for (int k = 0; k < pager.getChildCount(); k++) {
			if (text(pager.getChildAt(k), R.id.recommend_title).equals("女生")) {
				find(pager.getChildAt(k), R.id.recommend_buy_opt).performClick();
			}
		}
		Intent buy = nextStarted();
		assertEquals("yes", buy.getStringExtra("isGirl"));
		assertEquals(9.5, buy.getDoubleExtra("addRate", 0), 0.001);
	}

	@Test
	public void noticeCentreListsTheNoticesAndHasNoSecondPage() throws Exception {
		NoticeActivity a = open(NoticeActivity.class);
		PullToRefreshBase<?> list = (PullToRefreshBase<?>) a.findViewById(R.id.lv_message);
		ListView lv = (ListView) list.getRefreshableView();
		waitFor(() -> lv.getAdapter() != null);
		// The wrapped adapter excludes header and footer views, so the three notices count as 3.
		ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		assertEquals(3, rows.getCount());
		assertEquals("国庆节假日回款安排", text(rows.getView(0, null, lv), R.id.tv_title));
		// List position 1 is expected to map to the first notice, item 0 of the wrapped rows.
		lv.performItemClick(null, 1, 0);
		assertEquals(((Entity_Main_Index_Notice) rows.getItem(0)).getDetailUrl(), nextStarted().getStringExtra("URL"));
		// `refresh(true)` asks for the next page; the server has none, so the list keeps its 4
		// positions.
		assertTrue(list.refresh(true));
		waitFor(() -> "没有更多数据了~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, lv.getAdapter().getCount());
		ListAdapter first = lv.getAdapter();
		// `refresh(false)` reloads from the first page with a new adapter, which the wait detects
		// by identity.
		assertTrue(list.refresh(false));
		waitFor(() -> lv.getAdapter() != first);
		assertEquals(4, lv.getAdapter().getCount());
	}

	@Test
	public void currentAndRegularTabsListTheProductsAndOpenThem() throws Exception {
		MainActivity main = open(MainActivity.class);
		// Opening tab 4 first makes `fragment4` exist for the title check below.
		click(main, R.id.main_action_4);
		click(main, R.id.main_action_2);
		waitFor(() -> pages(main, R.id.invest_current_viewpager) == 1);
		// `fragment2` is private, so it is read by reflection.
		assertEquals("活期通", text(((Fragment) ReflectionHelpers.getField(main, "fragment2")).getView(), R.id.title_tv));
		assertEquals("我的", text(main.fragment4.getView(), R.id.title_tv));
		assertEquals("6.5", text(main, R.id.current_rate));
		assertEquals("马上申购", text(main, R.id.current_buy_btn));
		click(main, R.id.current_big);
		assertEquals("LoanInfoCurrentActivity 101", started());

		click(main, R.id.main_action_3);
		ListView list = (ListView) main.findViewById(R.id.regular_list);
		assertEquals("50万", text(rows(main).getView(0, null, list), R.id.term_rate_sum));
		ViewPager top = (ViewPager) main.findViewById(R.id.dingqi_recommend_viewpager);
		assertEquals(View.VISIBLE, top.getVisibility());
		assertEquals(3, top.getAdapter().getCount());
		// Page 2 is selected, then the loop clicks only the child named "新手专享30天".
		top.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		for (int k = 0; k < top.getChildCount(); k++) {
			if (text(top.getChildAt(k), R.id.regular_name).equals("新手专享30天")) {
				top.getChildAt(k).findViewById(R.id.lldianji).performClick();
			}
		}
		assertEquals("LoanInfoRecommendNewbieActivity 301", started());
		int headers = list.getHeaderViewsCount();
		// Position 0 is a header, so clicking it starts nothing.
		list.performItemClick(null, 0, list.getAdapter().getItemId(0)); // the list's header
		assertNull(started());
		// Positions are shifted by the header count: data row 1 is loan 202 and data row 4 is loan
		// 301.
		list.performItemClick(null, headers + 1, 1);
		assertEquals("LoanInfoRegularActivity 202", started());
		list.performItemClick(null, headers + 4, 4);
		assertEquals("LoanInfoRecommendNewbieActivity 301", started());
		click(main, R.id.img_list_item);
		assertEquals("CalendarActivity 0", started());
	}

	@Test
	public void regularRowsFollowEachProductsSaleState() throws Exception {
		MainActivity main = open(MainActivity.class);
		click(main, R.id.main_action_3);
		ListAdapter rows = rows(main);
		// Expected name and button text for each of the seven rows, in list order.
		String[] name = { "房盈宝2", "车盈宝2", "加息宝2", "女生专享", "新手专享", "房盈宝2", "车盈宝2" };
		String[] pay = { "投资", "预热中", "投资", "投资", "投资", "已结束", "回款中" };
		for (int k = 0; k < 7; k++) {
			View row = rows.getView(k, null, null);
			assertEquals(name[k], text(row, R.id.term_name));
			assertEquals(pay[k], text(row, R.id.term_pay));
			// Only a row showing "投资" has its button enabled.
			assertEquals(pay[k].equals("投资"), row.findViewById(R.id.term_pay).isEnabled());
			// Only row 1, the pre-sale product, ends its time with the release time.
			assertEquals(k == 1, text(row, R.id.term_time).endsWith("10:00发放"));
		}
	}

	@Test
	public void recommendTabPagesWithItsArrowsAndSwitchesToItsOtherTabs() throws Exception {
		MainActivity main = open(MainActivity.class);
		// The invest fragment is added directly over the hidden home fragment instead of being
		// reached through a tab.
		main.getSupportFragmentManager().beginTransaction().hide(main.fragment1)
				.add(R.id.frame_content, new Fragment_Invest()).commit();
		waitFor(() -> pages(main, R.id.invest_recommend_viewpager) == 4);
		ViewPager pager = (ViewPager) main.findViewById(R.id.invest_recommend_viewpager);
		// Steps left until page 0, whatever page the pager started on.
		for (int k = pager.getCurrentItem(); k > 0; k--) {
			click(main, R.id.recommend_left);
		}
		// At the first page the left arrow stops being clickable; one step right makes it
		// clickable again.
		assertFalse(main.findViewById(R.id.recommend_left).isClickable());
		click(main, R.id.recommend_right);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(main.findViewById(R.id.recommend_left).isClickable());
		click(main, R.id.invest_action_2);
		waitFor(() -> pages(main, R.id.invest_current_viewpager) == 1);
		assertEquals(2, APP.Instance.mMainReDirection);
		click(main, R.id.invest_action_3);
		// `rows()` returns only once the regular list shows its seven rows, so this waits for the
		// regular tab to load.
		rows(main);
	}

	@Test
	public void calendarShowsTodaysAndTomorrowsProductsAndPages() throws Exception {
		CalendarActivity a = open(CalendarActivity.class);
		PullToRefreshBase<?> ptr = (PullToRefreshBase<?>) a.findViewById(R.id.horizon_listview);
		ExpandableListView list = (ExpandableListView) ptr.getRefreshableView();
		waitFor(() -> list.getExpandableListAdapter() != null);
		assertEquals("今日预告产品 加息宝2 00:00 开售 | 今日回款产品 房盈宝2 回款中", groups(list));
		// Asking for more keeps the same groups, since today's data has no second page.
		assertTrue(ptr.refresh(true));
		waitFor(() -> !ptr.isShownFooter());
		assertEquals("今日预告产品 加息宝2 00:00 开售 | 今日回款产品 房盈宝2 回款中", groups(list));
		// Switches the calendar to tomorrow; the wait relies on the first group's title changing.
		a.findViewById(R.id.rl_lqt).performClick();
		waitFor(() -> groups(list).startsWith("明日"));
		assertEquals("明日预告产品 车盈宝2 10:00 开售 | 明日回款产品 -", groups(list));
		Object tomorrow = list.getExpandableListAdapter();
		assertTrue(ptr.refresh(false));
		waitFor(() -> list.getExpandableListAdapter() != tomorrow);
		assertEquals("明日预告产品 车盈宝2 10:00 开售 | 明日回款产品 -", groups(list));
	}

	/** Each group's title and its rows' names and sale texts, "-" for an empty group's picture. */
	private static String groups(ExpandableListView list) {
		StringBuilder s = new StringBuilder();
		android.widget.ExpandableListAdapter ad = list.getExpandableListAdapter();
		for (int g = 0; g < ad.getGroupCount(); g++) {
			s.append(g > 0 ? " | " : "").append(ad.getGroup(g));
			for (int c = 0; c < ad.getChildrenCount(g); c++) {
				View row = ad.getChildView(g, c, false, null, list);
				// A row whose product panel is hidden adds " -", e.g. "明日回款产品 -"; any other row
				// adds its name and sale text.
				s.append(row.findViewById(R.id.ll_dingqi).getVisibility() != View.VISIBLE ? " -"
						: " " + text(row, R.id.term_name) + " " + text(row, R.id.term_pay));
			}
		}
		return s.toString();
	}
}

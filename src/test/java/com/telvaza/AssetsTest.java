/*
 * Checks the account tab, asset totals, the payment calendar and reminder alarms. Tests log in and
 * read views through HoldingsTest's helpers, and expected sums come from the stub server's answers
 * for that login. The alarm tests use Robolectric's shadow AlarmManager, where AppTools schedules,
 * reports and cancels a reminder under the product id 202.
 */
package com.telvaza;

import static com.telvaza.HoldingsTest.api;
import static com.telvaza.HoldingsTest.follow;
import static com.telvaza.HoldingsTest.list;
import static com.telvaza.HoldingsTest.login;
import static com.telvaza.HoldingsTest.rows;
import static com.telvaza.HoldingsTest.text;
import static com.telvaza.HoldingsTest.userId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.ListView;

import com.entity.Entity_Main_Recommend_New;
import com.obtevo.LoopView;
import com.obtevo.Main_View_Recommed;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import tools.AppTools;

/** The account tab and assets, the payment calendar and reminders. */
public class AssetsTest extends AppTest {

	private static MainActivity accountTab() throws Exception {
		MainActivity m = open(MainActivity.class);
		m.findViewById(R.id.main_action_4).performClick();
		// The tab's views may not exist right after the click, so the wait checks that
		// user_left_money is present rather than reading its value.
		waitFor(() -> m.findViewById(R.id.user_left_money) != null);
		return m;
	}

	@Test
	public void accountAndAssets() throws Exception {
		login();
		MainActivity m = accountTab();
		// The sums arrive asynchronously; once the term money shows, the login banner is expected
		// hidden.
		waitFor(() -> text(m, R.id.user_term_money_tv).equals("3000.00"));
		assertEquals(View.GONE, m.findViewById(R.id.rl_bg_login).getVisibility());
		m.findViewById(R.id.user_left_rl).performClick();
		UserMoneyTotal t = follow(UserMoneyTotal.class);
		waitFor(() -> text(t, R.id.user_total_circle_text).equals("10000.00元"));
		// The account tab and the totals screen show the same balance.
		assertEquals("10000.00", text(m, R.id.user_left_money));
		assertEquals("2000.00元", text(t, R.id.user_total_term));
		assertEquals("1000.00元", text(t, R.id.user_total_frozen));

		m.findViewById(R.id.user_middle_rl).performClick();
		UserAccumulated a = follow(UserAccumulated.class);
		// current investments earn from the next day: nothing yet
		waitFor(() -> a.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.rl_dq).performClick();
		ListView lv = list(a, R.id.user_accumulated_list);
		// The term list waits on one product and then expects the second in the same rows.
		waitFor(() -> rows(lv).contains("加息宝203期"));
		assertTrue(rows(lv).contains("房盈宝201期"));
	}

	@Test
	public void accountTabLoggedOut() throws Exception {
		MainActivity m = accountTab();
		// Logged out, the balance reads 0.00 and the login banner is shown.
		waitFor(() -> text(m, R.id.user_left_money).equals("0.00"));
		assertEquals(View.VISIBLE, m.findViewById(R.id.rl_bg_login).getVisibility());
		m.findViewById(R.id.user_left_rl).performClick();
		follow(LoginActivity.class);
	}

	@Test
	public void paymentCalendarMonthChange() throws Exception {
		login();
		MainActivity m = accountTab();
		m.findViewById(R.id.user_payment_ll).performClick();
		PaymentCalendarActivity p = follow(PaymentCalendarActivity.class);
		// Waits until the header has its label before changing months.
		waitFor(() -> text(p, R.id.headle).startsWith("本月应回款(元)"));
		// the month of 201's first repayment, 30 days after its start today
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 30);
		p.findViewById(R.id.title_tv).performClick();
		// The year wheel counts from 2014, so its position is year - 2014. The month wheel is
		// 0-based like Calendar.MONTH, and the title prints month + 1 with two digits: MONTH 2
		// gives position 2 and title month 03.
		Dialog d = ShadowDialog.getLatestDialog();
		((LoopView) d.findViewById(R.id.loop_year)).setPosition(c.get(Calendar.YEAR) - 2014);
		((LoopView) d.findViewById(R.id.loop_month)).setPosition(c.get(Calendar.MONTH));
		d.findViewById(R.id.tx_finish).performClick();
		assertEquals(String.format("%d年%02d月", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1), text(p, R.id.title_tv));
		ListView wait = p.findViewById(R.id.horizon_listview2);
		waitFor(() -> rows(wait).contains("房盈宝201期"));
		// The header must equal the server's monthreceived_money for the same year and month,
		// fetched directly.
		assertEquals("本月应回款(元)" + api("user/paybackcalendar", "userId", userId, "year", c.get(Calendar.YEAR), "month",
				c.get(Calendar.MONTH) + 1).getString("monthreceived_money"), text(p, R.id.headle));
	}

	@Test
	public void reminderAlarm() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		ShadowAlarmManager am = shadowOf((AlarmManager) c.getSystemService(Context.ALARM_SERVICE));
		// One hour ahead, so the alarm is still pending when checked.
		long at = System.currentTimeMillis() + 3600000;
		AppTools.setAlarmManager(c, 202, at);
		assertTrue(AppTools.getClockState(c, 202));
		AppTools.cancleAlarm(c, 202);
		assertFalse(AppTools.getClockState(c, 202));
		// After cancelling, no alarm is left scheduled.
		assertNull(am.getNextScheduledAlarm());

		// the device's alarm sound, which the receiver plays
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(c, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		AppTools.setAlarmManager(c, 202, at);
		ShadowAlarmManager.ScheduledAlarm alarm = am.getNextScheduledAlarm();
		assertEquals(at, alarm.getTriggerAtMs());
		// Firing the PendingIntent does what the alarm would do. The wait then expects the
		// receiver to clear the clock state and show a dialog.
		alarm.operation.send();
		waitFor(() -> !AppTools.getClockState(c, 202));
		assertTrue(HoldingsTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已开售"));
	}

	@Test
	public void productRemindersRingWhenTheSaleOpens() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		ShadowAlarmManager am = shadowOf((AlarmManager) c.getSystemService(Context.ALARM_SERVICE));
		JSONObject loan = api("loan/regulardetails", "loanId", 202);
		// The start of the product's first sale window is the time both reminders must use.
		long start = loan.getJSONArray("sellTime").getJSONObject(0).getLong("start");
		// the home card of a product not yet on sale, then its buy page
		Main_View_Recommed card = new Main_View_Recommed(c, new Entity_Main_Recommend_New(loan.toString()));
		card.findViewById(R.id.recommend_clock_opt).performClick();
		assertEquals(start, am.getNextScheduledAlarm().getTriggerAtMs());
		// Cancelling between the two taps makes the next assertion see the buy page's alarm, not
		// the card's.
		AppTools.cancleAlarm(c, 202);
		LoanInfoRegularActivity p = ProductTest.openLoan(LoanInfoRegularActivity.class, 202);
		waitFor(() -> !ProductTest.text(p, R.id.title_tv).isEmpty());
		p.findViewById(R.id.invest_proj_regular_clock_ll).performClick();
		assertEquals(start, am.getNextScheduledAlarm().getTriggerAtMs());
	}
}

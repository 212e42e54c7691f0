package com.telvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.obtevo.TgDialog_double_two;

import tools.UtilsTools;

/** The splash, the guide pages on a first run, the main screen with its tabs and update check. */
public class StartTest extends AppTest {

	private static Intent splash() {
		open(GuideActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		return nextStarted();
	}

	@Test
	public void splashOpensTheGuideOnAFirstRunAndThenTheMainScreen() {
		Intent guide = splash();
		assertEquals(WelcomeActivity.class.getName(), guide.getComponent().getClassName());
		WelcomeActivity welcome = open(WelcomeActivity.class, guide);
		View enter = welcome.findViewById(R.id.tv_toMain);
		assertFalse(enter.isShown());
		ViewPager pages = welcome.findViewById(R.id.vp_welcome);
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(enter.isShown());
		Intent again = splash();
		assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("looklook", again.getStringExtra("source"));
	}

	@Test
	public void mainScreenOffersTheNewerVersionAndSwitchesTabs() throws Exception {
		MainActivity main = open(MainActivity.class);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TgDialog_double_two);
		TgDialog_double_two update = (TgDialog_double_two) ShadowDialog.getLatestDialog();
		assertTrue(update.isShowing());
		assertTrue(((TextView) update.findViewById(R.id.dialog_2_title)).getText().toString().endsWith("1.1"));
		assertTrue(main.fragment1.isVisible());
		int selected = ((TextView) main.findViewById(R.id.main_tv_1)).getCurrentTextColor();
		main.findViewById(R.id.main_action_2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(selected, ((TextView) main.findViewById(R.id.main_tv_2)).getCurrentTextColor());
		assertEquals(R.drawable.invest_select,
				shadowOf(main.findViewById(R.id.main_image_2).getBackground()).getCreatedFromResId());
		main.findViewById(R.id.main_action_3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.fragment3.isVisible());
		assertFalse(main.fragment1.isVisible());
		main.findViewById(R.id.main_action_4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.fragment4.isVisible());
		assertFalse(main.fragment3.isVisible());
		assertEquals(R.drawable.invest_not_select,
				shadowOf(main.findViewById(R.id.main_image_2).getBackground()).getCreatedFromResId());
	}

	@Test
	public void versionsCompareByNumberPartByPart() {
		assertTrue(UtilsTools.CompareAppVersion("1.10", "1.9"));
		assertTrue(UtilsTools.CompareAppVersion("2.0.1", "2.0"));
		assertFalse(UtilsTools.CompareAppVersion("1.0", "1.0.0"));
		assertFalse(UtilsTools.CompareAppVersion("1.2", "1.10"));
	}
}

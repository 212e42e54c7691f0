/*
 * Tests the app's message and feedback screens, account details with email and phone changes,
 * settings, sharing and web-view links under Robolectric. Each test registers a new account
 * through the server's HTTP paths with login, which lets the app's AutoLogin log it in and waits
 * for APP.Instance.mUser. UI steps go through small helpers: click runs the main looper after a
 * click, toast waits for a given toast text, and follow takes the next started intent, checks its
 * screen and opens it. The server's state is read back with api and info to check that screen
 * actions reached it.
 */
package com.telvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.entity.Entity_System_Message;
import com.obtevo.TgDialog_double;
import com.obtevo.TgDialog_double_two;
import com.obtevo.TgDialog_edittext;
import com.obtevo.TgDialog_single;
import com.pulltorefresh.PullToRefreshListView;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

import constant.APP;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Messages and feedback, account details, settings, sharing and web pages. */
public class MessagesAndSettingsTest extends AppTest {

	/**
	 * Counter for new phone numbers, seeded from System.nanoTime() modulo 9000000 and incremented
	 * for each number taken.
	 */
	private static int next = (int) (System.nanoTime() % 9000000);

	/** A new account registered through the server's paths, logged in by the app's own auto-login. */
	private static String login() throws Exception {
		// The counter is padded to eight digits after a three-digit prefix, e.g. 1234567 gives
		// "13701234567", an 11-digit phone.
		String phone = "137" + String.format("%08d", next++);
		api("user/getverifycode?type=1&phone=" + phone);
		// Registration comes after the verify-code and verify-sms calls, with the sent code read
		// back from the server.
		api("user/verifysms?type=1&phone=" + phone + "&verifycode=" + server.lastCode(phone));
		api("user/register?pwd=abc123&repwd=abc123&phone=" + phone);
		// The app's own auto-login fills APP.Instance.mUser the way the screens use it, and the
		// wait below returns once it is set.
		tools.AppTools.AutoLogin(RuntimeEnvironment.getApplication(), phone, "abc123");
		waitFor(() -> APP.Instance.mUser != null);
		return phone;
	}

	private static JSONObject api(String path) throws Exception {
		try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/home/" + path).openStream()) {
			// The \A delimiter makes next() return the whole response body as one string.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}

	private static JSONObject info() throws Exception {
		// Returns the whole response, so callers go through getJSONObject("data").
		return api("user/getinfo?userId=" + APP.Instance.mUser.getId());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling the main looper runs the work the click posted, so the next check sees its
		// effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void toast(String s) throws Exception {
		waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Takes the next started intent, asserts that it targets the given screen and opens that
	 * screen with it.
	 */
	private static <T extends Activity> T follow(Class<T> type) {
		Intent i = nextStarted();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return open(type, i);
	}

	private static ListAdapter rows(Activity a) {
		// Unwraps the HeaderViewListAdapter so getItem(0) is the first message and getCount()
		// leaves out header views.
		return ((HeaderViewListAdapter) ((PullToRefreshListView) a.findViewById(R.id.lv_message)).getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	@Test
	public void systemMessagesListOpenInDetailAndNoticesSwitch() throws Exception {
		login();
		UserSystemMessageActivity list = open(UserSystemMessageActivity.class);
		// The adapter is set only once the list has loaded.
		waitFor(() -> rows(list) != null);
		Entity_System_Message top = (Entity_System_Message) rows(list).getItem(0);
		assertEquals("注册成功", top.getTitle());
		// The registration message of a new account starts with status "0"; the last check expects
		// "1" after it has been opened.
		assertEquals("0", top.getStatus());
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_message)).getRefreshableView();
		// Position 1 addresses data row 0, past the list's header view.
		lv.performItemClick(null, 1, 0);
		UserSystemMessageDetailActivity detail = follow(UserSystemMessageDetailActivity.class);
		waitFor(() -> text(detail, R.id.tv_messageBody).startsWith("欢迎加入"));
		assertEquals("注册成功", text(detail, R.id.tv_messageName));
		click(list, R.id.ll_notice);
		// The notices tab lists three items.
		waitFor(() -> rows(list).getCount() == 3);
		click(list, R.id.ll_message);
		waitFor(() -> rows(list).getItem(0) instanceof Entity_System_Message
				&& "1".equals(((Entity_System_Message) rows(list).getItem(0)).getStatus()));
	}

	@Test
	public void feedbackIsCheckedThenSent() throws Exception {
		login();
		UserFeedBackActivity fb = open(UserFeedBackActivity.class);
		// The message screen's commit button is not shown on the feedback screen.
		assertFalse(fb.findViewById(R.id.redeem_bt_commit).isShown());
		click(fb, R.id.feedback_bt_commit);
		toast("请输入反馈内容");
		type(fb, R.id.et_opinion, "too short");
		click(fb, R.id.feedback_bt_commit);
		// "too short" has 9 characters, below the 10 to 140 the screen accepts.
		toast("反馈内容应为10-140字");
		type(fb, R.id.et_opinion, "The product calendar is very useful.");
		click(fb, R.id.feedback_bt_commit);
		toast("您的反馈提交成功，非常感谢！");
		// A successful submission clears the input.
		assertEquals("", text(fb, R.id.et_opinion));
		// the message screen's feedback tab checks nothing itself: the server refuses an empty one
		UserMessageActivity msg = open(UserMessageActivity.class, new Intent(fb, UserMessageActivity.class).putExtra("type", "feedBack"));
		click(msg, R.id.redeem_bt_commit);
		toast("请输入反馈内容");
		click(msg, R.id.invest_action_1);
		// The fragment is read by reflection from the field fragmentSystemMessage.
		assertTrue(((Fragment) ReflectionHelpers.getField(msg, "fragmentSystemMessage")).isVisible());
		click(msg, R.id.invest_action_2);
		type(msg, R.id.et_opinion, "Please add more current products.");
		click(msg, R.id.redeem_bt_commit);
		toast("提交成功");
		// A successful submission from the message screen finishes it.
		assertTrue(msg.isFinishing());
	}

	@Test
	public void accountDetailsShowTheUserAndBindAnEmail() throws Exception {
		String phone = login();
		UserInfoActivity info = open(UserInfoActivity.class);
		waitFor(() -> text(info, R.id.basic_tv_phone).equals(phone));
		// A fresh account is neither certified nor has a withdrawal card.
		assertEquals("未认证", text(info, R.id.basic_tv_certificate));
		assertEquals("未绑定", text(info, R.id.basic_tv_WithdrawalsCard));
		click(info, R.id.basic_rl_userInfoBasic);
		UserInfoBasicActivity basic = follow(UserInfoBasicActivity.class);
		// The basic info shows the phone masked: the first three digits, four stars, then the last
		// four.
		assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(basic, R.id.basic_tv_name));
		click(info, R.id.basic_rl_bind_email);
		BindEmailActivity email = follow(BindEmailActivity.class);
		assertEquals("绑定邮箱", text(email, R.id.title_tv));
		type(email, R.id.et_email, "li@163.com");
		click(email, R.id.email_bt_commit);
		// Binding succeeds with a single-button dialog, and pressing its button closes the bind
		// screen.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TgDialog_single);
		((TgDialog_single) ShadowDialog.getLatestDialog()).getBtn().performClick();
		assertTrue(email.isFinishing());
		assertEquals("li@163.com", info().getJSONObject("data").getString("email"));
		UserInfoActivity again = open(UserInfoActivity.class);
		waitFor(() -> text(again, R.id.basic_tv_mail).equals("li@163.com"));
	}

	@Test
	public void phoneIsChangedAfterTheOldAndNewCodes() throws Exception {
		// The new phone takes the next counter value, so it differs from the logged-in one.
		String phone = login(), fresh = "137" + String.format("%08d", next++);
		UserInfoActivity info = open(UserInfoActivity.class);
		click(info, R.id.basic_rl_bind_change_tel);
		BindPhoneActivity bind = follow(BindPhoneActivity.class);
		assertTrue(text(bind, R.id.tv_telNumber).endsWith(phone));
		click(bind, R.id.bt_change);
		ResetPhoneStep1Activity step1 = follow(ResetPhoneStep1Activity.class);
		assertEquals(phone, text(step1, R.id.et_tel));
		// Step 1 sends the code to the current phone, which is shown prefilled in its field.
		click(step1, R.id.tv_getCode);
		toast("已发送验证请求，请稍候");
		type(step1, R.id.et_code, server.lastCode(phone));
		click(step1, R.id.bt_change);
		// Step 1 finishes once the old phone's code is accepted, and step 2 is then taken from the
		// started intents.
		waitFor(step1::isFinishing);
		ResetPhoneStep2Activity step2 = follow(ResetPhoneStep2Activity.class);
		type(step2, R.id.et_tel, fresh);
		click(step2, R.id.tv_getCode);
		// Waits until the server holds a code for the new phone, because the send runs
		// asynchronously.
		waitFor(() -> server.lastCode(fresh) != null);
		type(step2, R.id.et_code, server.lastCode(fresh));
		click(step2, R.id.bt_change);
		waitFor(step2::isFinishing);
		ResetPhoneResultActivity done = follow(ResetPhoneResultActivity.class);
		assertEquals("修改手机号成功", text(done, R.id.tv_telNumber));
		// The server now has the new phone on the account.
		assertEquals(fresh, info().getJSONObject("data").getString("phone"));
	}

	@Test
	public void oldPhoneCodeComesFirstAndEmailMustBeWellFormed() throws Exception {
		// Step 2 is opened directly, without the old-phone check, to show that it refuses the
		// change.
		String phone = login(), fresh = "137" + String.format("%08d", next++);
		ResetPhoneStep2Activity step2 = open(ResetPhoneStep2Activity.class);
		type(step2, R.id.et_tel, phone);
		click(step2, R.id.tv_getCode);
		// The new phone must differ from the bound one.
		toast("新手机号与当前绑定的手机号相同");
		type(step2, R.id.et_tel, fresh);
		click(step2, R.id.tv_getCode);
		toast("已发送验证请求，请稍候");
		type(step2, R.id.et_code, server.lastCode(fresh));
		click(step2, R.id.bt_change);
		// A valid code for the new phone is still refused until the old phone has been verified.
		toast("请先验证原手机号");
		ResetPhoneStep1Activity step1 = open(ResetPhoneStep1Activity.class);
		click(step1, R.id.tv_getCode);
		toast("已发送验证请求，请稍候");
		// A code sure to be wrong: the real one plus one, wrapped to four digits, e.g. "9999"
		// becomes "0000".
		type(step1, R.id.et_code, String.format("%04d", (Integer.parseInt(server.lastCode(phone)) + 1) % 10000));
		click(step1, R.id.bt_change);
		toast("验证码错误");
		// A refused code starts no further screen.
		assertNull(nextStarted());
		BindEmailActivity email = open(BindEmailActivity.class);
		type(email, R.id.et_email, "li@163");
		click(email, R.id.email_bt_commit);
		toast("邮箱格式有误");
		assertEquals(phone, info().getJSONObject("data").getString("phone"));
		// Neither refused change reached the server: the phone is unchanged and the email is still
		// empty.
		assertEquals("", info().getJSONObject("data").getString("email"));
	}

	@Test
	public void settingsOpenAboutUsAndAccountSwitchesGestureAndLogsOut() throws Exception {
		login();
		UserConfigActivity config = open(UserConfigActivity.class);
		click(config, R.id.rl_update);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TgDialog_double_two);
		TgDialog_double_two update = (TgDialog_double_two) ShadowDialog.getLatestDialog();
		// The update dialog title carries the server's version 1.1.
		assertEquals("发现新版本1.1", update.getTitle().getText().toString());
		update.findViewById(R.id.dialog_2_ok).performClick();
		// Accepting the update starts an intent whose data is the apk URL on the local server.
		assertEquals("http://127.0.0.1:" + server.port() + "/home/img/app.apk", nextStarted().getDataString());
		click(config, R.id.rl_aboutUs);
		UserInfoAboutUsActivity about = follow(UserInfoAboutUsActivity.class);
		// The about screen puts a V in front of the app's version.
		assertEquals("V" + tools.UtilsTools.GetAppVersion(about), text(about, R.id.tv_Version));
		UserInfoActivity info = open(UserInfoActivity.class);
		// Turning on the gesture lock first asks for the login password in an edit-text dialog.
		click(info, R.id.rl_lockpwd);
		TgDialog_edittext pwd = (TgDialog_edittext) ShadowDialog.getLatestDialog();
		pwd.getEdittext().setText("wrong1");
		pwd.getBtn_ok().performClick();
		toast("登录密码验证错误");
		pwd.getEdittext().setText("abc123");
		pwd.getBtn_ok().performClick();
		Intent lock = nextStarted();
		assertEquals(LockSetupActivity.class.getName(), lock.getComponent().getClassName());
		// The right password starts the lock setup screen with TYPE 1.
		assertEquals(1, lock.getIntExtra("TYPE", 0));
		// The id is kept here because logging out clears APP.Instance.mUser.
		int id = APP.Instance.mUser.getId();
		click(info, R.id.bt_exit);
		((TgDialog_double) ShadowDialog.getLatestDialog()).getBtn_ok().performClick();
		waitFor(() -> APP.Instance.mUser == null);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		// After logout, the server answers getinfo for the old id with code 1001.
		assertEquals(1001, api("user/getinfo?userId=" + id).getInt("code"));
	}

	@Test
	public void shareCarriesTheUsersInviteLink() throws Exception {
		login();
		UserConfigActivity config = open(UserConfigActivity.class);
		click(config, R.id.rl_share);
		// The share panel must be visible before a channel can be picked.
		waitFor(() -> config.findViewById(R.id.rlShare).getVisibility() == View.VISIBLE);
		click(config, R.id.ll_wechat);
		// The Umeng service is read by reflection from the field mController to see what was
		// prepared for sharing.
		UMSocialService umeng = ReflectionHelpers.getField(config, "mController");
		BaseShareContent wx = umeng.shareMedia;
		// The invite link is built from the user's invite code on the server, so the test knows
		// what the share must carry.
		String link = "http://www.lender.example/invite/"
				+ api("experience/gold?userId=" + APP.Instance.mUser.getId()).getJSONObject("data").getString("inviteCode");
		// The ll_wechat share adds ?useragent=mobile to the link, while the SMS share later puts
		// the bare link after its text.
		assertEquals(link + "?useragent=mobile", wx.targetUrl);
		assertEquals("邀请好友一起赚收益", wx.title);
		click(config, R.id.ll_sms);
		assertEquals("注册即送红包和体验金" + link, umeng.shareContent);
	}

	@Test
	public void protocolAndLimitLinksOpenInTheWebView() throws Exception {
		// Runs before login, since the register screen's protocol link needs no account.
		RegisterActivity reg = open(RegisterActivity.class);
		click(reg, R.id.reg_protocol);
		WebViewActivity web = follow(WebViewActivity.class);
		assertEquals("用户注册服务协议", text(web, R.id.common_webview_title));
		assertEquals("http://www.lender.example/protocol/appprivate",
				shadowOf((WebView) web.findViewById(R.id.common_webview)).getLastLoadedUrl());
		click(web, R.id.common_webview_back);
		// The back button finishes the web screen.
		assertTrue(web.isFinishing());
		login();
		UserRechargeActivity recharge = open(UserRechargeActivity.class);
		click(recharge, R.id.ll_recharge);
		WebViewActivity limit = follow(WebViewActivity.class);
		assertEquals("充值限额", text(limit, R.id.common_webview_title));
		// The recharge-limit page's URL ends with apprechargelimit.
		assertTrue(shadowOf((WebView) limit.findViewById(R.id.common_webview)).getLastLoadedUrl().endsWith("apprechargelimit"));
	}
}

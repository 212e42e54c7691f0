/*
 * Drives the app's account screens under Robolectric against the shared stub server. Helpers type
 * into fields, click, draw lock patterns and wait for toasts or the next started activity. post
 * and registered call the server's HTTP paths directly to make accounts outside the UI. Server
 * answers reach the app on the main looper, so every check goes through waitFor, which pumps it.
 * Tests share the global APP.Instance.mUser and the USER and LOCK preferences, so a test that
 * depends on login state nulls mUser or clears the preferences before it acts.
 */
package com.telvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Random;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import constant.APP;
import tools.AppTools;
import tools.GraphValidate;

/** Register, login and logout, passwords, gesture lock. */
public class AccountTest extends AppTest {

	private static final Random RANDOM = new Random();

	/** A phone number no account has yet. */
	static String freshPhone() {
		// Prefix 137 plus the draw padded to eight digits always gives eleven digits; a draw of 42
		// yields 13700000042.
		return String.format("137%08d", RANDOM.nextInt(100000000));
	}

	/** POSTs a form to the stub server's path and returns its answer. */
	static JSONObject post(String path, String form) throws Exception {
		// Loopback, the server's bound port and the /home/ prefix, so post("user/register", ...)
		// reaches the same server the app reaches through APIhost.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/home/" + path)
				.openConnection();
		// With output enabled, HttpURLConnection switches its default GET to POST.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// The form goes out as raw UTF-8 without URL-encoding, so values must not contain & or
			// =; the callers pass only digits and plain passwords.
			out.write(form.getBytes("UTF-8"));
		}
		// Reading the response blocks until the reply arrives. The \A delimiter makes Scanner
		// return the whole body as one token. An empty body would make next() throw
		// NoSuchElementException.
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return new JSONObject(s.useDelimiter("\\A").next());
		}
	}

	/** Registers a fresh account through the server's paths. */
	static String registered(String pwd) throws Exception {
		String phone = freshPhone();
		// Follows the server's order: request a code, verify it with the code the server recorded,
		// then register with the password twice. The answers are not checked, so a refused step
		// only shows up later in the test.
		post("user/getverifycode", "type=1&phone=" + phone);
		post("user/verifysms", "type=1&phone=" + phone + "&verifycode=" + server.lastCode(phone));
		post("user/register", "phone=" + phone + "&pwd=" + pwd + "&repwd=" + pwd);
		return phone;
	}

	/** Registers a fresh account and logs it in through the app's AutoLogin. */
	static String loggedIn(String pwd) throws Exception {
		String phone = registered(pwd);
		// Nulling mUser first means the wait below can only end on this login, not on one left
		// over from an earlier test.
		APP.Instance.mUser = null;
		AppTools.AutoLogin(RuntimeEnvironment.getApplication(), phone, pwd);
		waitFor(() -> APP.Instance.mUser != null);
		return phone;
	}

	private static SharedPreferences prefs(String name) {
		// This is the application's own preferences store, so tests can read what the app saved or
		// seed values before opening a screen.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(View v) {
		// Resetting the recorded toasts before each click means a later toast() wait can only
		// match a toast shown after this click, even when an earlier toast had the same text.
		ShadowToast.reset();
		v.performClick();
	}

	private static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	private static void toast(String text) throws Exception {
		// Polls until the latest toast has exactly this text, or fails after 10 s.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits for the next screen the app starts and checks its class. */
	private static Intent started(Class<?> type) throws Exception {
		// A one-element array lets the lambda keep the intent it polled, since a lambda cannot
		// assign a local variable.
		Intent[] next = new Intent[1];
		// Each poll takes an intent off the queue. The first screen started is the one checked, so
		// an unexpected screen fails the assertion rather than being skipped.
		waitFor(() -> (next[0] = nextStarted()) != null);
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	private static void later(long ms) {
		// Advances the main looper's clock and runs tasks that fall due, so UI steps posted with a
		// delay happen before the next drawing or check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Draws the cells (row * 3 + column) on the lock grid with one finger. */
	private static void draw(Activity a, int... cells) {
		View grid = a.findViewById(R.id.lock_pattern);
		// One cell's side; the same size is used for y, so the grid is taken as square. A zero
		// width would put every touch at the origin.
		float size = grid.getWidth() / 3f;
		for (int i = 0; i < cells.length; i++) {
			// The first cell gets ACTION_DOWN and the later ones ACTION_MOVE, so the finger stays
			// down across all of them.
			touch(grid, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, cells[i], size);
		}
		// ACTION_UP at the last cell ends the stroke; an empty cells array would fail here on
		// index -1.
		touch(grid, MotionEvent.ACTION_UP, cells[cells.length - 1], size);
	}

	private static void touch(View grid, int action, int cell, float size) {
		long t = SystemClock.uptimeMillis();
		// Touches the cell's centre at ((c % 3) + .5) * size, ((c / 3) + .5) * size; with size
		// 100, cell 5 lands at x 250, y 150.
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (cell % 3 + .5f) * size, (cell / 3 + .5f) * size, 0));
	}

	private static String code(String phone) throws Exception {
		// The UI sends the code request asynchronously, so this waits until the server has a code
		// for the phone.
		waitFor(() -> server.lastCode(phone) != null);
		return server.lastCode(phone);
	}

	@Test
	public void registerBySmsCodeLogsInAndAsksForAPattern() throws Exception {
		String phone = freshPhone();
		// Full UI registration: SMS code, an invite code, then SetPwdActivity, which logs in,
		// saves the password and opens pattern setup with TYPE 8193.
		RegisterActivity reg = open(RegisterActivity.class);
		type(reg, R.id.reg_et_tel, phone);
		click(reg, R.id.reg_btn_getCode);
		type(reg, R.id.reg_et_code, code(phone));
		click(reg, R.id.reg_ll_invite);
		// The invite code is the phone of an account just registered through the server paths.
		type(reg, R.id.reg_et_invite_code, registered("abc123"));
		click(reg, R.id.reg_bt_next);
		Intent set = started(SetPwdActivity.class);
		assertEquals(phone, set.getStringExtra("PHONE"));
		// Robolectric only records started activities, so the test opens SetPwdActivity itself
		// with the recorded intent.
		SetPwdActivity pwd = open(SetPwdActivity.class, set);
		type(pwd, R.id.et_new_psw, "abc12345");
		type(pwd, R.id.et_new_psw_again, "abc12345");
		click(pwd, R.id.bt_next);
		assertEquals(8193, started(LockSetupActivity.class).getIntExtra("TYPE", 0));
		waitFor(() -> APP.Instance.mUser != null);
		assertEquals(phone, APP.Instance.mUser.getPhone());
		assertEquals("abc12345", prefs("USER").getString("PWD", ""));
	}

	@Test
	public void voiceCodeThenImageCodes() throws Exception {
		String phone = freshPhone();
		RegisterActivity reg = open(RegisterActivity.class);
		type(reg, R.id.reg_et_tel, phone);
		click(reg, R.id.reg_ll_getSpeechCode);
		toast("语音电话请求成功，请等待接听");
		assertEquals("您的手机将在60秒内收到语音电话，请注意接听", text(reg, R.id.reg_tv_getSpeechCode1));
		click(reg, R.id.reg_ll_getSpeechCode);
		toast("语音电话请求成功，请等待接听");
		click(reg, R.id.reg_ll_getSpeechCode);
		toast("语音电话请求成功，请等待接听");
		// after three voice calls the image row opens before the next SMS code
		click(reg, R.id.reg_btn_getCode);
		toast("请输入图片中的字符");
		// The fourth request shows the image-code row instead of sending a code.
		assertTrue(reg.findViewById(R.id.reg_ll_img_code).isShown());
		// a fourth code to the phone: the server asks for the image code in a dialog
		click(reg, R.id.reg_btn_getCode);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof tools.CustomDialog);
		Dialog d = ShadowDialog.getLatestDialog();
		EditText in = d.findViewById(R.id.et_img_code);
		in.setText("x");
		click(d.findViewById(R.id.bt_ok));
		toast("验证码输入错误");
		// The dialog accepts GraphValidate's current code; the wrong value x is tried first to
		// check the rejection.
		in.setText(GraphValidate.getInstance().getCode());
		click(d.findViewById(R.id.bt_ok));
		toast("已发送验证请求，请稍候");
		assertTrue(!d.isShowing());
		type(reg, R.id.reg_et_code, server.lastCode(phone));
		click(reg, R.id.reg_bt_next);
		started(SetPwdActivity.class);
		// the used image code is renewed first (this clears RegisterActivity's static flag)
		click(reg, R.id.reg_btn_getCode);
		toast("请输入图片中的字符");
	}

	@Test
	public void registerRules() throws Exception {
		// Each rule is checked in turn on one screen, and no failed attempt may start a screen.
		RegisterActivity reg = open(RegisterActivity.class);
		type(reg, R.id.reg_et_tel, "12345678901");
		type(reg, R.id.reg_et_code, "1234");
		click(reg, R.id.reg_bt_next);
		toast("请输入11位手机号");
		type(reg, R.id.reg_et_tel, registered("abc123"));
		click(reg, R.id.reg_btn_getCode);
		toast("该手机号已注册");
		click(reg, R.id.reg_ll_getSpeechCode);
		toast("该手机号已注册");
		// The voice row must stay clickable after refusing a registered phone.
		assertTrue(reg.findViewById(R.id.reg_ll_getSpeechCode).isClickable());
		String a = freshPhone(), b = freshPhone();
		type(reg, R.id.reg_et_tel, a);
		click(reg, R.id.reg_btn_getCode);
		String good = code(a);
		// A wrong code that can never equal the real one: 0000, or 0001 when the real code is
		// 0000.
		type(reg, R.id.reg_et_code, good.equals("0000") ? "0001" : "0000");
		click(reg, R.id.reg_bt_next);
		toast("验证码错误");
		type(reg, R.id.reg_et_tel, b);
		// a's correct code with phone b is expected to be refused.
		type(reg, R.id.reg_et_code, good);
		click(reg, R.id.reg_bt_next);
		toast("验证码错误");
		click(reg, R.id.reg_ll_invite);
		type(reg, R.id.reg_et_invite_code, "T1001");
		click(reg, R.id.reg_bt_next);
		toast("输入的邀请码格式无效");
		type(reg, R.id.reg_et_invite_code, "13700000000");
		click(reg, R.id.reg_bt_next);
		toast("邀请码不存在");
		assertNull(nextStarted());
	}

	@Test
	public void patternSetupAfterRegisterThenRegisterComplete() throws Exception {
		String phone = loggedIn("abc123");
		Activity lock = open(LockSetupActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LockSetupActivity.class).putExtra("TYPE", 8193));
		// The top row and then cell 5 (row 1, column 2).
		draw(lock, 0, 1, 2, 5);
		later(300);
		assertEquals("请确认手势密码", text(lock, R.id.lock_set_title));
		draw(lock, 0, 1, 2, 5);
		// The pattern is stored as its cell indices joined, so 0, 1, 2, 5 gives 0125, and
		// IS_LOCKED holds the logged-in phone.
		assertEquals("0125", prefs("LOCK").getString("LOCK_KEY", ""));
		assertEquals(phone, prefs("LOCK").getString("IS_LOCKED", ""));
		Activity done = open(RegisterCompleteActivity.class, started(RegisterCompleteActivity.class));
		click(done, R.id.tv_look_look);
		assertEquals("looklook", started(MainActivity.class).getStringExtra("source"));
	}

	@Test
	public void patternRules() throws Exception {
		Activity setup = open(LockSetupActivity.class);
		draw(setup, 0, 1, 2);
		assertEquals("至少连接4个点，请重试", text(setup, R.id.lock_set_info));
		draw(setup, 0, 1, 2, 5);
		later(300);
		draw(setup, 0, 3, 6, 7);
		assertEquals("与上次绘制不一致，请重新绘制", text(setup, R.id.lock_set_info));
		later(300);
		click(setup, R.id.lock_set_buttom_tv);
		assertEquals("设置手势密码", text(setup, R.id.lock_set_title));
		assertNull(nextStarted());

		// commit writes synchronously, so LockActivity finds the key when it opens.
		prefs("LOCK").edit().putString("LOCK_KEY", "0125").commit();
		Activity lock = open(LockActivity.class);
		draw(lock, 0, 1, 2);
		assertEquals("至少连接4个点，请重试", text(lock, R.id.lock_info));
		later(300);
		draw(lock, 0, 3, 6, 7);
		assertEquals("输入错误,您还可以输入4次", text(lock, R.id.lock_info));
		later(300);
		draw(lock, 0, 1, 2, 5);
		started(MainActivity.class);
	}

	@Test
	public void lockedStartLogsInAndAsksForThePattern() throws Exception {
		String phone = loggedIn("abc123");
		// With mUser cleared, only GuideActivity's own start can set it again.
		APP.Instance.mUser = null;
		prefs("LOCK").edit().putString("LOCK_KEY", "0125").putString("IS_LOCKED", phone).commit();
		open(GuideActivity.class);
		waitFor(() -> APP.Instance.mUser != null);
		assertEquals(phone, APP.Instance.mUser.getPhone());
		// Advances 1.5 s of looper time so the start screen's delayed step runs before
		// LockActivity is expected.
		later(1500);
		started(LockActivity.class);
	}

	@Test
	public void loginWithPasswordThenLogout() throws Exception {
		String phone = loggedIn("abc123");
		// Clearing USER removes the saved password, so the later check proves the login screen
		// saved it again.
		prefs("USER").edit().clear().commit();
		APP.Instance.mUser = null;
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.et_login_tel, phone);
		type(login, R.id.et_login_psw, "abc124");
		click(login, R.id.tv_login);
		toast("密码错误");
		type(login, R.id.et_login_psw, "abc123");
		click(login, R.id.tv_login);
		started(LockSetupActivity.class);
		assertEquals(phone, APP.Instance.mUser.getPhone());
		assertEquals("abc123", prefs("USER").getString("PWD", ""));

		// The id is read before logout, because mUser is null afterwards.
		int id = APP.Instance.mUser.getId();
		UserInfoActivity info = open(UserInfoActivity.class);
		waitFor(() -> phone.equals(text(info, R.id.basic_tv_phone)));
		click(info, R.id.bt_exit);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_2_ok));
		toast("退出成功");
		started(MainActivity.class);
		assertNull(APP.Instance.mUser);
		assertEquals("", prefs("USER").getString("PWD", ""));
		// After logout the server answers getinfo for this id with code 1001 instead of 0.
		assertEquals(1001, post("user/getinfo", "userId=" + id).getInt("code"));
	}

	@Test
	public void resetForgottenPasswordBySms() throws Exception {
		String phone = loggedIn("abc123");
		Activity step1 = open(ResetPwdStep1Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), ResetPwdStep1Activity.class).putExtra("TYPE", "forget"));
		type(step1, R.id.et_tel, phone);
		click(step1, R.id.tv_getCode);
		toast("已发送验证请求，请稍候");
		type(step1, R.id.et_code, server.lastCode(phone));
		click(step1, R.id.bt_next);
		Intent set = started(SetPwdActivity.class);
		Activity pwd = open(SetPwdActivity.class, set);
		type(pwd, R.id.et_new_psw, "newpwd1");
		type(pwd, R.id.et_new_psw_again, "newpwd2");
		click(pwd, R.id.bt_next);
		toast("两次密码输入不一致");
		type(pwd, R.id.et_new_psw_again, "newpwd1");
		click(pwd, R.id.bt_next);
		toast("密码重置成功，请重新登录");
		started(LoginActivity.class);
		// The old password now gets code 1003 and the new one 0.
		assertEquals(1003, post("user/login", "phone=" + phone + "&pwd=abc123").getInt("code"));
		assertEquals(0, post("user/login", "phone=" + phone + "&pwd=newpwd1").getInt("code"));
	}

	@Test
	public void changePasswordWhenLoggedIn() throws Exception {
		String phone = loggedIn("abc123");
		Activity a = open(UserResetPwdActivity.class);
		type(a, R.id.et_old_psw, "abc999");
		type(a, R.id.et_new_psw, "xyz789");
		type(a, R.id.et_new_psw_again, "xyz789");
		click(a, R.id.reset_pwd_bt_commit);
		// A wrong old password is tried first; the new-password fields keep their text for the
		// retry.
		toast("原密码错误");
		type(a, R.id.et_old_psw, "abc123");
		click(a, R.id.reset_pwd_bt_commit);
		toast("密码修改成功,请重新登录");
		started(LoginActivity.class);
		assertNull(APP.Instance.mUser);
		assertEquals(0, post("user/login", "phone=" + phone + "&pwd=xyz789").getInt("code"));
	}
}

package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The stand-in server's state in memory and the answer to each path, computed from that state. */
class Bank {
	/**
	 * Milliseconds in a day; every day count and date step below uses it.
	 */
	static final long DAY = 86400000L;
	/**
	 * Page size used by page(): 15 items per page.
	 */
	static final int PS = 15;

	/**
	 * Seed data, read both at start and on later requests (version, notices, register gifts, share
	 * text, fees, rates).
	 */
	final JSONObject data;
	final Map<String, String> sent = new HashMap<String, String>();
	/**
	 * The code check() still accepts for each phone; a new send replaces it and a successful check
	 * removes it, so each code works once.
	 */
	final Map<String, String> codes = new HashMap<String, String>();
	/**
	 * Codes sent per phone, never reset; from the fourth send on, send() can demand an image code.
	 */
	final Map<String, Integer> sends = new HashMap<String, Integer>();
	/**
	 * Keys "phone/type" (e.g. "13800000000/1") set by verifysms and each consumed once, type 1 by
	 * register, type 2 by resetpwd.
	 */
	final Set<String> verified = new HashSet<String>();
	/**
	 * Invite code given at verifysms, per phone, taken by register to find the inviter.
	 */
	final Map<String, String> invites = new HashMap<String, String>();
	/**
	 * Ids of logged-in users; me() refuses any id not listed here.
	 */
	final Set<Integer> sessions = new HashSet<Integer>();
	final List<User> users = new ArrayList<User>();
	final List<Loan> loans = new ArrayList<Loan>();
	final List<Order> orders = new ArrayList<Order>();
	final List<String[]> feedback = new ArrayList<String[]>();
	final Random random = new Random();
	/**
	 * Order.pay refuses every order while this is false; nothing in this class sets it.
	 */
	boolean paid;
	/**
	 * Shared id counter; the first id handed out is 1001.
	 */
	int seq = 1000;
	/**
	 * The current request's clock, refreshed by call(); loans built in the constructor place their
	 * sale times relative to the construction time.
	 */
	long now = System.currentTimeMillis();
	/**
	 * The current request's base address, put into payment URLs and substituted for {base} in
	 * every answer.
	 */
	String base = "";

	Bank(JSONObject data) throws JSONException {
		this.data = data;
		JSONArray a = data.getJSONArray("loans");
		for (int i = 0; i < a.length(); i++) {
			loans.add(new Loan(a.getJSONObject(i)));
		}
		a = data.getJSONArray("accounts");
		for (int i = 0; i < a.length(); i++) {
			JSONObject j = a.getJSONObject(i);
			// User's constructor adds itself to users, so no add is needed here; seeded accounts
			// also get the register gifts, experience money and messages, but must still log in.
			User u = new User(j.getString("phone"), j.getString("pwd"));
			u.fengfu = j.optDouble("fengfu", 0);
			u.realName = j.optString("realName");
			u.idCard = j.optString("idCard");
			// Certified exactly when the seed gives an ID card number; the bank name comes from
			// the card's prefix.
			u.certified = u.idCard.isEmpty() ? 0 : 1;
			u.bankCard = j.optString("bankCard");
			u.bankName = u.bankCard.isEmpty() ? "" : bank(u.bankCard);
			u.validBank = j.optInt("validBank", 1);
		}
	}

	/**
	 * Answers one request: updates now and base, settles due repayments so every answer sees them,
	 * routes, and wraps the result; Fail gives its own code and message, any other exception code
	 * 500.
	 */
	String call(String path, Map<String, String> q, String base) throws Exception {
		now = System.currentTimeMillis();
		this.base = base;
		String out;
		try {
			for (User u : users) {
				for (Invest v : u.invests) {
					v.settle();
				}
			}
			Object d = route(path, q);
			// The two payment pages (jdpay/pay and sumapay/pay) return their own text unwrapped;
			// every other path gets the code 0 envelope.
			out = path.endsWith("/pay") ? (String) d : env(0, "成功", d);
		} catch (Fail f) {
			out = env(f.code, f.getMessage(), "");
		} catch (Exception e) {
			e.printStackTrace();
			out = env(500, "请求有误", "");
		}
		// Substitution runs over the whole answer, e.g. the bankIcon address built as
		// "{base}/img/bank6222.png".
		return out.replace("{base}", base);
	}

	/**
	 * Envelope {code, message, data}; callers use code 0 for success.
	 */
	static String env(int code, String message, Object data) throws JSONException {
		return o("code", code, "message", message, "data", data).toString();
	}

	/**
	 * Each case checks its query and returns the data part or throws Fail; missing query keys read
	 * as "" or 0 through s(), i() and d().
	 */
	Object route(String path, Map<String, String> q) throws Exception {
		User u;
		Loan l;
		switch (path) {
		case "app/version":
			return data.getJSONObject("version");
		case "app/bootimg":
			return o("url", data.getString("bootImage"));
		case "user/getverifycode":
		case "user/getaudiocode": {
			String ph = s(q, "phone");
			// An audio code always counts as type 1.
			int t = path.endsWith("audiocode") ? 1 : i(q, "type");
			mobile(ph);
			// Types 1 and 5 need an unregistered number and every other type a registered one;
			// e.g. type 2 for an unknown phone fails with 2012.
			if ((t == 1 || t == 5) && byPhone(ph) != null) {
				throw new Fail(2011, "该手机号已注册");
			}
			if (t != 1 && t != 5 && byPhone(ph) == null) {
				throw new Fail(2012, "该手机号未注册");
			}
			send(ph, q, path.endsWith("audiocode") ? "voice" : "SMS", 2043);
			return "";
		}
		case "user/verifysms": {
			String ph = s(q, "phone");
			String inv = s(q, "inviteCode");
			// The invite code is checked only for type 1 and only when given; byInvite also
			// accepts the inviter's phone.
			if (i(q, "type") == 1 && !inv.isEmpty() && byInvite(inv) == null) {
				throw new Fail(2013, "邀请码不存在");
			}
			// check() consumes the code, so verifying again needs a new code.
			check(ph, s(q, "verifycode"));
			verified.add(ph + "/" + s(q, "type"));
			// Stored for every type, though only register reads it.
			invites.put(ph, inv);
			return "";
		}
		case "user/register": {
			String ph = s(q, "phone");
			if (byPhone(ph) != null) {
				throw new Fail(2011, "该手机号已注册");
			}
			pwd(q);
			// pwd() runs first, so a bad password leaves the verification in place for a retry;
			// removing it lets one verification register once.
			if (!verified.remove(ph + "/1")) {
				throw new Fail(2015, "请先验证手机号");
			}
			u = new User(ph, s(q, "pwd"));
			// An empty or unknown code matches no user, so the account has no inviter.
			u.inviter = byInvite(invites.remove(ph));
			// Registering also logs the new user in.
			sessions.add(u.id);
			return u.json();
		}
		case "user/login":
			u = byPhone(s(q, "phone"));
			if (u == null) {
				throw new Fail(1002, "该手机号未注册");
			}
			if (!u.pwd.equals(s(q, "pwd"))) {
				throw new Fail(1003, "密码错误");
			}
			sessions.add(u.id);
			return u.json();
		case "user/logout":
			// Logout needs no session check; an unknown id is ignored.
			sessions.remove(i(q, "id"));
			return "";
		case "user/resetpwd":
			u = byPhone(s(q, "phone"));
			// The password is checked before the verification is used; an unknown phone fails as
			// unverified (2015).
			pwd(q);
			if (u == null || !verified.remove(u.phone + "/2")) {
				throw new Fail(2015, "请先验证手机号");
			}
			u.pwd = s(q, "pwd");
			// Resetting ends the session, so the user must log in again; changepwd does the same.
			sessions.remove(u.id);
			return "";
		case "user/changepwd":
			u = me(q, "userId");
			if (!u.pwd.equals(s(q, "originalPwd"))) {
				throw new Fail(1003, "原密码错误");
			}
			// This request names the repeat rePwd, so it is copied to the key pwd() compares.
			q.put("repwd", s(q, "rePwd"));
			pwd(q);
			u.pwd = s(q, "pwd");
			sessions.remove(u.id);
			return "";
		case "user/getinfo":
			return me(q, "userId").json();
		case "user/verifyphone":
			send(me(q, "id").phone, q, "SMS", 2043);
			return "";
		case "user/verifysmsbyid":
			u = me(q, "id");
			check(u.phone, s(q, "verifyCode"));
			// Gates changephone, which clears it again after one change.
			u.oldPhoneOk = true;
			return "";
		case "user/changephone": {
			u = me(q, "id");
			String ph = s(q, "phone");
			if (!u.oldPhoneOk) {
				throw new Fail(2018, "请先验证原手机号");
			}
			mobile(ph);
			if (byPhone(ph) != null) {
				throw new Fail(2011, "该手机号已注册");
			}
			// The code must have been sent to the new number; it is checked last, after the
			// number's format and uniqueness.
			check(ph, s(q, "verifycode"));
			u.msg("手机号更换成功", "您的绑定手机号已更换为" + ph);
			u.phone = ph;
			u.oldPhoneOk = false;
			return "";
		}
		case "user/bindemail": {
			u = me(q, "id");
			String e = s(q, "email");
			if (!e.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
				throw new Fail(2019, "邮箱格式有误");
			}
			u.email = e;
			// The address starts unconfirmed; the activation mail is only printed.
			u.emailStatus = 0;
			System.out.println("[stub server] activation mail to " + e);
			return "";
		}
		case "feedback/add":
			u = me(q, "uid");
			if (s(q, "content").isEmpty()) {
				throw new Fail(2020, "请输入反馈内容");
			}
			// Stored as {user id, content, contact, time}; nothing reads it back.
			feedback.add(new String[] { "" + u.id, s(q, "content"), s(q, "contact"), time(now) });
			return "";
		case "message/sysmsglist": {
			u = me(q, "uid");
			List<JSONObject> all = new ArrayList<JSONObject>();
			// Messages are appended, so walking backwards lists the newest first.
			for (int k = u.msgs.size() - 1; k >= 0; k--) {
				String[] m = u.msgs.get(k);
				all.add(o("mid", m[0], "title", m[1], "content", m[2], "time", m[3], "status", m[4]));
			}
			return page(all, q);
		}
		case "message/sysmsgdetails":
			for (User w : users) {
				for (String[] m : w.msgs) {
					// Matched by mid across every user, without a session; reading sets the status
					// to "1" (read).
					if (m[0].equals(s(q, "mid"))) {
						m[4] = "1";
						return o("title", m[1], "content", m[2], "time", m[3]);
					}
				}
			}
			throw new Fail(4040, "消息不存在");
		case "index/noticeList":
			return page(list(data.getJSONArray("notices")), q);
		case "index/indexN":
			return index(q);
		case "loan/recommentlist": {
			JSONArray a = new JSONArray();
			for (Loan x : loans) {
				if (x.d.optBoolean("recommend")) {
					a.put(x.json0());
				}
			}
			return a;
		}
		case "loan/termlyList": {
			List<JSONObject> all = new ArrayList<JSONObject>();
			JSONArray top = new JSONArray();
			for (Loan x : loans) {
				if (!x.current()) {
					all.add(x.json().put("totalMoney", wan(x.total)));
					// the top cards' own kinds: 1 added rate, 2 women only, 3 newcomers
					int k = x.add > 0 ? 1 : x.tag.equals("女生") ? 2 : x.type > 3 ? 3 : 0;
					if (x.d.optBoolean("recommend") && k > 0) {
						top.put(x.json0().put("type", k));
					}
				}
			}
			JSONObject t = data.getJSONObject("regularTop");
			// topType 2 when any top card exists, otherwise 1.
			return o("list", page(all, q), "topType", top.length() > 0 ? 2 : 1, "topUrl", t.getString("url"), "topTitle",
					t.getString("title"), "topList", top, "middleList", new JSONArray(), "bottomList", new JSONArray());
		}
		case "loan/currentlist":
			for (Loan x : loans) {
				if (x.current()) {
					// Answers with the first current loan in seed order.
					return x.json();
				}
			}
			throw new Fail(3001, "产品不存在");
		case "loan/calendarList": {
			// The query time is in seconds; comparing midnights lets any moment of a day select
			// that day.
			long day = midnight(Long.parseLong(s(q, "time")) * 1000);
			List<JSONObject> pre = new ArrayList<JSONObject>(), repay = new ArrayList<JSONObject>();
			for (Loan x : loans) {
				// Presale lists regular loans by their sale day, repay lists them by their end
				// day.
				if (!x.current() && midnight(x.saleStart) == day) {
					pre.add(x.json().put("sell_time", fmt("HH:mm", x.saleStart)).put("totalMoney", wan(x.total)));
				}
				if (!x.current() && midnight(x.end()) == day) {
					repay.add(x.json().put("sell_time", "").put("totalMoney", wan(x.total)));
				}
			}
			return o("presell", page(pre, q), "repay", page(repay, q));
		}
		case "loan/regulardetails":
			return loan(i(q, "loanId")).json();
		case "loan/currentdetails":
			return loan(i(q, "debtId")).json();
		case "loan/ace":
			return ace(loan(i(q, "loanId")), me(q, "userId"));
		case "loan/info4project":
			// The loan's own text, else the data-wide default under the same key.
			return loan(i(q, "loanId")).text("project");
		case "loan/info4riskcontrol":
			return loan(i(q, "loanId")).text("risk");
		case "loan/investRecords":
			return records(loan(i(q, "loanId")), q);
		case "loan/info4receivedprogress": {
			l = loan(i(q, "loanId"));
			JSONArray plan = new JSONArray();
			double wait = 0;
			if (!l.current()) {
				// An Invest without a user only computes the plan for the whole sold amount; it is
				// attached to no user or loan.
				for (double[] p : new Invest(null, l, l.sold).plan()) {
					for (int k = 1; k <= 2; k++) {
						if (p[k] > 0) {
							// Id loanId×100 + period×2 + kind, kind 1 principal and 2 interest;
							// e.g. loan 7, period 1 interest gives 704; status 1 still to come, 2
							// paid.
							plan.put(o("id", l.id * 100 + (int) p[3] * 2 + k, "money", m(p[k]), "status", p[0] > now ? "1" : "2",
									"time", day((long) p[0]), "type", "" + k));
							wait += p[0] > now ? p[k] : 0;
						}
					}
				}
			}
			return o("waitPay", m(wait), "overdue", "0.00", "base", data.getJSONArray("guarantee"), "receivedPlan", plan);
		}
		case "loan/detailedlist":
			return bonds();
		case "gift/voucherlist":
		case "gift/interestcouponlist": {
			u = me(q, "userId");
			boolean pick = i(q, "loanId") > 0;
			JSONArray a = new JSONArray();
			for (Gift g : u.gifts) {
				// interestcouponlist lists type 4, voucherlist every other type; with a loanId
				// only usable non-type-3 gifts appear, shown as 1 when the limit is within
				// investMoney and the loan has no added rate, otherwise 2.
				if ((g.type == 4) == path.endsWith("couponlist") && (!pick || g.status() == 2 && g.type != 3)) {
					a.put(g.json(pick ? (g.limit <= d(q, "investMoney") && !loan(i(q, "loanId")).activity() ? 1 : 2) : g.status()));
				}
			}
			return a;
		}
		case "gift/exchange": {
			u = me(q, "userId");
			// Upper-casing makes codes case-insensitive; each user may use a code once, though
			// every user may use it.
			String c = s(q, "code").toUpperCase(Locale.US);
			JSONObject g = data.getJSONObject("exchangeCodes").optJSONObject(c);
			if (g == null) {
				throw new Fail(5001, "兑换码无效");
			}
			if (!u.exchanged.add(c)) {
				throw new Fail(5002, "兑换码已使用");
			}
			u.gifts.add(new Gift(g, "兑换码"));
			return "";
		}
		case "gift/receive": {
			u = me(q, "userId");
			Gift g = u.gift(i(q, "giftId"));
			// Only type 3 gifts still waiting and not expired (status 1) can be received.
			if (g == null || g.type != 3 || g.status() != 1) {
				throw new Fail(5003, "该红包不可领取");
			}
			g.state = 3;
			// Marks it used and credits its money to the balance as a type 7 trade.
			u.trade(7, g.name, g.money);
			return "";
		}
		case "invest/readytoadd": {
			u = me(q, "userId");
			l = loan(i(q, "loanId"));
			JSONArray gifts = new JSONArray();
			for (Gift g : u.gifts) {
				// Added-rate loans offer no gift because invest() refuses gifts on them.
				if (g.status() == 2 && g.type != 3 && !l.activity()) {
					gifts.put(g.json(1));
				}
			}
			return o("balance", m(u.balance), "balanceAmt", m(l.rest()), "rate", l.rate, "deadline", l.cycle, "isActivity",
					l.activity() ? 1 : 0, "activity_day", l.addDay(), "add_rate", l.add, "notice", l.d.optString("notice"),
					"min_invest", m(l.min), "max_invest", m(l.max), "invest_incr", "100", "giftList", gifts);
		}
		case "invest/add":
			return invest(me(q, "userId"), loan(i(q, "loanId")), q);
		case "invest/regularlist4user": {
			u = me(q, "userId");
			List<JSONObject> all = new ArrayList<JSONObject>();
			for (Invest v : u.invests) {
				// Compares Invest.status() (0 bidding, 1 holding, 2 done) to the query; a missing
				// status means 0.
				if (!v.l.current() && v.status() == i(q, "status")) {
					// Inserting at the front lists the newest investment first.
					all.add(0, o("invest_id", v.id, "loan_name", v.l.name, "totalRate", "" + (v.l.rate + v.l.add), "cycle",
							v.l.cycle, "profit", m(v.interest(0, v.l.cycle)), "totalMoney", wan(v.l.total), "investMoney",
							m(v.amount), "progress", "" + v.l.progress(), "endTime", day(v.l.end()), "imgtype",
							v.gift == null ? 0 : v.gift.type, "addRate", v.l.activity() ? "" + v.l.add : v.addRate > 0 ? ""
									+ v.addRate : "", "addDay", v.l.activity() ? "" + v.l.addDay() : v.addDay > 0 ? ""
									+ v.addDay : "",
							"is_activity", v.l.activity() ? 1 : 0));
				}
			}
			return page(all, q);
		}
		case "invest/regulardetails4user": {
			Invest v = invest(i(q, "investId"));
			return o("investId", v.id, "loanId", v.l.id, "name", v.l.name, "rate", v.l.rate, "status", v.status(), "cycle",
					v.l.cycle, "totalMoney", wan(v.l.total), "investMoney", m(v.amount), "investTime", time(v.time),
					"startRateTime", day(v.l.start()), "endTime", day(v.l.end()), "tradeId", "T" + v.id, "holdTime",
					"" + v.days(v.l.start(), now), "addRate", v.addRate > 0 ? "" + v.addRate : "", "addDay",
					v.addDay > 0 ? "" + v.addDay : "", "activityAddRate", v.l.add);
		}
		case "invest/regularreceivedplan4user": {
			Invest v = invest(i(q, "investId"));
			List<JSONObject> all = new ArrayList<JSONObject>();
			double total = 0, due = 0;
			// totalInterest sums every period; dueinInterest only the periods after now.
			for (double[] p : v.plan()) {
				total += p[2];
				due += p[0] > now ? p[2] : 0;
				for (int k = 1; k <= 2; k++) {
					if (p[k] > 0) {
						// Id investId×100 + period×2 + kind, as in the loan's plan.
						all.add(o("id", v.id * 100 + (int) p[3] * 2 + k, "money", m(p[k]), "status", p[0] > now ? "1" : "2",
								"time", day((long) p[0]), "type", "" + k));
					}
				}
			}
			return o("id", v.id, "totalInterest", m(total), "dueinInterest", m(due), "status", v.status(), "plan",
					page(all, q));
		}
		case "user/paybackbystatus": {
			u = me(q, "userId");
			List<JSONObject> all = new ArrayList<JSONObject>();
			double corpus = 0, income = 0;
			for (JSONObject p : u.payments()) {
				// Status "1" selects payments still to come, anything else those already past;
				// "at" is dropped before sending, harmless because payments() builds fresh
				// objects.
				if (p.getLong("at") > now == s(q, "status").equals("1")) {
					all.add(p);
					p.remove("at");
					corpus += p.getDouble("corpus");
					income += p.getDouble("income");
				}
			}
			return o("corpus_money", m(corpus), "income_money", m(income), "list", page(all, q));
		}
		case "user/paybackcalendar":
			return calendar(me(q, "userId"), q);
		case "invest/currentlist4user": {
			u = me(q, "userId");
			List<JSONObject> all = new ArrayList<JSONObject>();
			for (Invest v : u.invests) {
				if (v.l.current()) {
					// Newest first; status 1 while any money is still held.
					all.add(0, o("investId", v.id, "name", v.l.name, "investProfit", m(v.profit(now)), "holdMoney", m(v.left),
							"rate", "" + v.l.rate, "status", v.left > 0 ? "1" : "2", "imgtype", v.gift == null ? 0 : v.gift.type));
				}
			}
			return page(all, q);
		}
		case "invest/currentdetails4user": {
			Invest v = invest(i(q, "investId"));
			// redeemTime is the latest redemption's time; redemNums the amount redeemed so far.
			return o("investId", v.id, "name", v.l.name, "status", v.left > 0 ? 1 : 2, "tradeNums", "T" + v.id, "investMoney",
					m(v.amount), "investProfit", m(v.profit(now)), "redeemTime", v.redeems.isEmpty() ? "" : time(
							(long) v.redeems.get(v.redeems.size() - 1)[1]), "ticketType", v.gift == null ? 0 : v.gift.type,
					"holdMoney", m(v.left), "redemNums", m(v.amount - v.left), "addRate", v.addRate > 0 ? "" + v.addRate : "",
					"addDay", v.addDay > 0 ? "" + v.addDay : "", "buyTime", time(v.time), "startRateTime", day(v.start()));
		}
		case "invest/currentprofit4user": {
			Invest v = invest(i(q, "investId"));
			List<JSONObject> all = new ArrayList<JSONObject>();
			// Day k's profit is profit(start + k days) minus the day before, newest first;
			// receivedId investId×1000 + k, e.g. 1005003 for day 3 of investment 1005, which
			// tradedetails4current splits again.
			for (int k = v.days(v.start(), now); k > 0; k--) {
				long t = v.start() + k * DAY;
				all.add(o("receivedId", v.id * 1000 + k, "money", m(v.profit(t) - v.profit(t - DAY)), "time", day(t)));
			}
			return page(all, q);
		}
		case "invest/currentredeem4user": {
			Invest v = invest(i(q, "investId"));
			List<JSONObject> all = new ArrayList<JSONObject>();
			for (double[] r : v.redeems) {
				all.add(0, o("redeemId", (int) r[0], "money", m(r[2]), "name", v.l.name, "time", time((long) r[1])));
			}
			return page(all, q);
		}
		case "invest/tradedetails4current": {
			int id = i(q, "id");
			// Type 1 decodes a daily profit id; any other type looks the id up among every
			// redemption.
			if (s(q, "type").equals("1")) {
				Invest v = invest(id / 1000);
				// id % 1000 days after the start, the same day the list computed.
				long t = v.start() + id % 1000 * DAY;
				return o("investTradeNums", "T" + v.id, "tradeNums", "P" + id, "time", day(t), "money",
						m(v.profit(t) - v.profit(t - DAY)));
			}
			for (User w : users) {
				for (Invest v : w.invests) {
					for (double[] r : v.redeems) {
						if ((int) r[0] == id) {
							return o("investTradeNums", "T" + v.id, "tradeNums", "R" + id, "time", time((long) r[1]), "money",
									m(r[2]));
						}
					}
				}
			}
			throw new Fail(4041, "记录不存在");
		}
		case "invest/current4user": {
			u = me(q, "userId");
			l = null;
			for (Loan x : loans) {
				// The last current loan in seed order wins here, while currentlist takes the
				// first.
				l = x.current() ? x : l;
			}
			double hold = u.hold(true);
			JSONArray seven = new JSONArray();
			for (int k = 6; k >= 0; k--) {
				// Seven days, oldest first; each is the current profit from that midnight to the
				// next.
				long t = midnight(now) - k * DAY;
				seven.put(o(fmt("MM-dd", t), r2(u.profit(true, t + DAY) - u.profit(true, t))));
			}
			return o("yesterdayProfit", m(u.profit(true, midnight(now)) - u.profit(true, midnight(now) - DAY)),
					"totalProfit", m(u.profit(true, now)), "holdCurrent", m(hold), "status", l.status(),
					"loanId", l.id, "loanType", l.type, "canRedemMoney", m(hold), "sevenDayProfit", seven);
		}
		case "invest/redeem":
			return redeem(me(q, "userId"), d(q, "redMoney"));
		case "finance/totalassets":
			u = me(q, "userId");
			// regularAmount is money in holding regular investments, frozenAmount in those still
			// bidding.
			return o("totalAmount", m(u.total()), "currentAmount", m(u.hold(true)),
					"regularAmount", m(u.held(1)), "balance", m(u.balance), "frozenAmount", m(u.held(0)));
		case "finance/totalprofit":
			return profits(me(q, "userId"), i(q, "type"), q);
		case "finance/tradelist": {
			u = me(q, "userId");
			List<JSONObject> all = new ArrayList<JSONObject>();
			for (JSONObject t : u.trades) {
				if (i(q, "type") == 0 || t.getInt("type") == i(q, "type")) {
					// Newest first; type 0 lists all, and the copy keeps only the listed keys,
					// dropping the type.
					all.add(0, new JSONObject(t, new String[] { "tradeId", "title", "time", "money", "direction", "notice" }));
				}
			}
			return page(all, q);
		}
		case "finance/recharge":
		case "finance/recharge4jd": {
			u = me(q, "userId");
			double money = d(q, "money");
			if (u.bankCard.isEmpty()) {
				throw new Fail(7001, "请先绑定银行卡");
			}
			// Needs a bound card and an amount above 0 and at most 50000.
			if (money <= 0 || money > 50000) {
				throw new Fail(7002, "充值金额有误，单笔最高5万");
			}
			Order or = new Order(u, "recharge", money);
			// recharge returns the order for the payment SDK; recharge4jd returns a form for this
			// server's jdpay/pay page.
			if (path.endsWith("recharge")) {
				return or.merchant();
			}
			// tradeAmount is in hundredths, e.g. 100.5 gives "10050"; token and merchantSign both
			// carry the order's sign().
			return o("requestUrl", base + "/jdpay/pay", "data", o("specifyInfoJson", "{}", "tradeDescription", "账户充值",
					"merchantNum", "STUB", "tradeNum", or.id, "version", "V2.0", "token", or.sign(), "tradeTime",
					fmt("yyyyMMddHHmmss", now), "tradeAmount", "" + Math.round(money * 100), "tradeName", "充值",
					"failCallbackUrl", base + "/jdpay/pay", "successCallbackUrl", base + "/jdpay/pay", "notifyUrl",
					base + "/jdpay/pay", "currency", "CNY", "merchantSign", or.sign(), "merchantRemark", ""));
		}
		case "jdpay/pay": {
			Order or = order(s(q, "tradeNum"));
			// Success only when the order exists and pay() completes it now; the page's button
			// passes that outcome to mutual.callLocalInvite.
			boolean ok = or != null && or.pay();
			return "<html><body><h3>" + (ok ? "充值成功" : "支付未完成") + "</h3><p>" + (or == null ? "" : m(or.money) + "元")
					+ "</p><button onclick=\"mutual.callLocalInvite(" + ok + ")\">返回</button></body></html>";
		}
		case "sumapay/pay": {
			Order or = order(s(q, "requestId"));
			// An order already done reports success again; otherwise "10004" means no such order
			// and "10001" that pay() refused it.
			boolean ok = or != null && (or.done || or.pay());
			return o("result", ok ? "0" : "1", "msg_result", ok ? "00000" : or == null ? "10004" : "10001").toString();
		}
		case "finance/withdraw2jdpay": {
			u = me(q, "userId");
			// The fee comes from the seed; the amount must exceed it, so the paid-out amount stays
			// positive.
			double money = d(q, "money"), fee = data.getDouble("withdrawFee");
			if (u.bankCard.isEmpty()) {
				throw new Fail(7001, "请先绑定银行卡");
			}
			if (money <= fee || money > 50000) {
				throw new Fail(7003, "提现金额有误");
			}
			// The 1e-9 margin lets an amount equal to a balance summed from doubles pass.
			if (money > u.balance + 1e-9) {
				throw new Fail(7004, "可提现金额不足");
			}
			// Takes effect at once as a type 3 trade; no order is involved.
			u.trade(3, "提现", -money);
			u.msg("提现申请成功", "您提现的" + m(money) + "元将转入尾号" + tail(u.bankCard) + "的银行卡");
			return o("withdraw_time", time(now), "withdraw_money", m(money), "withdraw_fee", m(fee), "withdraw_actual",
					m(money - fee), "withdraw_bankcard", tail(u.bankCard), "withdraw_bankname", u.bankName);
		}
		case "finance/withdraw2force": {
			u = me(q, "userId");
			double money = d(q, "money");
			// Checked here and again in Order.pay, since fengfu can change before payment.
			if (money <= 0 || money > u.fengfu + 1e-9) {
				throw new Fail(7004, "可提现金额不足");
			}
			return new Order(u, "withdraw", money).merchant();
		}
		case "user/certificate4jd":
			u = me(q, "id");
			if (u.certified == 1) {
				throw new Fail(8001, "您已完成实名认证");
			}
			ident(s(q, "realname"), s(q, "idcard"));
			u.realName = s(q, "realname");
			// Stored upper-case, so a final x is kept as X.
			u.idCard = s(q, "idcard").toUpperCase(Locale.US);
			u.certified = 1;
			return "";
		case "async/bankvalid":
			// Only the Luhn and length check; nothing is stored.
			card(s(q, "bankcard"));
			return "";
		case "user/certificate4jdsms": {
			u = me(q, "id");
			// Pending binding {name, ID card, card, phone}, kept until certificate4jdcheck.
			String[] p = { s(q, "realname"), s(q, "idcard").toUpperCase(Locale.US), s(q, "bankcard"), s(q, "phone") };
			// Name and ID card are checked only for a user not yet certified.
			if (u.certified == 0) {
				ident(p[0], p[1]);
			}
			card(p[2]);
			if (!p[3].matches("1[3-9]\\d{9}")) {
				throw new Fail(8000, "请求出错 ~ 银行预留手机号有误");
			}
			send(p[3], q, "SMS", 2040);
			u.pending = p;
			return "";
		}
		case "user/certificate4jdcheck": {
			u = me(q, "id");
			String[] p = u.pending;
			// The check must repeat the card and phone the code was sent for.
			if (p == null || !s(q, "bankcard").equals(p[2]) || !s(q, "phone").equals(p[3])) {
				throw new Fail(8002, "请先获取短信验证码");
			}
			check(p[3], s(q, "verifycode"));
			// A certified user keeps the name and ID card already held; only the card changes.
			if (u.certified == 0) {
				u.realName = p[0];
				u.idCard = p[1];
				u.certified = 1;
			}
			u.bankCard = p[2];
			u.bankName = bank(p[2]);
			u.validBank = 1;
			u.pending = null;
			u.msg("绑卡成功", "您已绑定" + u.bankName + "尾号" + tail(p[2]) + "的银行卡");
			return o("resultInfo", "绑卡成功", "text", "您已成功绑定" + u.bankName + "尾号" + tail(p[2]) + "的银行卡");
		}
		case "invest/getautobid": {
			u = me(q, "userId");
			// bid[0..3] are the user's chosen values and bid[4] the reserved money.
			JSONObject a = data.getJSONObject("autobid"), r = o("auto_bid_status", u.autoBid, "reserved_money", u.bid[4]);
			String[] k = { "project", "rate", "money", "period" };
			for (int n = 0; n < 4; n++) {
				// Each seed option is a [name, value] pair, split into parallel arrays.
				JSONArray names = new JSONArray(), values = new JSONArray(), opts = a.getJSONArray(k[n]);
				for (int x = 0; x < opts.length(); x++) {
					names.put(opts.getJSONArray(x).getString(0));
					values.put(opts.getJSONArray(x).getString(1));
				}
				r.put("loan_" + k[n] + "_name", names).put("loan_" + k[n] + "_value", values).put("loan_" + k[n] + "_user",
						u.bid[n]);
			}
			return r;
		}
		case "invest/setautobid": {
			u = me(q, "userId");
			String[] k = { "project", "rate", "money", "deadline" }, b = new String[5];
			for (int n = 0; n < 4; n++) {
				b[n] = s(q, "loan_" + k[n]);
				// A value passes when the option list's JSON text holds it quoted before a closing
				// bracket, i.e. as some pair's value; e.g. options [["3个月","3"]] accept "3". The
				// query key deadline maps to the seed key period.
				if (!data.getJSONObject("autobid").getJSONArray(n == 3 ? "period" : k[n]).toString()
						.contains("\"" + b[n] + "\"]")) {
					throw new Fail(9001, "自动投标设置有误");
				}
			}
			double keep = d(q, "reserved_money");
			// Whole numbers of one to eight digits, at most 10000000; e.g. "12.5" fails.
			if (keep > 1e7 || !s(q, "reserved_money").matches("\\d{1,8}")) {
				throw new Fail(9002, "保留金额有误");
			}
			b[4] = "" + (long) keep;
			// Only switching on requires certification and a bound card.
			if (i(q, "status") == 1 && (u.certified == 0 || u.bankCard.isEmpty())) {
				throw new Fail(9003, "请先实名认证并绑定银行卡");
			}
			u.bid = b;
			u.autoBid = i(q, "status") == 1 ? 1 : 0;
			return "";
		}
		case "invest/autobidauth":
			// A zero-amount order whose payment sets autoBidAuth.
			return new Order(me(q, "userId"), "autoBidAuth", 0).merchant();
		case "experience/gold": {
			u = me(q, "userId");
			List<JSONObject> all = new ArrayList<JSONObject>();
			double hold = 0, total = 0, ayer = 0;
			for (Exp e : u.exps) {
				all.add(e.json());
				// Holding counts unclaimed money (status 1); profits count claimed money (status
				// 3), yesterday's by the day it was claimed.
				hold += e.status == 1 ? e.amount : 0;
				total += e.status == 3 ? e.profit() : 0;
				ayer += e.status == 3 && midnight(e.taken) == midnight(now) - DAY ? e.profit() : 0;
			}
			return o("experience", m(hold), "ayerProfit", m(ayer), "totalProfit", m(total), "userId", u.id, "inviteCode",
					u.invite(), "experienceGoldList", page(all, q));
		}
		case "experience/getExperience": {
			u = me(q, "userId");
			Exp e = u.exp(i(q, "expId"));
			if (e == null || e.status != 1) {
				throw new Fail(6001, "该体验金已领取");
			}
			// Claiming needs at least one investment of any kind.
			if (u.invests.isEmpty()) {
				throw new Fail(11012, "投资任意产品后才能领取体验金收益");
			}
			// Marks it claimed and credits its profit as a type 7 trade.
			e.status = 3;
			e.taken = now;
			u.trade(7, "体验金收益", e.profit());
			return "succ";
		}
		case "experience/profitList": {
			u = me(q, "userId");
			List<JSONObject> all = new ArrayList<JSONObject>();
			double total = 0;
			for (Exp e : u.exps) {
				if (e.status == 3) {
					all.add(0, o("id", e.id, "money", m(e.profit()), "source", e.source, "time", time(e.taken)));
					total += e.profit();
				}
			}
			return o("userId", u.id, "totalProfit", m(total), "profitList", page(all, q));
		}
		case "experience/dealDetail": {
			Exp e = me(q, "userId").exp(i(q, "expId"));
			if (e == null || e.status != 3) {
				throw new Fail(6002, "体验金收益尚未领取");
			}
			return o("money", m(e.profit()), "tradeNo", "E" + e.id, "time", time(e.taken));
		}
		case "experience/commission":
		case "experience/commissionList": {
			u = me(q, "userId");
			List<JSONObject> all = new ArrayList<JSONObject>();
			double total = 0, today = 0, month = 0;
			int friends = 0;
			for (User w : users) {
				// Counts users whose inviter is this user.
				friends += w.inviter == u ? 1 : 0;
			}
			Calendar c = Calendar.getInstance();
			c.add(Calendar.MONTH, -1);
			// commissionList typeId 1: last month's only
			String from = path.endsWith("List") && i(q, "typeId") == 1 ? fmt("yyyy-MM", c.getTimeInMillis()) : "";
			for (JSONObject t : u.trades) {
				if (t.getString("title").equals("邀请佣金") && t.getString("time").startsWith(from)) {
					// The commission's notice holds the investor's masked phone.
					all.add(0, o("userName", t.get("notice"), "money", t.get("money"), "time", t.get("time")));
					total += t.getDouble("money");
					today += t.getString("time").startsWith(day(now)) ? t.getDouble("money") : 0;
					month += t.getString("time").startsWith(fmt("yyyy-MM", now)) ? t.getDouble("money") : 0;
				}
			}
			if (path.endsWith("List")) {
				return o("totalProfit", m(total), "incomeList", page(all, q));
			}
			return o("todayProfit", m(today), "monthProfit", m(month), "totalProfit", m(total), "registerCount", ""
					+ friends, "incomeList", page(all, q));
		}
		case "share/getshare": {
			u = me(q, "userId");
			// Only counted; nothing reads it.
			u.shares++;
			JSONObject sh = data.getJSONObject("share");
			return o("title", sh.getString("title"), "desription", sh.getString("description"), "logo", sh.getString("logo"),
					"url", sh.getString("url") + u.invite());
		}
		default:
			throw new Fail(404, "no such path: " + path);
		}
	}

	/**
	 * Works with or without a login: a logged-in userId gives that user's figures, otherwise
	 * platform-wide ones, and no Fail is raised.
	 */
	JSONObject index(Map<String, String> q) throws JSONException {
		User u = null;
		for (User w : users) {
			u = w.id == i(q, "userId") && sessions.contains(w.id) ? w : u;
		}
		// Seed totals plus every user's holdings and profits.
		double invested = data.getJSONObject("platform").getDouble("invested"), earned = data.getJSONObject("platform")
				.getDouble("earned");
		for (User w : users) {
			invested += w.hold(true) + w.hold(false);
			earned += w.profit(true, now) + w.profit(false, now);
		}
		JSONArray seven = new JSONArray(), rec = new JSONArray(), notices = new JSONArray();
		for (int k = 6; k >= 0; k--) {
			long t = midnight(now) - k * DAY;
			double p = 0;
			for (User w : users) {
				// With a user, only that user's daily profit; without, the sum over every user.
				p += w == u || u == null ? w.profit(true, t + DAY) + w.profit(false, t + DAY) - w.profit(true, t)
						- w.profit(false, t) : 0;
			}
			seven.put(o("date", fmt("MM-dd", t), "profit", m(p)));
		}
		for (Loan x : loans) {
			if (x.d.optBoolean("recommend")) {
				rec.put(x.json());
			}
		}
		JSONArray all = data.getJSONArray("notices");
		// The first three notices at most.
		for (int k = 0; k < Math.min(3, all.length()); k++) {
			notices.put(all.get(k));
		}
		int unread = 0;
		for (String[] m : u == null ? new ArrayList<String[]>() : u.msgs) {
			unread += m[4].equals("0") ? 1 : 0;
		}
		String total = m(u == null ? earned : u.profit(true, now) + u.profit(false, now));
		return o("platInvestMoney", m(invested), "totalProfit", total, "platMakeMoney", m(earned), "commissionUrl",
				data.getJSONObject("share").getString("url") + (u == null ? "" : u.invite()), "commissionTitle",
				data.getJSONObject("share").getString("title"), "messageNum", unread, "noticeInfo", notices, "bannerInfo",
				data.getJSONArray("banners"), "sevenDayProfit", seven, "recommendLoan", rec);
	}

	JSONObject invest(User u, Loan l, Map<String, String> q) throws JSONException {
		// The checks run in order and the first failure wins; nothing changes until all pass.
		double pay = d(q, "investMoney");
		Gift g = null;
		if (!s(q, "giftId").isEmpty()) {
			g = u.gift(i(q, "giftId"));
			if (g == null || g.status() != 2 || g.type == 3 || l.activity()) {
				throw new Fail(5004, "该优惠不可用");
			}
		}
		// A type 2 gift adds its money to the investment, e.g. pay 900 with a 100 gift invests
		// 1000 while the balance is charged 900.
		double amount = pay + (g != null && g.type == 2 ? g.money : 0);
		if (l.status() != 0 && l.status() != 8) {
			throw new Fail(4001, "该产品当前不可投资");
		}
		// The minimum is waived when less than it remains, e.g. min 100 and 50 left accepts 50, so
		// the last piece can sell.
		if (pay <= 0 || amount < l.min && amount < l.rest()) {
			throw new Fail(4002, "最少投资" + m(l.min) + "元");
		}
		if (amount > l.rest() + 1e-9) {
			throw new Fail(4003, "最多可投" + m(l.rest()) + "元");
		}
		if (l.max > 0 && amount > l.max) {
			throw new Fail(4004, "单笔最多投资" + m(l.max) + "元");
		}
		// Types 4 and 5 are only for users with no investment yet.
		if ((l.type == 4 || l.type == 5) && !u.invests.isEmpty()) {
			throw new Fail(4005, "此产品只有新用户才可买哦~");
		}
		// sex() reads 2 from an even gender digit of the ID card.
		if (l.tag.equals("女生") && u.sex() != 2) {
			throw new Fail(4006, "此产品只有女生用户才可买哦~");
		}
		if (g != null && g.limit > amount) {
			throw new Fail(5005, "投资金额未满足优惠使用条件");
		}
		if (pay > u.balance + 1e-9) {
			throw new Fail(4010, "账户余额不足，请先充值");
		}
		// The constructor attaches it to the user and the loan and raises sold.
		Invest v = new Invest(u, l, amount);
		// Only the paid part leaves the balance.
		u.trade(2, "投资" + l.name, -pay);
		if (g != null) {
			g.state = 3;
			v.gift = g;
			if (g.type == 4) {
				v.addRate = g.rate;
				v.addDay = g.days;
			} else if (g.type == 1) {
				// A type 1 gift is credited to the balance once the investment is made.
				u.trade(7, g.name, g.money);
			}
		}
		if (u.inviter != null) {
			// Commission is amount × commissionRate / 100, e.g. 1000 at 0.5 gives 5, with the
			// investor's masked phone as the notice.
			u.inviter.trade(7, "邀请佣金", amount * data.getDouble("commissionRate") / 100, u.masked());
		}
		u.msg("投资成功", "您已成功投资" + l.name + " " + m(amount) + "元");
		return o("invest_name", l.name, "invest_money", m(amount), "invest_time", time(now), "end_time", l.current() ? ""
				: day(l.end()));
	}

	/**
	 * Takes from current investments in purchase order, each up to what it still holds, until the
	 * amount is covered.
	 */
	String redeem(User u, double money) throws JSONException {
		if (money <= 0) {
			throw new Fail(4021, "请输入赎回金额");
		}
		if (money > u.hold(true) + 1e-9) {
			throw new Fail(4020, "赎回金额超过可赎回金额");
		}
		double rest = money;
		for (Invest v : u.invests) {
			double take = v.l.current() ? Math.min(rest, v.left) : 0;
			if (take > 0) {
				// Interest on the redeemed part is fixed into earned, e.g. 1000 at 3.65 for 10
				// days adds 1.00; left and sold then drop.
				v.earned += take * v.l.rate * v.days(v.start(), now) / 36500;
				v.left -= take;
				v.l.sold -= take;
				// Redemption record {id, time, amount}.
				v.redeems.add(new double[] { ++seq, now, take });
				rest -= take;
				u.trade(4, "赎回" + v.l.name, take);
			}
		}
		u.msg("赎回成功", "您已成功赎回" + m(money) + "元，已转入账户余额");
		return "";
	}

	/**
	 * first is the earliest investment, top the largest (the earlier one on ties), mine this
	 * user's latest.
	 */
	JSONObject ace(Loan l, User u) throws JSONException {
		Invest first = null, top = null, mine = null;
		for (Invest v : l.invests) {
			first = first == null ? v : first;
			top = top == null || v.amount > top.amount ? v : top;
			mine = v.u == u ? v : mine;
		}
		JSONArray r = l.d.optJSONArray("rewards");
		// The rewards are open only while the loan is on sale (status 8); first_status is 1 only
		// then and before anyone invests.
		boolean open = l.status() == 8;
		return o("time", mine == null ? "" : fmt("MM-dd HH:mm", mine.time), "money", mine == null ? "" : m(mine.amount),
				"available_money", m(l.rest()), "cycle", l.cycle, "rate", (int) l.rate, "first_status", open && first == null
						? 1 : 0, "first_reward", r == null ? "" : r.getString(0), "max_money", top == null ? 0 : top.amount,
				"highest_status", open ? 1 : 0, "highest_reward", r == null ? "" : r.getString(1), "last_status", open ? 1
						: 0, "last_reward", r == null ? "" : r.getString(2));
	}

	JSONObject records(Loan l, Map<String, String> q) throws JSONException {
		Invest first = null, top = null, last = null;
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (Invest v : l.invests) {
			first = first == null ? v : first;
			top = top == null || v.amount > top.amount ? v : top;
			last = v;
			all.add(0, o("money", m(v.amount), "phone", v.u.masked(), "time", time(v.time), "platform", 6, "bidType", 1));
		}
		// The last investor counts only once the loan is sold out.
		last = l.rest() <= 0 ? last : null;
		JSONArray r = l.d.optJSONArray("rewards");
		JSONArray list = page(all, q);
		if (list.length() == 0 && i(q, "page") > 1) {
			// past the last page: a record without money, which ends the app's paging
			list.put(o("money", "", "phone", "", "time", "", "platform", 0, "bidType", 0));
		}
		JSONObject j = o("investNums", "" + l.investors(), "investList", list);
		Invest[] who = { first, top, last };
		String[] k = { "first", "highest", "last" };
		for (int n = 0; n < 3; n++) {
			// A place nobody holds yet shows sex 0, 虚位以待 and reward status 1; a taken one status
			// 2.
			j.put(k[n] + "_sex", who[n] == null ? 0 : who[n].u.sex()).put(k[n] + "_info", who[n] == null ? "虚位以待"
					: who[n].u.masked() + " 投资" + m(who[n].amount) + "元").put(k[n] + "_rewardinfo", r == null ? ""
					: r.getString(n)).put(k[n] + "_rewardstatus", who[n] == null ? 1 : 2);
		}
		return j;
	}

	/**
	 * Lists the first current loan's bonds; weight is each bond's percent of the total, e.g. 6000
	 * and 4000 give 60.00 and 40.00, and profit one day's interest at its rate.
	 */
	JSONObject bonds() throws JSONException {
		for (Loan l : loans) {
			if (l.current()) {
				JSONArray a = l.d.getJSONArray("bonds"), list = new JSONArray();
				double total = 0;
				for (int k = 0; k < a.length(); k++) {
					total += a.getJSONObject(k).getDouble("totalMoney");
				}
				for (int k = 0; k < a.length(); k++) {
					JSONObject b = a.getJSONObject(k);
					double t = b.getDouble("totalMoney");
					list.put(o("name", b.getString("name"), "rate", b.getString("rate"), "cycle", b.getString("cycle"),
							"totalMoney", wan(t), "weight", m(t * 100 / total), "profit", m(t * b.getDouble("rate")
									/ 36500), "caculateRateTime", day(midnight(now) - b.getInt("since") * DAY), "status",
							b.getInt("status")));
				}
				return o("yesterdayRate", "" + l.rate, "totalMoney", m(total), "loanNumbers", "" + a.length(), "loanList",
						list);
			}
		}
		throw new Fail(3001, "产品不存在");
	}

	/**
	 * Payments in the query's year and month; those at or before now count as received (blue), the
	 * rest pending (orange); a day number repeats once per payment on it.
	 */
	JSONObject calendar(User u, Map<String, String> q) throws JSONException {
		List<JSONObject> got = new ArrayList<JSONObject>(), wait = new ArrayList<JSONObject>();
		JSONArray blue = new JSONArray(), orange = new JSONArray();
		double in = 0, out = 0;
		Calendar c = Calendar.getInstance();
		for (JSONObject p : u.payments()) {
			c.setTimeInMillis(p.getLong("at"));
			if (c.get(Calendar.YEAR) == i(q, "year") && c.get(Calendar.MONTH) + 1 == i(q, "month")) {
				boolean done = p.getLong("at") <= now;
				double sum = p.getDouble("corpus") + p.getDouble("income");
				in += done ? sum : 0;
				out += done ? 0 : sum;
				(done ? blue : orange).put(c.get(Calendar.DAY_OF_MONTH));
				// Day 0 lists the whole month, otherwise only that day's payments; the totals
				// always cover the month.
				if (i(q, "day") == 0 || i(q, "day") == c.get(Calendar.DAY_OF_MONTH)) {
					(done ? got : wait).add(p);
					p.remove("at");
				}
			}
		}
		return o("hasreceivable", page(got, q), "notreceivable", page(wait, q), "hasreceived_money", m(in),
				"notreceived_money", m(out), "monthreceived_money", m(in + out), "blue", blue, "orange", orange);
	}

	/**
	 * Type 1 lists current daily profits, 3 regular investments' profits, 4 reward trades (type
	 * 7); any other type gives an empty list.
	 */
	JSONObject profits(User u, int type, Map<String, String> q) throws JSONException {
		List<JSONObject> all = new ArrayList<JSONObject>();
		double total = 0;
		for (Invest v : type == 1 || type == 3 ? u.invests : new ArrayList<Invest>()) {
			if (v.l.current() && type == 1) {
				for (int k = 1; k <= v.days(v.start(), now); k++) {
					long t = v.start() + k * DAY;
					double p = v.profit(t) - v.profit(t - DAY);
					all.add(0, o("id", "" + (v.id * 1000 + k), "time", day(t), "money", m(p), "title", v.l.name + "收益"));
					total += p;
				}
			} else if (!v.l.current() && type == 3) {
				all.add(0, o("id", "" + v.id, "time", time(v.time), "money", m(v.profit(now)), "title", v.l.name));
				total += v.profit(now);
			}
		}
		for (JSONObject t : type == 4 ? u.trades : new ArrayList<JSONObject>()) {
			if (t.getInt("type") == 7) {
				all.add(0, o("id", t.get("tradeId"), "time", t.get("time"), "money", t.get("money"), "title", t.get("title")));
				total += t.getDouble("money");
			}
		}
		return o("userId", "" + u.id, "totalProfit", m(total), "profitList", page(all, q));
	}

	// ---- helpers

	User me(Map<String, String> q, String key) {
		// The id must belong to a logged-in user, otherwise code 1001.
		int id = i(q, key);
		for (User u : users) {
			if (u.id == id && sessions.contains(id)) {
				return u;
			}
		}
		throw new Fail(1001, "请先登录");
	}

	User byPhone(String phone) {
		for (User u : users) {
			if (u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	User byInvite(String code) {
		for (User u : users) {
			// Invite codes match ignoring case; a phone number also works as a code.
			if (u.invite().equalsIgnoreCase(code) || u.phone.equals(code)) {
				return u;
			}
		}
		return null;
	}

	Loan loan(int id) {
		for (Loan l : loans) {
			if (l.id == id) {
				return l;
			}
		}
		throw new Fail(3001, "产品不存在");
	}

	Invest invest(int id) {
		for (User u : users) {
			for (Invest v : u.invests) {
				if (v.id == id) {
					return v;
				}
			}
		}
		throw new Fail(4041, "记录不存在");
	}

	Order order(String id) {
		for (Order o : orders) {
			if (o.id.equals(id)) {
				return o;
			}
		}
		return null;
	}

	/** Sends a fresh four-digit code; after three codes to a phone an image code must be passed first. */
	void send(String phone, Map<String, String> q, String how, int imgCode) {
		// The image code is demanded only when the request has verifyimgcode, its value is not "1"
		// and three codes already went out; e.g. a fourth request with verifyimgcode=0 fails.
		int n = sends.containsKey(phone) ? sends.get(phone) : 0;
		if (q.containsKey("verifyimgcode") && !"1".equals(q.get("verifyimgcode")) && n >= 3) {
			throw new Fail(imgCode, "请输入图形验证码");
		}
		// Four digits with leading zeros, e.g. 42 gives "0042".
		String code = String.format(Locale.US, "%04d", random.nextInt(10000));
		sends.put(phone, n + 1);
		sent.put(phone, code);
		codes.put(phone, code);
		// Only printed; nothing is delivered.
		System.out.println("[stub server] " + how + " code to " + phone + ": " + code);
	}

	void check(String phone, String code) {
		// An empty code never passes, nor any code when none is waiting.
		if (code.isEmpty() || !code.equals(codes.get(phone))) {
			throw new Fail(2014, "验证码错误");
		}
		codes.remove(phone);
	}

	static void mobile(String phone) {
		// Eleven digits, a 1 then 3 to 9.
		if (!phone.matches("1[3-9]\\d{9}")) {
			throw new Fail(2010, "手机号格式有误");
		}
	}

	static void pwd(Map<String, String> q) {
		String p = s(q, "pwd");
		// Six to twenty characters, and repwd must match.
		if (p.length() < 6 || p.length() > 20) {
			throw new Fail(2016, "密码应为6-20位");
		}
		if (!p.equals(s(q, "repwd"))) {
			throw new Fail(2017, "两次密码输入不一致");
		}
	}

	static void ident(String name, String id) {
		// Name at least two characters; ID card 15 digits, or 17 digits then a digit or X.
		if (name.length() < 2 || !id.matches("\\d{15}|\\d{17}[\\dXx]")) {
			throw new Fail(8000, "姓名或身份证号有误，请前往修改");
		}
	}

	/** A card number of 16 to 19 digits passing the Luhn check. */
	static void card(String no) {
		int sum = 0;
		// From the rightmost digit, every second digit is doubled, less 9 above 9; e.g.
		// "4111111111111111" sums to 30 and passes. A number failing the pattern skips the loop
		// and fails below.
		for (int k = 0; k < no.length() && no.matches("\\d{16,19}"); k++) {
			int x = no.charAt(no.length() - 1 - k) - '0';
			sum += k % 2 == 1 ? (x * 2 > 9 ? x * 2 - 9 : x * 2) : x;
		}
		if (!no.matches("\\d{16,19}") || sum % 10 != 0) {
			throw new Fail(8000, "银行卡号有误");
		}
	}

	String bank(String no) throws JSONException {
		JSONObject b = data.getJSONObject("banks");
		// The longest known prefix of 6, 5 or 4 digits wins, else a fixed fallback name.
		for (int k = 6; k >= 4; k--) {
			if (no.length() > k && b.has(no.substring(0, k))) {
				return b.getString(no.substring(0, k));
			}
		}
		return "银联卡";
	}

	static String tail(String s) {
		// Last four characters, or the whole string when shorter.
		return s.substring(Math.max(0, s.length() - 4));
	}

	static String s(Map<String, String> q, String k) {
		// Missing keys read as "", values trimmed.
		return q.containsKey(k) ? q.get(k).trim() : "";
	}

	static int i(Map<String, String> q, String k) {
		try {
			// Missing or unparsable numbers read as 0, so e.g. a missing page means page 1.
			return Integer.parseInt(s(q, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double d(Map<String, String> q, String k) {
		try {
			return Double.parseDouble(s(q, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String m(double x) {
		// Two decimals, e.g. 5 gives "5.00".
		return String.format(Locale.US, "%.2f", x);
	}

	static String wan(double x) {
		// Amount in units of 10000 without trailing zeros, e.g. 1500000 gives "150" and 25000
		// "2.5".
		return BigDecimal.valueOf(x / 10000).stripTrailingZeros().toPlainString();
	}

	static double r2(double x) {
		// Rounded to cents.
		return Math.round(x * 100) / 100.0;
	}

	static String fmt(String pattern, long t) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(t));
	}

	static String day(long t) {
		return fmt("yyyy-MM-dd", t);
	}

	static String time(long t) {
		return fmt("yyyy-MM-dd HH:mm", t);
	}

	static long midnight(long t) {
		// Local midnight in the default time zone, which all day comparisons use.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/**
	 * Keys at even places, values after them; e.g. o("a", 1) gives {"a":1}.
	 */
	static JSONObject o(Object... kv) throws JSONException {
		JSONObject j = new JSONObject();
		for (int k = 0; k < kv.length; k += 2) {
			j.put((String) kv[k], kv[k + 1]);
		}
		return j;
	}

	static List<JSONObject> list(JSONArray a) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int k = 0; k < a.length(); k++) {
			l.add(a.getJSONObject(k));
		}
		return l;
	}

	/** Page "page" (from 1) of the list. */
	static JSONArray page(List<JSONObject> all, Map<String, String> q) {
		JSONArray a = new JSONArray();
		// Page 1 gives items 0 to 14, page 3 items 30 to 44; pages below 1 count as 1 and pages
		// past the end come back empty.
		int from = (Math.max(1, i(q, "page")) - 1) * PS;
		for (int k = from; k < Math.min(all.size(), from + PS); k++) {
			a.put(all.get(k));
		}
		return a;
	}

	/**
	 * Unchecked, so any helper can throw it; call() turns it into an error envelope.
	 */
	static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	// ---- state

	class User {
		final int id = ++seq;
		String phone, pwd, realName = "", idCard = "", email = "", bankCard = "", bankName = "";
		int certified, emailStatus, autoBid, autoBidAuth, shares, validBank = 1;
		boolean oldPhoneOk;
		double balance, fengfu;
		User inviter;
		/**
		 * pending holds a card binding awaiting its code; bid starts with every choice "0".
		 */
		String[] pending, bid = { "0", "0", "0", "0", "0" };
		final List<Gift> gifts = new ArrayList<Gift>();
		final List<Exp> exps = new ArrayList<Exp>();
		final List<Invest> invests = new ArrayList<Invest>();
		final List<JSONObject> trades = new ArrayList<JSONObject>();
		final List<String[]> msgs = new ArrayList<String[]>();
		final Set<String> exchanged = new HashSet<String>();

		/**
		 * Creating a User adds it to users and hands out the register gifts, the register
		 * experience money, the seed messages and a welcome.
		 */
		User(String phone, String pwd) throws JSONException {
			this.phone = phone;
			this.pwd = pwd;
			users.add(this);
			JSONArray a = data.getJSONArray("registerGifts");
			for (int k = 0; k < a.length(); k++) {
				gifts.add(new Gift(a.getJSONObject(k), "注册奖励"));
			}
			exps.add(new Exp(data.getJSONObject("registerExperience")));
			a = data.getJSONArray("messages");
			for (int k = 0; k < a.length(); k++) {
				msg(a.getJSONObject(k).getString("title"), a.getJSONObject(k).getString("content"));
			}
			msg("注册成功", "欢迎加入，注册礼包已发放到您的账户");
		}

		/** Four characters, as the register screen takes them: the id in base 36. */
		String invite() {
			// id 1001 is "rt" in base 36, padded to "00RT".
			return String.format("%4s", Integer.toString(id, 36)).replace(' ', '0').toUpperCase(Locale.US);
		}

		int sex() {
			// Gender digit of an 18- or 15-digit ID card: odd 1, even 2, otherwise 0.
			int d = idCard.length() == 18 ? 16 : idCard.length() == 15 ? 14 : -1;
			return d < 0 ? 0 : (idCard.charAt(d) - '0') % 2 == 1 ? 1 : 2;
		}

		String masked() {
			// First three digits, ****, last four.
			return phone.substring(0, 3) + "****" + tail(phone);
		}

		void msg(String title, String content) {
			// Message {id, title, content, time, "0" unread}.
			msgs.add(new String[] { "" + ++seq, title, content, time(now), "0" });
		}

		void trade(int type, String title, double money) throws JSONException {
			trade(type, title, money, "");
		}

		/** Every balance change goes through here and shows in the trade list. */
		void trade(int type, String title, double money, String notice) throws JSONException {
			balance += money;
			// Money is stored as its absolute value, direction "0" in and "1" out.
			trades.add(o("tradeId", "" + ++seq, "type", type, "title", title, "time", time(now), "money", m(Math.abs(money)),
					"direction", money >= 0 ? "0" : "1", "notice", notice));
		}

		Gift gift(int id) {
			for (Gift g : gifts) {
				if (g.id == id) {
					return g;
				}
			}
			return null;
		}

		Exp exp(int id) {
			for (Exp e : exps) {
				if (e.id == id) {
					return e;
				}
			}
			return null;
		}

		/** Money held in current (true) or not yet repaid regular (false) investments. */
		double hold(boolean current) {
			double h = 0;
			for (Invest v : invests) {
				h += v.l.current() == current ? v.left : 0;
			}
			return h;
		}

		/** All the user's assets: the balance and both kinds of holdings. */
		double total() {
			return balance + hold(true) + hold(false);
		}

		/**
		 * Regular holdings by investment status: 0 bidding, 1 holding.
		 */
		double held(int status) {
			double h = 0;
			for (Invest v : invests) {
				h += !v.l.current() && v.status() == status ? v.left : 0;
			}
			return h;
		}

		double profit(boolean current, long t) {
			double p = 0;
			for (Invest v : invests) {
				p += v.l.current() == current ? v.profit(t) : 0;
			}
			return p;
		}

		/**
		 * One entry per plan period of every regular investment, id investId×100 + period; "at" is
		 * the due time, which callers remove before sending.
		 */
		List<JSONObject> payments() throws JSONException {
			List<JSONObject> all = new ArrayList<JSONObject>();
			for (Invest v : invests) {
				if (!v.l.current()) {
					List<double[]> plan = v.plan();
					for (double[] p : plan) {
						all.add(o("id", v.id * 100 + (int) p[3], "investId", v.id, "name", v.l.name, "corpus", m(p[1]),
								"income", m(p[2]), "period", (int) p[3] + "/" + plan.size(), "time", day((long) p[0]),
								"status", "" + v.l.status(), "at", (long) p[0]));
					}
				}
			}
			return all;
		}

		JSONObject json() throws JSONException {
			// Profit earned between yesterday's and today's midnight.
			double yesterday = profit(true, midnight(now)) + profit(false, midnight(now)) - profit(true, midnight(now) - DAY)
					- profit(false, midnight(now) - DAY), rewards = 0, exp = 0, commission = 0;
			for (JSONObject t : trades) {
				// Type 7 trades cover received gifts, experience income and commissions;
				// commissions also count separately.
				rewards += t.getInt("type") == 7 ? t.getDouble("money") : 0;
				commission += t.getString("title").equals("邀请佣金") ? t.getDouble("money") : 0;
			}
			int unused = 0;
			for (Gift g : gifts) {
				// Gifts waiting or usable (status 1 or 2).
				unused += g.status() <= 2 ? 1 : 0;
			}
			for (Exp e : exps) {
				exp += e.status == 1 ? e.amount : 0;
			}
			// First four characters, ten stars, last four.
			String sx = sex() == 0 ? "" : "" + sex(), ic = idCard.isEmpty() ? "" : idCard.substring(0, 4) + "**********"
					+ tail(idCard);
			// isValidBank is 0 without a card whatever validBank holds.
			return o("id", id, "photo", "", "userName", masked(), "realName", realName, "idCard", ic, "thridUserName", "", "sex", sex(), "hasInvest",
					invests.isEmpty() ? 0 : 1, "certificate", certified, "phone", phone, "autoBidAuth", autoBidAuth, "email",
					email, "emailStatus", emailStatus, "autoBidStatus", autoBid, "isValidBank", bankCard.isEmpty() ? 0 : validBank,
					"possessions", m(total()), "current", m(hold(true)), "fixed", m(hold(false)), "balance",
					m(balance), "balance_fengfu", m(fengfu), "totalExtra", m(commission), "yesterdayInterest", m(yesterday),
					"totalInterest", m(profit(true, now) + profit(false, now) + rewards), "experienceGold", m(exp),
					"commission", m(commission), "unUseGiftCount", "" + unused, "certificate4jd", "" + certified,
					"realName4jd", realName, "idCard4jd", ic, "sex4jd", sx, "bankCard", tail(bankCard), "bankName", bankName, "bankCardStatus", bankCard.isEmpty()
							? 0 : 1, "bankIcon", bankCard.isEmpty() ? "" : "{base}/img/bank" + bankCard.substring(0, 4)
							+ ".png");
		}
	}

	class Loan {
		/**
		 * The loan's seed entry, read again by status() and json().
		 */
		final JSONObject d;
		final int id, type, cycle;
		final String name, tag;
		final double rate, add, total, min, max;
		final long saleStart;
		double sold;
		final List<Invest> invests = new ArrayList<Invest>();

		Loan(JSONObject d) throws JSONException {
			this.d = d;
			id = d.getInt("id");
			type = d.getInt("type");
			cycle = d.getInt("cycle");
			name = d.getString("name");
			tag = d.optString("tag");
			rate = d.getDouble("rate");
			add = d.optDouble("addRate", 0);
			total = d.getDouble("total");
			sold = d.optDouble("sold", 0);
			min = d.optDouble("min", 100);
			max = d.optDouble("max", 0);
			// Relative to the construction day, e.g. saleDay -3 and saleHour 10 put the sale three
			// days earlier at 10:00.
			saleStart = midnight(now) + d.optInt("saleDay") * DAY + d.optInt("saleHour") * 3600000L;
		}

		boolean current() {
			return d.optString("kind").equals("current");
		}

		boolean activity() {
			return add > 0;
		}

		int addDay() {
			// Added-rate days default to the whole term.
			return d.optInt("addDay", cycle);
		}

		long start() {
			// Interest starts the midnight after the sale day.
			return midnight(saleStart) + DAY;
		}

		long end() {
			// e.g. sale on day D with cycle 30 starts on D+1 and ends on D+31.
			return start() + cycle * DAY;
		}

		double rest() {
			return Math.max(0, total - sold);
		}

		double progress() {
			// Percent sold, capped at 100, to two decimals.
			return r2(Math.min(100, sold * 100 / total));
		}

		int investors() {
			Set<User> who = new HashSet<User>();
			for (Invest v : invests) {
				who.add(v.u);
			}
			// Seed count plus distinct users who invested.
			return d.optInt("investors") + who.size();
		}

		/** Today's sale windows of a current product, from its opening hours. */
		JSONArray windows() throws JSONException {
			JSONArray a = new JSONArray(), h = d.optJSONArray("sellHours");
			for (int k = 0; h != null && k < h.length(); k++) {
				JSONArray w = h.getJSONArray(k);
				// Hour pairs, e.g. [9, 21] gives today from 09:00 to 21:00.
				a.put(o("start", midnight(now) + w.getInt(0) * 3600000L, "end", midnight(now) + w.getInt(1) * 3600000L));
			}
			return a;
		}

		/** 7 before sale, 8 on sale, 9 full before interest, 12 repaying, 13 ended; a current product 0, 1 out of hours or 2 sold out. */
		int status() throws JSONException {
			if (current()) {
				JSONArray w = windows();
				boolean open = false;
				for (int k = 0; k < w.length(); k++) {
					open |= w.getJSONObject(k).getLong("start") <= now && now < w.getJSONObject(k).getLong("end");
				}
				return rest() <= 0 ? 2 : open ? 0 : 1;
			}
			// A loan still unsold after its start stays 8 (on sale); 9 and 12 come only once it is
			// sold out.
			return now < saleStart ? 7 : now >= end() ? 13 : rest() > 0 ? 8 : now < start() ? 9 : 12;
		}

		Object text(String key) throws JSONException {
			// The loan's own text, else the data-wide default.
			return d.has(key) ? d.get(key) : data.get(key);
		}

		/** As json(), with "0" for no added rate, as the recommendation and top views test. */
		JSONObject json0() throws JSONException {
			return json().put("activityAddRate", add > 0 ? "" + add : "0");
		}

		JSONObject json() throws JSONException {
			// The added-rate days are shown only when they differ from the term.
			String ad = add > 0 && addDay() != cycle ? "" + addDay() : "0";
			String sell = current() ? "每日" + d.optString("sellText") + "开放购买" : fmt("MM月dd日 HH:mm", saleStart) + "开售";
			JSONArray sellTime = current() ? windows() : new JSONArray().put(o("start", saleStart, "end", end()));
			JSONArray seven = new JSONArray();
			for (int k = 6; k >= 0; k--) {
				// The seven-day rate list repeats the fixed rate.
				seven.put(o(fmt("MM-dd", midnight(now) - k * DAY), rate));
			}
			return o("id", id, "name", name, "type", type, "loan_type", type, "rate", rate, "totalRate", rate + add,
					"activityAddRate", add > 0 ? "" + add : "", "activityAddRateDay", ad, "activity_add_rate", add > 0 ? ""
							+ add : "", "activity_add_day", add > 0 ? addDay() : 0, "is_activity", activity() ? 1 : 0,
					"cycle", cycle, "loanDeadline", "" + cycle, "totalMoney", m(total), "availableInvestMoney", m(rest()),
					"progress", progress(), "investNums", "" + investors(), "minInvest", "" + (int) min, "investMoney", ""
							+ (int) min, "status", status(), "sellTime", sellTime, "sellNotice", sell, "sellTimeText", sell,
					"NoticeText", d.optString("notice"), "notice", d.optString("notice"), "extraNotice", d.optString(
							"extraNotice"), "desc", d.optString("desc"), "tag", tag, "activityTag", add > 0 ? "加息" : "",
					"collateralType", d.optInt("collateralType", 1), "dyType", d.optInt("collateralType", 1),
					"guaranteeMeasure", d.optString("guarantee"), "startRateTime", current() ? "T+1" : day(start()),
					"endTime", current() ? "" : day(end()), "receivedTime", current() ? "" : day(end()), "receivedWay",
					d.optString("receivedWay"), "returnWay", d.optString("receivedWay"), "investCondition", (int) min
							+ "元起投", "sevenDayProfitRate", seven);
		}
	}

	class Invest {
		final int id = ++seq;
		final User u;
		final Loan l;
		final double amount;
		/**
		 * Purchase time, the request's clock.
		 */
		final long time = now;
		/**
		 * left is principal still held, earned interest fixed by redemptions, addRate a rate
		 * coupon's rate.
		 */
		double left, earned, addRate;
		/**
		 * Last plan period settle() has paid out.
		 */
		int addDay, settled;
		Gift gift;
		final List<double[]> redeems = new ArrayList<double[]>();

		/** An investment; with no user it only stands for a loan's whole sold amount. */
		Invest(User u, Loan l, double amount) {
			this.u = u;
			this.l = l;
			this.amount = amount;
			left = amount;
			if (u != null) {
				u.invests.add(this);
				l.invests.add(this);
				l.sold += amount;
			}
		}

		long start() {
			// A current investment earns from the midnight after purchase; a regular one from the
			// loan's start.
			return l.current() ? midnight(time) + DAY : l.start();
		}

		/** Whole days from a to b, 0 when b is before a. */
		int days(long a, long b) {
			return b <= a ? 0 : (int) ((b - a) / DAY);
		}

		/** Interest of the days a to b of a regular term, with the loan's and the coupon's added rates. */
		double interest(int a, int b) {
			// Base rate over days a to b, the loan's added rate only before its addDay, the
			// coupon's before its own (0 meaning the whole term); e.g. 10000 at 10 with 2 added
			// for 10 days over 30 days gives 10000×320/36500 = 87.67.
			int ga = addDay == 0 ? l.cycle : addDay;
			return amount * (l.rate * (b - a) + l.add * ov(a, b, l.addDay()) + addRate * ov(a, b, ga)) / 36500;
		}

		int ov(int a, int b, int n) {
			// Days of a to b before day n, e.g. a 30, b 60, n 45 gives 15.
			return Math.max(0, Math.min(b, n) - a);
		}

		/** Interest earned up to time t. */
		double profit(long t) {
			if (!l.current()) {
				// Days since the loan's start, capped at the term; 0 before the start.
				return interest(0, Math.min(l.cycle, days(l.start(), t)));
			}
			int e = days(start(), t);
			// Fixed earnings plus interest on what is still held; here an addDay of 0 gives no
			// coupon days, while interest() takes 0 as the whole term.
			return earned + left * (l.rate * e + addRate * Math.min(e, addDay)) / 36500;
		}

		/** 0 bidding, 1 holding, 2 done. */
		int status() {
			// Regular loans only: before the start bidding, until the end holding, then done.
			return now < l.start() ? 0 : now < l.end() ? 1 : 2;
		}

		/** Repayments {time, principal, interest, period}: monthly interest when the loan says so, principal at the end. */
		List<double[]> plan() {
			List<double[]> p = new ArrayList<double[]>();
			// Monthly plans have one period per started 30 days, e.g. 90 days 3, 45 days 2 (30 and
			// 15 days).
			int n = l.d.optBoolean("monthly") ? (l.cycle + 29) / 30 : 1;
			for (int k = 1; k <= n; k++) {
				int a = k == 1 ? 0 : (k - 1) * 30, b = k == n ? l.cycle : k * 30;
				// Each period's interest is rounded to cents; principal comes only in the last.
				p.add(new double[] { l.start() + b * DAY, k == n ? amount : 0, r2(interest(a, b)), k });
			}
			return p;
		}

		void settle() throws JSONException {
			// Current investments have no plan, so nothing settles.
			List<double[]> plan = l.current() ? Collections.<double[]> emptyList() : plan();
			for (double[] p : plan) {
				// Periods are paid in order once each: only those after settled and already due.
				if (p[3] > settled && p[0] <= now) {
					settled = (int) p[3];
					if (p[1] > 0) {
						// The principal's return empties the holding.
						left = 0;
						u.trade(5, "回款" + l.name, p[1]);
					}
					u.trade(1, "利息" + l.name, p[2]);
				}
			}
		}
	}

	class Gift {
		/**
		 * Gift types: 1 credited on investing, 2 added to the invested amount, 3 to be received, 4
		 * rate coupon.
		 */
		final int id = ++seq, type, days, limit;
		final double money, rate;
		final String name, cond, source;
		final long got = now, overdue;
		int state;

		Gift(JSONObject g, String source) throws JSONException {
			type = g.getInt("type");
			name = g.getString("name");
			money = g.optDouble("money", 0);
			rate = g.optDouble("rate", 0);
			days = g.optInt("days");
			limit = g.optInt("limit");
			cond = limit > 0 ? "单笔投资满" + limit + "元可用" : "无门槛";
			// Expires valid days after the midnight of the day it was given.
			overdue = midnight(now) + g.getInt("valid") * DAY;
			this.source = source;
			// Type 3 starts waiting (1), the others usable (2).
			state = type == 3 ? 1 : 2;
		}

		/** 1 waiting to be received, 2 usable, 3 used, 4 expired. */
		int status() {
			// Expiry applies only to gifts not yet used.
			return state < 3 && now > overdue ? 4 : state;
		}

		JSONObject json(int status) throws JSONException {
			return o("id", id, "type", type, "name", name, "status", status, "money", money, "rate", rate, "days", days,
					"useCondition", cond, "limitMoney", limit, "getSource", source, "getSourceType", 1, "receivedTime",
					day(got), "overdueTime", day(overdue), "platform", "0", "loanType", "0");
		}
	}

	class Exp {
		final int id = ++seq, days;
		final double amount, rate;
		final String source;
		final long added = now;
		long taken;
		int status = 1;

		Exp(JSONObject e) throws JSONException {
			amount = e.getDouble("amount");
			rate = e.getDouble("rate");
			days = e.getInt("days");
			source = e.getString("source");
		}

		double profit() {
			// e.g. 10000 at 10 for 3 days gives 8.22.
			return r2(amount * rate * days / 36500);
		}

		JSONObject json() throws JSONException {
			// Ends days after it was added.
			return o("id", "" + id, "experienceGold", m(amount), "yearInterest", rate + "%", "interestDay", "" + days,
					"money", m(profit()), "endtime", day(added + days * DAY), "addtime", day(added), "source", source,
					"status", status);
		}
	}

	/** A payment waiting for the payment service; it completes only while the server is set to paid. */
	class Order {
		/**
		 * Ids like "P1005", matched by the payment pages.
		 */
		final String id = "P" + ++seq;
		final User u;
		final String kind;
		final double money;
		boolean done;

		Order(User u, String kind, double money) {
			this.u = u;
			this.kind = kind;
			this.money = money;
			orders.add(this);
		}

		String sign() {
			// Hex of the hash of id, kind and amount text, e.g. "P1005recharge100.0".
			return Integer.toHexString((id + kind + money).hashCode());
		}

		JSONObject merchant() throws JSONException {
			// Parameters for the payment SDK; every return and notice address points at this
			// server's sumapay/pay.
			return o("requestId", id, "requestType", kind, "merchantCode", "STUB", "userIdIdentity", "" + u.id, "sum",
					m(money), "successReturnUrl", base + "/sumapay/pay", "failReturnUrl", base + "/sumapay/pay", "noticeUrl",
					base + "/sumapay/pay", "signature", sign());
		}

		boolean pay() throws JSONException {
			// Refused while the server is not set to paid, once done, or when a fengfu withdrawal
			// now exceeds fengfu.
			if (!paid || done || kind.equals("withdraw") && money > u.fengfu + 1e-9) {
				return false;
			}
			done = true;
			if (kind.equals("recharge")) {
				// A recharge goes through trade(), so it also shows as a type 6 trade.
				u.trade(6, "充值", money);
				u.msg("充值成功", "您已成功充值" + m(money) + "元");
			} else if (kind.equals("withdraw")) {
				u.fengfu -= money;
				// A fengfu withdrawal leaves the balance alone and only records a trade.
				u.trades.add(o("tradeId", "" + ++seq, "type", 3, "title", "丰付账户提现", "time", time(now), "money", m(money),
						"direction", "1", "notice", ""));
			} else {
				// Any other kind is the auto-bid authorisation.
				u.autoBidAuth = 1;
			}
			return true;
		}
	}
}

/*
 * Static helpers for a Volley-based client, built around shared global state (APP.Instance's user
 * and request queue) and the private "USER" SharedPreferences file. The login helpers send the
 * phone and password stored there, put the parsed user on APP.Instance.mUser, and write the
 * credentials back on success. Alarm helpers schedule and cancel AlarmReceiver broadcasts keyed by
 * an item id and mirror each one as a "CLOCK_<id>" flag in the same file. So setAlarmManager and
 * cancleAlarm must be called with the same id. The remaining methods filter typed amounts, format
 * gift labels, pick sell windows, or turn JSON array text into entity lists, each of which stops
 * quietly on a parse error.
 */
package tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Current_Profit;
import com.entity.Entity_Current_Redeem_Record;
import com.entity.Entity_ExtraIncomeItem;
import com.entity.Entity_Gift_AddRate;
import com.entity.Entity_Gift_Common;
import com.entity.Entity_Gift_Coupon;
import com.entity.Entity_Invest_Regular_TopList;
import com.entity.Entity_Invest_State_Current;
import com.entity.Entity_Invest_State_Regular;
import com.entity.Entity_Loan_Item;
import com.entity.Entity_Main_Current;
import com.entity.Entity_Main_Index_Banner;
import com.entity.Entity_Main_Index_Notice;
import com.entity.Entity_Main_Profit;
import com.entity.Entity_Main_Recommend;
import com.entity.Entity_Main_Recommend_New;
import com.entity.Entity_Main_Regular;
import com.entity.Entity_Payment_Item_Calendar;
import com.entity.Entity_Profit;
import com.entity.Entity_Regular_Calendar;
import com.entity.Entity_Return;
import com.entity.Entity_Sell_Time;
import com.entity.Entity_Trade_plan;
import com.entity.Entity_User;
import com.telvaza.AlarmReceiver;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and no instance state, so every method can be called without creating
 * an object.
 */
public class AppTools {


    /**
     * *  年化收益率  按键 和 value
     */
    public static String[] Rate_Key = new String[]{
            "不限", ">= 6%", ">= 7%", ">= 8%", ">= 9%", ">= 10%"
    };
    /**
     * Parallel to Rate_Key by index, so a label's position gives its filter value, e.g. index 3
     * gives "8"; "0" pairs with the unlimited label.
     */
    public static String[] Rate_Value = new String[]{
            "0", "6", "7", "8", "9", "10"
    };


    /**
     * *  投资金额的按键 和 value
     */
    public static String[] Money_Key = new String[]{
            "全投", "<= 1000", "<= 5000", "<= 15000", "<= 50000", "<= 100000"
    };
    /**
     * Parallel to Money_Key by index; "0" pairs with the first label, and the others are the upper
     * bounds shown in their labels.
     */
    public static String[] Money_Value = new String[]{
            "0", "1000", "5000", "15000", "50000", "100000"
    };


    /**
     * Labels for a term filter; their values sit at the same index in Time_Value.
     */
    public static String[] Time_Key = new String[]{
            "不限", "<= 90天标", "<= 180天标", "<= 360天标"
    };
    /**
     * Read by the same index as Time_Key; getIndexInArray can turn a chosen label into that index.
     */
    public static String[] Time_Value = new String[]{
            "0", "90", "180", "365"
    };

    /********************************
     * 自动登录
     *
     * @param mContext
     *********************************/
    public static boolean CheckAutoLogin(final Context mContext) {
        // True only means a login request was queued. Success is known later, when the response
        // sets APP.Instance.mUser, so callers cannot read the user right after this returns.
        boolean brt = false;
        //读取本地数据的手机和密码
        SharedPreferences preferences = mContext.getSharedPreferences("USER",
                mContext.MODE_PRIVATE);
        // The empty default makes a missing key count as no saved credentials, so no request is
        // sent.
        final String aphone = preferences.getString("PHONE", "");
        final String apwd = preferences.getString("PWD", "");
        //有值才去请求登录
        if (!TextUtils.isEmpty(aphone) && !TextUtils.isEmpty(apwd)) {
            // Resends the stored values; on success AutoLogin writes the same phone and password
            // back to the file.
            AutoLogin(mContext, aphone, apwd);
            brt = true;
        }
        return brt;
    }

    /********************************
     * 自动登录
     *
     * @param mContext
     * @param aphone   手机
     * @param apwd     密码
     *********************************/

    public static void AutoLogin(final Context mContext, final String aphone, final String apwd) {
        // POSTs form fields to SysConfig.User_Login. Only a success listener is given, so only a
        // received response is handled by the code here.
        StringRequest request = new StringRequest(Request.Method.POST, SysConfig.User_Login, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("AutoLogin", "AutoLogin -> " + response);
                // Entity_Return parses the response text; code 0 marks success, and getData
                // supplies the user JSON.
                Entity_Return Re = new Entity_Return(response);
                if (Re.getCode() == 0) {  //请求成功
                    // The global user is replaced on code 0 before the id check, so a user with id
                    // 0 or less is still kept but its credentials are not saved.
                    APP.Instance.mUser = new Entity_User(Re.getData());
                    // A positive id is the gate for saving the phone and password, so a later
                    // CheckAutoLogin can log in again.
                    if (APP.Instance.mUser != null && APP.Instance.mUser.getId() > 0) {
                        //登录成功 记录手机和密码值
                        SharedPreferences preferences = mContext.getSharedPreferences("USER",
                                mContext.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("PHONE", aphone);
                        editor.putString("PWD", apwd);
                        // commit writes synchronously on the thread that runs the response
                        // callback.
                        editor.commit();
                    }
                }
            }
        }, null) {
            // Volley calls getParams when it builds the POST body, so the phone and password
            // travel as form fields rather than in the URL.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("phone", aphone);
                map.put("pwd", apwd);
                return map;
            }
        };
        // The request runs later on the shared queue; this method returns before any response
        // arrives.
        APP.Instance.mVollyQueue.add(request);
    }

    /***
     * 获取用户信息
     * @param mContext
     */
    public static void getUserInfo(final Context mContext, int uid) {
        // The two-argument StringRequest constructor issues a GET to SysConfig.User_Getinfo.
        StringRequest request = new StringRequest(SysConfig.User_Getinfo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Entity_Return Re = new Entity_Return(response);
                if (Re.getCode() == 0) {  //请求成功
                    // A code-0 response replaces the global user with the parsed data.
                    APP.Instance.mUser = new Entity_User(Re.getData());
                } else {
                    // Any non-zero code shows the server's message through UtilsTools.MsgBox on
                    // the given context.
                    UtilsTools.MsgBox(mContext, Re.getMessage());
                }
            }
        }, null);
        APP.Instance.mVollyQueue.add(request);
    }

    /*********************************
     * JSON字符串转MAP
     *
     * @param data
     * @return
     ********************************/
    public static Map<String, String> JsonToMap(String data) {
        // Each top-level value is stored as text, e.g. {"a":1,"b":"x"} gives a→"1", b→"x". If the
        // text is not a JSON object, the map comes back empty.
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject j = new JSONObject(data);
            Iterator it = j.keys();
            while (it.hasNext()) {
                String key = it.next().toString();
                // getString turns numbers, booleans and nested objects or arrays into their text
                // form instead of failing.
                String value = j.getString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }


    /************************************
     * 获取可以充值的数值
     * 过滤的策略：
     * 1：不允许.和0开头
     * 2：金额为整数部分超过5位不允许输入，小数超过2位不允许输入
     *
     * @param str
     * @return
     ***********************************/
    public static String editFilter_recharge(String str) {
        //不允许.和0开头
        if (str.startsWith(".") || str.startsWith("0")) {
            // An empty result clears the field, so "0.5" and ".5" both become "". An empty input
            // also returns "", through the no-dot branch.
            return "";
        }
        //含有.的情况
        if (str.contains(".")) {
            // Splits at the first dot. The integer part is capped at 5 characters, and the dot
            // plus decimals at 3 characters (two decimals).
            int index = str.indexOf(".");
            String lastTemp = str.substring(0, index);
            String laststr = str.substring(index, str.length());
            lastTemp = (lastTemp.length() > 5) ? lastTemp.substring(0, 5) : lastTemp;
            laststr = (laststr.length() >= 3) ? laststr.substring(0, 3) : laststr;
            // Example: "1234567.891" gives "12345" + ".89" = "12345.89"; "12." stays "12." because
            // "." is shorter than 3.
            return lastTemp + laststr;
        } else {//不含有.的情况
            // Without a dot only the 5-character cap applies, e.g. "1234567" becomes "12345".
            return (str.length() > 5) ? str.substring(0, 5) : str;
        }
    }

    /**
     * Works like editFilter_recharge but allows 6 integer digits, and treats the exact input "1."
     * as a special case.
     */
    public static String editFilter_withDrawal(String str) {
        //不允许.和0开头
        if (str.startsWith(".") || str.startsWith("0")) {
            return "";
        }
        //含有.的情况
        if (str.contains(".")) {
            // Only the exact text "1." loses its dot; another value such as "2." keeps it, because
            // the fraction is just "." and under the cap.
            if (str.equals("1."))
            {
                return "1";
            }
            int index = str.indexOf(".");
            String lastTemp = str.substring(0, index);
            String laststr = str.substring(index, str.length());
            // Example: "1234567.891" gives "123456" + ".89" = "123456.89".
            lastTemp = (lastTemp.length() > 6) ? lastTemp.substring(0, 6) : lastTemp;
            laststr = (laststr.length() >= 3) ? laststr.substring(0, 3) : laststr;
            return lastTemp + laststr;
        } else {//不含有.的情况
            // Without a dot the value is capped at 6 characters, e.g. "12345678" becomes "123456".
            return (str.length() > 6) ? str.substring(0, 6) : str;
        }
    }

    /********************************
     * 获取是否已经设置闹钟
     *
     * @param mContext
     * @param pid      标的ID  当做key
     * @return
     *******************************/
    public static boolean getClockState(Context mContext, int pid) {
        // Reads the flag setAlarmManager writes and cancleAlarm removes; an id never scheduled
        // reads as false.
        SharedPreferences preferences = mContext.getSharedPreferences("USER", mContext.MODE_PRIVATE);
        return preferences.getBoolean("CLOCK_" + pid, false);
    }

    /********************************
     * 取消定时器
     *
     * @param mContext
     * @param cid      标的ID    闹钟的ID
     ********************************/

    public static void cancleAlarm(Context mContext, int cid) {
        // The intent and the request code cid must match those used in setAlarmManager. Intent
        // matching ignores extras, so the missing CLOCK_ID extra does not matter here.
        Intent intent = new Intent(mContext, AlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(mContext, cid, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // AlarmManager.cancel removes alarms whose PendingIntent matches sender; with no such
        // alarm it changes nothing.
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);

        //取消后删除
        SharedPreferences.Editor editor = mContext.getSharedPreferences("USER",
                mContext.MODE_PRIVATE).edit();
        // Removing the key, rather than writing false, makes getClockState fall back to its false
        // default.
        editor.remove("CLOCK_" + cid);
        editor.commit();
    }

    /********************************
     * 设置闹钟
     *
     * @param mContext
     * @param id       标的ID  设置为闹铃ID
     * @param time     时间  毫秒级
     ********************************/
    public static void setAlarmManager(Context mContext, int id, long time) {
        //创建一个PendingIntent对象，发送广播
        Intent intent = new Intent(mContext, AlarmReceiver.class);
        // The receiver gets the id as the CLOCK_ID extra, so it can tell which item fired.
        intent.putExtra("CLOCK_ID", id);
        //以标的ID作为请求码，FLAG_UPDATE_CURRENT表示已存在时更新其中的extra
        PendingIntent sender = PendingIntent.getBroadcast(mContext, id, intent, PendingIntent
                .FLAG_UPDATE_CURRENT);
        //获取AlarmManager系统服务
        android.app.AlarmManager am = (android.app.AlarmManager) mContext.getSystemService
                (mContext.ALARM_SERVICE);
        // RTC_WAKEUP reads time as wall-clock epoch milliseconds and wakes the device. On API 19
        // and later, set() may deliver with some delay.
        am.set(AlarmManager.RTC_WAKEUP, time, sender);

        //保存数据
        SharedPreferences.Editor editor = mContext.getSharedPreferences("USER",
                mContext.MODE_PRIVATE).edit();
        // Records the schedule so getClockState can report it without asking AlarmManager.
        editor.putBoolean("CLOCK_" + id, true);
        editor.commit();
    }

    /*********************************
     * 从JSON 串获取ID
     *
     * @param response  JSON串
     * @return
     *********************************/
    public static int getUid(String response) {
        // Returns -1 when the text is not a JSON object or has no integer-convertible "id", e.g.
        // {"id":12} gives 12.
        int brt = -1;
        try {
            JSONObject j = new JSONObject(response);
            brt = j.getInt("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return brt;
    }

    /*********************************
     * 获取字符串的下标
     *
     * @param key
     * @param array
     * @return
     ********************************/
    public static int getIndexInArray(String key, String[] array) {
        // A linear search for the first exact match; -1 means the key is absent. Example: (">=
        // 8%", Rate_Key) gives 3, and Rate_Value[3] is "8".
        int brt = -1;
        for (int i = 0; i < array.length; i++) {
            // The call is made on key, so a null key throws even when array holds nulls.
            if (key.equals(array[i])) {
                brt = i;
                break;
            }
        }
        return brt;
    }

    /*********************************
     * 获取借款的加息，送券等信息
     *
     * @param meoneyType 类型
     * @param interest
     * @param reward
     * @param deadline
     * @param rate
     * @return
     *******************************/
    public static String getLoanGiftState(int meoneyType, int interest, int reward, int
            deadline, double rate) {
        String brt = "";
        // Types 1 to 5 each pick their own label; any other type returns "". Example: type 1 with
        // interest 100 and reward 10 gives "满 100赠 10".
        switch (meoneyType) {
            case 1:
                brt = "满 " + interest + "赠 " + reward;
                break;
            case 2:
                brt = "满 " + interest + "减 " + reward;
                break;
            case 3:
                brt = "现金红包 " + reward + "元";
                break;
            case 4:
                // Only type 4 uses deadline and rate, e.g. 30 and 1.5 give "30天 1.5%"; the other
                // types ignore them.
                brt = deadline + "天 " + rate + "%";
                break;
            case 5:
                // Types 3 and 5 show only reward; interest is not used.
                brt = "体验金" + reward;
                break;
            default:
                break;
        }
        return brt;
    }

    /*********************************
     * 获取历史收益列表
     *
     * @param response
     * @return
     ********************************/
    public static ArrayList<Entity_Profit> getProfitList(String response) {
        ArrayList<Entity_Profit> list = new ArrayList<Entity_Profit>();
        try {
            // Each element is an object whose first key is the label and whose value is read as a
            // double, e.g. {"k":1.5} gives Entity_Profit("k", 1.5).
            JSONArray j = new JSONArray(response);
            if (j != null) {
                for (int i = 0; i < j.length(); i++) {
                    JSONObject jo = j.getJSONObject(i);
                    Iterator it = jo.keys();
                    // Only the first key the iterator yields is read, so each object is expected
                    // to hold exactly one entry.
                    String key = it.next().toString();
                    double value = jo.getDouble(key);
                    list.add(new Entity_Profit(key, value));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<Entity_Main_Profit> getMainProfitList(String response) {
        // Each element is passed as its JSON text, so the entity constructor does the field
        // parsing. A failure partway returns the elements read so far.
        ArrayList<Entity_Main_Profit> list = new ArrayList<Entity_Main_Profit>();
        try {
            JSONArray j = new JSONArray(response);
            if (j != null) {
                for (int i = 0; i < j.length(); i++) {
                    list.add(new Entity_Main_Profit(j.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**************************************
     * 获取标的表列
     *
     * @param response
     * @return
     **************************************/
    public static ArrayList<Entity_Loan_Item> getLoanList(String response) {
        // A JSONException returns the list built so far: the text "[]" or non-array text gives an
        // empty list, and a bad element truncates the list.
        ArrayList<Entity_Loan_Item> list = new ArrayList<Entity_Loan_Item>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    list.add(new Entity_Loan_Item(ja.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /*************************************
     * 获取可以赎回的时间段
     *
     * @param response
     * @return
     **************************************/
    public static ArrayList<Entity_Sell_Time> getSellTimeList(String response) {
        // Every element becomes one time window, whose start and end getLastestSellTime and
        // isAvaliableByTime read.
        ArrayList<Entity_Sell_Time> list = new ArrayList<Entity_Sell_Time>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    list.add(new Entity_Sell_Time(ja.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /*************************************
     * 获取赎回时间段
     *
     * @param response
     * @return
     *************************************/
    public static ArrayList<Entity_Sell_Time> getSellTime(String response) {
        // Builds the same list of windows as getSellTimeList.
        ArrayList<Entity_Sell_Time> list = new ArrayList<Entity_Sell_Time>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    list.add(new Entity_Sell_Time(ja.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /************************************
     * 获取可以操作的时间段
     *
     * @param list
     * @return
     ***********************************/
    public static long getLastestSellTime(ArrayList<Entity_Sell_Time> list) {
        // Uses the first window's start and the last window's end, so the list is read as sorted
        // by time. Returns 0 for a null or empty list, or when no later start exists.
        long brt = 0;
        long current = UtilsTools.GetCurrentTime();
        if (list != null && list.size() > 0) {
            long start = list.get(0).getStart();
            long end = list.get(list.size() - 1).getEnd();
            if (current < start) {
                brt = start;
            } else if (current > end) {
                // Adds 86,400,000, one day in milliseconds, to the first start, so the times are
                // compared as milliseconds. Example: windows 9:00–11:00 and 14:00–16:00 at 17:00
                // give 9:00 the next day.
                brt = start + 60 * 60 * 24 * 1000;
            } else {
                // Returns the first start later than now, even when now is inside a window. With
                // the same windows, 10:00 and 12:00 both give 14:00, while 15:00 finds no later
                // start and keeps 0.
                for (int i = 0; i < list.size(); i++) {
                    if (current < list.get(i).getStart()) {
                        brt = list.get(i).getStart();
                        break;
                    }
                }
            }
        }
        return brt;
    }


    /************************************
     * 获取推荐的标
     *
     * @param response
     * @return
     ***********************************/
    public static ArrayList<Entity_Main_Recommend> getLoanRecommentList(String response) {
        // Each element's JSON text is handed to Entity_Main_Recommend; a parse error returns the
        // list so far.
        ArrayList<Entity_Main_Recommend> list = new ArrayList<Entity_Main_Recommend>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    list.add(new Entity_Main_Recommend(ja.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**********************************
     * 获取活期列表
     *
     * @param response
     * @return
     **********************************/
    public static ArrayList<Entity_Main_Current> getLoanCurrentList(String response) {
        // Builds one Entity_Main_Current per array element, in array order.
        ArrayList<Entity_Main_Current> list = new ArrayList<Entity_Main_Current>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    list.add(new Entity_Main_Current(ja.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**********************************
     * 获取定期列表
     *
     * @param response
     * @return
     **********************************/
    public static ArrayList<Entity_Main_Regular> getLoanRegularList(String response) {
        // Builds one Entity_Main_Regular per element; invalid array text yields an empty list.
        ArrayList<Entity_Main_Regular> list = new ArrayList<Entity_Main_Regular>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    list.add(new Entity_Main_Regular(ja.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**********************************
     * 获取定期日历 复投 消费
     *
     * @param response
     * @return
     **********************************/
    public static ArrayList<Entity_Regular_Calendar> getLoanCalendarList(String response) {
        // Same pattern, producing Entity_Regular_Calendar items from the element texts.
        ArrayList<Entity_Regular_Calendar> list = new ArrayList<Entity_Regular_Calendar>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    list.add(new Entity_Regular_Calendar(ja.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**********************************
     * 获取定期日历  即将回款
     *
     * @param response
     * @return
     **********************************/
    public static ArrayList<Entity_Payment_Item_Calendar> getPaymentCalendarList(String response) {
        // Same pattern, producing Entity_Payment_Item_Calendar items in array order.
        ArrayList<Entity_Payment_Item_Calendar> list = new ArrayList<Entity_Payment_Item_Calendar>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    list.add(new Entity_Payment_Item_Calendar(ja.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**************************************
     * 获取排行榜数据
     *
     * @param response
     * @return
     **************************************/
    public static ArrayList<Entity_Invest_Regular_TopList> getTopList(String response) {
        // The ranking order is the array order; no sorting happens here.
        ArrayList<Entity_Invest_Regular_TopList> list = new ArrayList<Entity_Invest_Regular_TopList>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    list.add(new Entity_Invest_Regular_TopList(ja.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**********************************
     * 通过可操作时间判断标是否可以操作
     *
     * @param sellTime
     * @return
     *********************************/
    public static boolean isAvaliableByTime(ArrayList<Entity_Sell_Time> sellTime) {
        // Windows are open intervals: a time equal to a start or end does not count. An empty list
        // gives false, and a null list throws.
        boolean brt = false;
        for (int i = 0; i < sellTime.size(); i++) {
            // The current time is read twice per window, so both checks can see slightly different
            // instants.
            if (sellTime.get(i).getStart() < UtilsTools.GetCurrentTime() && UtilsTools.GetCurrentTime() < sellTime.get(i).getEnd()) {
                brt = true;
                break;
            }
        }
        return brt;
    }


    /*************************************************************
     * 获取加息券列表
     *
     * @param response
     * @return
     *
     *************************************************************/
    public static ArrayList<Entity_Gift_AddRate> getAddRateList(String response) {
        // One Entity_Gift_AddRate per element; changeAddrateToCommon can convert each one to the
        // common gift type.
        ArrayList<Entity_Gift_AddRate> list = new ArrayList<Entity_Gift_AddRate>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    list.add(new Entity_Gift_AddRate(ja.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /*********************************************************
     * 获取优惠券列表
     *
     * @param response
     * @return
     *
     ************************************************************/
    public static ArrayList<Entity_Gift_Coupon> getCouponList(String response) {
        // One Entity_Gift_Coupon per element; changeCouponToCommon converts them to the common
        // gift type.
        ArrayList<Entity_Gift_Coupon> list = new ArrayList<Entity_Gift_Coupon>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    list.add(new Entity_Gift_Coupon(ja.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /********************************************************
     * 获取统一的礼券列表
     *
     * @param response
     * @return
     *
     *********************************************************/
    public static ArrayList<Entity_Gift_Common> getCommonGiftList(String response) {
        ArrayList<Entity_Gift_Common> list = new ArrayList<Entity_Gift_Common>();
        try {
            // Unlike the other parsers, this one checks for null or "" first, so they give an
            // empty list without a parse attempt.
            if (!TextUtils.isEmpty(response)) {
                JSONArray ja = new JSONArray(response);
                if (ja != null) {
                    for (int i = 0; i < ja.length(); i++) {
                        list.add(new Entity_Gift_Common(ja.getString(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /********************************************************
     * 获取额外的收益列表
     *
     * @param response
     * @return
     *******************************************************/
    public static ArrayList<Entity_ExtraIncomeItem> getExtraIncomeList(String response){
        // Same array-to-entity pattern; a parse failure returns the items built so far.
        ArrayList<Entity_ExtraIncomeItem> list = new ArrayList<Entity_ExtraIncomeItem>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    list.add(new Entity_ExtraIncomeItem(ja.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**********************************************************
     * getBannerList
     *
     * @param response
     * @return
     *********************************************************/
    public static ArrayList<Entity_Main_Index_Banner> getBannerList(String response){
        // Each array element's JSON text becomes one Entity_Main_Index_Banner.
        ArrayList<Entity_Main_Index_Banner> list = new ArrayList<Entity_Main_Index_Banner>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    list.add(new Entity_Main_Index_Banner(ja.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /********************************************************
     *  getTradePlan
     *
     * @param response
     * @return
     *******************************************************/
    public static ArrayList<Entity_Trade_plan> getTradePlan(String response){
        // Each array element's JSON text becomes one Entity_Trade_plan, in order.
        ArrayList<Entity_Trade_plan> list = new ArrayList<Entity_Trade_plan>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    list.add(new Entity_Trade_plan(ja.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /********************************************************
     * 获取活期 历史收益
     *
     * @param response
     * @return
     ******************************************************/
    public static ArrayList<Entity_Current_Profit> getCurrentProfitList(String response) {
        // Each array element's JSON text becomes one Entity_Current_Profit; invalid text gives an
        // empty list.
        ArrayList<Entity_Current_Profit> list = new ArrayList<Entity_Current_Profit>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    list.add(new Entity_Current_Profit(ja.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**********************************************
     * 获取公告列表
     *
     * @param response
     * @return
     *********************************************/
    public static ArrayList<Entity_Main_Index_Notice> getNoticeList(String response) {
        // Each array element's JSON text becomes one Entity_Main_Index_Notice.
        ArrayList<Entity_Main_Index_Notice> list = new ArrayList<Entity_Main_Index_Notice>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    list.add(new Entity_Main_Index_Notice(ja.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds Entity_Invest_State_Current items from the element texts; a parse error stops the
     * loop and returns the list so far.
     */
    public static ArrayList<Entity_Invest_State_Current> getInvestCurrentItemList(String response) {
        ArrayList<Entity_Invest_State_Current> list = new ArrayList<Entity_Invest_State_Current>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    list.add(new Entity_Invest_State_Current(ja.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds Entity_Invest_State_Regular items the same way.
     */
    public static ArrayList<Entity_Invest_State_Regular> getInvestRegularItemList(String response) {
        ArrayList<Entity_Invest_State_Regular> list = new ArrayList<Entity_Invest_State_Regular>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    list.add(new Entity_Invest_State_Regular(ja.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds Entity_Current_Redeem_Record items the same way, in array order.
     */
    public static ArrayList<Entity_Current_Redeem_Record> getRedeemRecordList(String response) {
        ArrayList<Entity_Current_Redeem_Record> list = new ArrayList<Entity_Current_Redeem_Record>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    list.add(new Entity_Current_Redeem_Record(ja.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static Entity_Gift_Common changeCouponToCommon(Entity_Gift_Coupon mCoupon) {
        // Copies the coupon fields, including money. Days and rate are not set, so they keep
        // whatever the no-argument constructor gives them.
        Entity_Gift_Common co = new Entity_Gift_Common();
        co.setId(mCoupon.getId());
        co.setType(mCoupon.getType());
        co.setName(mCoupon.getName());
        co.setStatus(mCoupon.getStatus());
        co.setMoney(mCoupon.getMoney());
        co.setUseCondition(mCoupon.getUseCondition());
        co.setLimitMoney(mCoupon.getLimitMoney());
        co.setGetSource(mCoupon.getGetSource());
        co.setGetSourceType(mCoupon.getGetSourceType());
        co.setReceivedTime(mCoupon.getReceivedTime());
        co.setOverdueTime(mCoupon.getOverdueTime());
        co.setPlatform(mCoupon.getPlatform());
        co.setLoanType(mCoupon.getLoanType());
        return co;
    }

    /**
     * Sets days and rate but not money, the reverse of changeCouponToCommon, so code reading the
     * common gift should pick fields by its type.
     */
    public static Entity_Gift_Common changeAddrateToCommon(Entity_Gift_AddRate mAddrate) {
        Entity_Gift_Common co = new Entity_Gift_Common();
        co.setId(mAddrate.getId());
        co.setType(mAddrate.getType());
        co.setName(mAddrate.getName());
        co.setStatus(mAddrate.getStatus());
        co.setDays(mAddrate.getDays());
        co.setRate(mAddrate.getRate());
        co.setUseCondition(mAddrate.getUseCondition());
        co.setLimitMoney(mAddrate.getLimitMoney());
        co.setGetSource(mAddrate.getGetSource());
        co.setGetSourceType(mAddrate.getGetSourceType());
        co.setReceivedTime(mAddrate.getReceivedTime());
        co.setOverdueTime(mAddrate.getOverdueTime());
        co.setPlatform(mAddrate.getPlatform());
        co.setLoanType(mAddrate.getLoanType());
        return co;
    }

    public static Entity_Main_Recommend_New getLoanRecomment(String response) {
        // Parses a single object rather than an array; any parsing or error handling is left to
        // the constructor.
        Entity_Main_Recommend_New co = new Entity_Main_Recommend_New(response);
        return co;
    }

    /**
     * The list form of getLoanRecomment: one Entity_Main_Recommend_New per element, and a parse
     * error returns the list so far.
     */
    public static ArrayList<Entity_Main_Recommend_New> getLoanRecommentListnew(String response) {
        ArrayList<Entity_Main_Recommend_New> list = new ArrayList<Entity_Main_Recommend_New>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    list.add(new Entity_Main_Recommend_New(ja.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<String> getListString(String response) {
        ArrayList<String> list = new ArrayList<String>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    // getString turns non-string elements such as numbers into their text, so
                    // [1,"a"] gives "1" and "a".
                    list.add(new String(ja.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    public static ArrayList<Integer> getListInteger(String response) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        try {
            JSONArray ja = new JSONArray(response);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    // getInt accepts numbers and numeric strings. The first element that cannot
                    // convert throws, so only the integers before it are returned.
                    list.add(ja.getInt(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

}

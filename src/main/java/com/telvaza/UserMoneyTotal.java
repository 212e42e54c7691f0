/*
 * Shows a breakdown of the signed-in user's assets as five amount labels and a multi-colored ring.
 * initActivity inflates the layout and binds the views through initWidget. Each onResume calls
 * initData, which queues a GET on the app-wide Volley queue with the user id as a query parameter.
 * A reply with code 0 is parsed into Entity_User_Total and passed to initView, which writes the
 * labels and then builds the ring in initCircle; any other code, or a network error, shows a
 * message box instead.
 */
package com.telvaza;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.CircleView_Multiple;
import com.entity.Entity_Return;
import com.entity.Entity_User_Total;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;

import tools.UtilsTools;

public class UserMoneyTotal extends BaseActivity implements View.OnClickListener {

    protected static final String TAG = "UserMoneyTotal";

    /**
     * Set in initActivity and used as the context for message boxes shown from the network
     * callbacks.
     */
    protected Context mContext;

    private TextView title_tv;
    private TextView tv_total; // 总共N元
    private TextView tv_current; // 活期资产
    private TextView tv_regular; // 定期资产
    private TextView tv_balance; // 账户余额
    private TextView tv_frozon; // 冻结金额
    private CircleView_Multiple mCircle; // 圆形进度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initActivity() {
        setContentView(R.layout.activity_user_money_total);
        mContext = this;
        initWidget();
    }

    private void initWidget() {
        findViewById(R.id.title_back).setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        tv_total = (TextView) findViewById(R.id.user_total_circle_text);
        tv_current = (TextView) findViewById(R.id.user_total_current);
        tv_regular = (TextView) findViewById(R.id.user_total_term);
        tv_balance = (TextView) findViewById(R.id.user_total_balance);
        tv_frozon = (TextView) findViewById(R.id.user_total_frozen);
        title_tv.setText("星光金服 资产分析");
        mCircle = (CircleView_Multiple) findViewById(R.id.user_total_circle);
        mCircle.setRimWidth(21f);
    }

    private void initView(Entity_User_Total data) {
        // Amounts are shown as the server's strings with a currency suffix, so any thousands
        // separators they carry appear unchanged; initCircle strips them before parsing.
        tv_total.setText(data.getTotalAmount() + "元");
        tv_current.setText(data.getCurrentAmount() + "元");
        tv_regular.setText(data.getRegularAmount() + "元");
        tv_balance.setText(data.getBalance() + "元");
        tv_frozon.setText(data.getFrozenAmount() + "元");
        initCircle(data);
    }

    /**
     * 初始化拟合圆，除出总金额是一个正常数。剩余数小于1的都赋值成1
     * 
     * @param data
     */
    private void initCircle(Entity_User_Total data) {
        // Commas are removed before parsing, so "1,234.50" becomes 1234.5; the current amount is
        // never parsed and gets no segment of its own.
        double f_total = Double.valueOf(data.getTotalAmount().replace(",", ""));
        double f_regular = Double.valueOf(data.getRegularAmount().replace(",", ""));
        double f_balance = Double.valueOf(data.getBalance().replace(",", ""));
        double f_frozon = Double.valueOf(data.getFrozenAmount().replace(",", ""));
        ArrayList<Double> progresses = new ArrayList<Double>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // A total under one cent would make the shares meaningless or divide by zero, so the ring
        // is drawn as a single full segment in the empty color.
        if (f_total < 0.01) {
            colors.add(getResources().getColor(R.color.c_empty));
            progresses.add((double) 100);
        } else {
            // Each share is a percentage of the total: with a total of 10000 and 50 regular, f2 is
            // 0.5, which is then raised to 1 so a tiny share still shows a visible arc. Because of
            // this rounding up, the segments can add up to slightly more than 100.
            double f2 = 100 * f_regular / f_total;
            double f3 = 100 * f_balance / f_total;
            double f4 = 100 * f_frozon / f_total;
            // Zero or negative shares add no segment, and each added percentage is paired with its
            // color at the same index, keeping the two lists the same length and order.
            if (f2 > 0) {
                if (f2 < 1) {
                    f2 = 1;
                }
                progresses.add(f2);
                colors.add(getResources().getColor(R.color.circle_2));
            }
            if (f3 > 0) {
                if (f3 < 1) {
                    f3 = 1;
                }
                progresses.add(f3);
                colors.add(getResources().getColor(R.color.circle_3));
            }
            if (f4 > 0) {
                if (f4 < 1) {
                    f4 = 1;
                }
                progresses.add(f4);
                colors.add(getResources().getColor(R.color.circle_4));
            }
        }
        mCircle.setProgress(progresses);
        mCircle.setColors(colors);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back:
            finish();
            break;
        default:
            break;
        }
    }

    private void initData() {
        API_finance_totalassets();
    }

    private void API_finance_totalassets() {
        // The id is read from the shared APP.Instance user, which must be set before this screen
        // resumes.
        StringRequest stringRequest = new StringRequest(SysConfig.Finance_Totalassest + "?userId="
                + APP.Instance.mUser.getId(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "API_finance_totalassets ->" + response);
                        Entity_Return Re = new Entity_Return(response);
                        if (Re.getCode() == 0) {
                            Entity_User_Total total = new Entity_User_Total(Re.getData());
                            initView(total);
                        } else {
                            UtilsTools.MsgBox(mContext, Re.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        UtilsTools.MsgBox(mContext, getString(R.string.network_error));
                    }
                });
        APP.Instance.mVollyQueue.add(stringRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once in initActivity refreshes the figures each time the
        // screen returns to the foreground.
        initData();
    }
}

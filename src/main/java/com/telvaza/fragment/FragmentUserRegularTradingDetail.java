/*
 * Shows the trade detail of one regular investment. Setup sets a status label from the
 * INVEST_STATE argument and queues a Volley request keyed by
 * UserRegularTradingDetailActivity.INVEST_ID. The response is parsed into
 * Entity_Invest_State_Regular_Detail and written into the layout's text views. It also decides
 * whether the extra-rate label and the footer row appear, and records that in the static
 * isShowFooter, which FragmentUserRegularTradingPlan reads when it builds its list.
 */
package com.telvaza.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Invest_State_Regular_Detail;
import com.entity.Entity_Return;
import com.telvaza.R;
import com.telvaza.UserRegularTradingDetailActivity;

import constant.APP;
import constant.SysConfig;

import java.math.BigDecimal;

import tools.UtilsTools;

public class FragmentUserRegularTradingDetail extends BaseFragment implements View.OnClickListener {
    protected static final String TAG = "FragmentUserRegularTradingDetail";
    private static int mLoanId;
    /**
     * Set by setTradingDetailData from the response. FragmentUserRegularTradingPlan reads it once
     * in its initView to decide whether to add its footer, so what it sees there depends on
     * whether this fragment's response has already been handled.
     */
    public static boolean isShowFooter = false;
    private Entity_Invest_State_Regular_Detail Entity_regular;

    private Context mContext;

    /**
     * Read from the "INVEST_STATE" argument. It stays 0 when no arguments were given, which
     * selects the first status label.
     */
    private int INVEST_STATE;

    private RelativeLayout trade_r_rl_detail, trade_r_rl_subinfo, rl_footer;
    private TextView trade_r_rate_add;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mContext = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            INVEST_STATE = bundle.getInt("INVEST_STATE");
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_trading_detail_regular, container, false);
	}
	

	@Override
	protected void initFragment() {
        initRegular();
	}

    private void initRegular(){
        // Both views are looked up through the activity rather than this fragment's view, and
        // setTradingDetailData writes to them later.
        trade_r_rate_add = (TextView)getActivity().findViewById(R.id.trade_r_rate_add);
        rl_footer = (RelativeLayout)getActivity().findViewById(R.id.rl_footer);
        // The request is only queued here and its response is delivered later, so the view lookups
        // and listener below are in place before setTradingDetailData can run.
        API_Invest_RegularDetails4User();
        TextView state = (TextView)getView().findViewById(R.id.trade_r_state);
        trade_r_rl_detail = (RelativeLayout)getActivity().findViewById(R.id.trade_r_rl_detail);
        trade_r_rl_detail.setOnClickListener(this);
        // Values other than 0, 1 and 2 leave the status text as the layout defines it.
        switch (INVEST_STATE) {
            case 0:
                state.setText("投标中");
                break;
            case 1:
                state.setText("持有中");
                break;
            case 2:
                state.setText("已完成");
                break;
        }
    }

    private void API_Invest_RegularDetails4User() {
		// The invest id is read at request time from a static field of
		// UserRegularTradingDetailActivity.
		StringRequest request = new StringRequest(SysConfig.Invest_RegularDetails4User + "?investId=" + UserRegularTradingDetailActivity.INVEST_ID, new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
                //执行成功后，更新UI
				Log.d(TAG, "API_Invest_RegularDetails4User" + result);
				Entity_Return Re = new Entity_Return(result);
				// Code 0 is the success case. Any other code shows the server's message in a
				// dialog and leaves the screen unfilled.
				if (Re.getCode() == 0) {
                    //接口请求成功
                    //解析json数据
                    Entity_regular = new Entity_Invest_State_Regular_Detail(Re.getData());
                    if (Entity_regular != null) {
                        setTradingDetailData();
                    }
				} else {
                    UtilsTools.MsgBox(mContext, Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
                UtilsTools.MsgBox(mContext, mContext.getString(R.string.network_error));
			}
		});
		APP.Instance.mVollyQueue.add(request);
	}

    private void setTradingDetailData() {
        // The response can arrive after the view is gone, so nothing is written then. In that case
        // isShowFooter and mLoanId also keep their earlier values.
        if (getView() == null) {
            return;
        }
        mLoanId = Entity_regular.getLoanId();
        ((TextView)getView().findViewById(R.id.trade_r_name)).setText(Entity_regular.getName());
        ((TextView)getView().findViewById(R.id.trade_r_rate)).setText("" + Entity_regular.getRate());
        // The extra-rate area is considered when the activity rate is above 0.0001 or addRate is
        // non-empty. An activity rate such as 0.00005 counts as none.
        if(Entity_regular.getActivityAddRate() > 0.0001 || !Entity_regular.getAddRate().equals("")){
            // With only the activity rate present, the footer flag is cleared, but the label's
            // visibility and the footer row are left as they were.
            if(Entity_regular.getAddRate() == null || Entity_regular.getAddRate().equals("")){//不加息
                isShowFooter = false;
            }else{//加息
                if(Entity_regular.getAddDay() == null || Entity_regular.getAddDay().equals("")){
                    trade_r_rate_add.setText("+" +Entity_regular.getAddRate() + "%");
                }else{
                    // When the add-rate days equal the whole cycle, only the rate is shown. For
                    // example, addRate "1.5" with addDay "30" and cycle 90 gives "+1.5% | 30天",
                    // while cycle 30 gives "+1.5%". addDay must parse as an integer here.
                    if(Entity_regular.getCycle() == Integer.parseInt(Entity_regular.getAddDay())){
                        trade_r_rate_add.setText("+" +Entity_regular.getAddRate() + "%");
                    }else {
                        trade_r_rate_add.setText("+" +Entity_regular.getAddRate() + "% | " + Entity_regular.getAddDay() + "天");
                    }
                }
                rl_footer.setVisibility(View.VISIBLE);
                isShowFooter = true;
            }
        } else {
            trade_r_rate_add.setVisibility(View.INVISIBLE);
            rl_footer.setVisibility(View.GONE);
            isShowFooter = false;
        }

        //整合 期限～本金
        BigDecimal bigMoney = new BigDecimal(Entity_regular.getTotalMoney());
        // toPlainString avoids exponent notation, so a total that BigDecimal holds as 5E+1 prints
        // as 50 before the unit is appended.
        String totalMoneyStr = bigMoney.toPlainString();
        ((TextView)getView().findViewById(R.id.trade_r_cycle_sum)).setText(Entity_regular.getCycle() + "天/" + totalMoneyStr + "万");

        ((TextView)getView().findViewById(R.id.trade_r_id)).setText("" + Entity_regular.getTradeId());
        ((TextView)getView().findViewById(R.id.trade_r_money)).setText(Entity_regular.getInvestMoney());
        ((TextView)getView().findViewById(R.id.trade_r_buy_time)).setText(Entity_regular.getInvestTime());
        ((TextView)getView().findViewById(R.id.trade_r_start_time)).setText(Entity_regular.getStartRateTime());
        ((TextView)getView().findViewById(R.id.trade_r_end_time)).setText(Entity_regular.getEndTime());
        // A missing or empty hold time shows "--" instead of a day count.
        if (Entity_regular.getHoldTime() == null || Entity_regular.getHoldTime().equals("")) {
            ((TextView)getView().findViewById(R.id.trade_r_hold_time)).setText("--");
        } else {
            ((TextView)getView().findViewById(R.id.trade_r_hold_time)).setText(Entity_regular.getHoldTime() + "天");
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.trade_r_rl_detail:
                break;
        }
    }
}

/*
 * Lists the received-interest plan of one regular investment. initFragment reads the INVEST_STATE
 * argument and builds the pull-to-refresh list with a header. It adds a footer only when
 * FragmentUserRegularTradingDetail.isShowFooter is already true. It then requests the plan for
 * UserRegularTradingDetailActivity.INVEST_ID, that state and the current page. A successful
 * response fills the header totals and installs a new UserTradingPlanAdapter, and the pull
 * callbacks reset or advance the page and send the same request again.
 */
package com.telvaza.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.UserTradingPlanAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Invest_State_Regular_Plan;
import com.entity.Entity_Return;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;
import com.telvaza.R;
import com.telvaza.UserRegularTradingDetailActivity;

import constant.APP;
import constant.SysConfig;

import tools.UtilsTools;

public class FragmentUserRegularTradingPlan extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    protected static final String TAG = "FragmentUserTradingPlan";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_trading_plan, container, false);
	}
    /**
     * Sent as the status query parameter and used to pick the header label. It is 0 when no
     * arguments are present.
     */
    private int INVEST_STATE;
    private Context mContext;

    private PullToRefreshListView lv_tradingPlan;
    private UserTradingPlanAdapter tpAdapter;
    private Entity_Invest_State_Regular_Plan Entity_Plan;
    private TextView trade_head_money, tv_number2, trade_head_state;
    private View headerView, footerView;

    /**
     * page starts at 1 and is sent as the page query value. pullState records which pull started
     * the latest request: 1 for down, 2 for up.
     */
    private int page = 1, pullState = 0;
	@Override
	protected void initFragment() {
        mContext = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            INVEST_STATE = bundle.getInt("INVEST_STATE");
        }
        // initView runs before the request because onResponse writes to lv_tradingPlan and the
        // header text views.
        initView();
        API_Invest_RegularReceivedPlan4User();
	}

    private void initView(){
        lv_tradingPlan = (PullToRefreshListView)getActivity().findViewById(R.id.lv_trading_Plan);
        headerView = getActivity().getLayoutInflater().inflate(R.layout.header_trading_plan, lv_tradingPlan, false);
        footerView = getActivity().getLayoutInflater().inflate(R.layout.footer_view_trading_plan, lv_tradingPlan, false);
        trade_head_money = (TextView)headerView.findViewById(R.id.trade_head_money);
        tv_number2 = (TextView)headerView.findViewById(R.id.tv_number2);
        trade_head_state = (TextView)headerView.findViewById(R.id.trade_head_state);

        ListView listView = lv_tradingPlan.getRefreshableView();
        // ListView headers and footers take AbsListView.LayoutParams; these fill the width and
        // wrap their content.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(params);
        footerView.setLayoutParams(params);
        listView.addHeaderView(headerView);
        // The flag is read only here, so a detail response handled after this point does not add
        // the footer.
        if(FragmentUserRegularTradingDetail.isShowFooter){
            listView.addFooterView(footerView);
        }

        lv_tradingPlan.setOnRefreshListener(this);
        // With mode DISABLED the list cannot be pulled, so the two refresh callbacks below are not
        // reached by user pulls while this setting stays.
        lv_tradingPlan.setMode(PullToRefreshBase.Mode.DISABLED);//TODO 此处调整加载模式
        lv_tradingPlan.setPullToRefreshOverScrollEnabled(false);

    }
    private void API_Invest_RegularReceivedPlan4User() {
        StringRequest request = new StringRequest(SysConfig.Invest_RegularReceivedPlan4User + "?investId=" + UserRegularTradingDetailActivity.INVEST_ID + "&status=" + INVEST_STATE + "&page=" + page, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                Log.d(TAG, "API_Invest_RegularReceivedPlan4User ->" + result);
                // Ends any refresh indicator before parsing, whatever code the response carries.
                lv_tradingPlan.onRefreshComplete();
                Entity_Return Re = new Entity_Return(result);
                if (Re.getCode() == 0) {
                    //解析json数据
                    Entity_Plan = new Entity_Invest_State_Regular_Plan(Re.getData());
                    // Each success builds a new adapter from this response's plan and replaces the
                    // list's adapter, so rows from earlier pages are not kept.
                    setData();
                } else {
                    // 弹出提示对话框
                    UtilsTools.MsgBox(mContext, Re.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UtilsTools.MsgBox(mContext, getString(R.string.network_error));
            }
        });
        APP.Instance.mVollyQueue.add(request);
    }

    private void setData(){
        // Uses the same 0/1/2 mapping as the detail fragment; other values leave the header label
        // unchanged.
        switch (INVEST_STATE) {
            case 0:
                trade_head_state.setText("投标中");
                break;
            case 1:
                trade_head_state.setText("持有中");
                break;
            case 2:
                trade_head_state.setText("已完成");
                break;
        }
        trade_head_money.setText(Entity_Plan.getTotalInterest());
        tv_number2.setText(Entity_Plan.getDueinInterest());
        tpAdapter = new UserTradingPlanAdapter(getActivity(), Entity_Plan.getPlan());
        lv_tradingPlan.setAdapter(tpAdapter);
    }

    @Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling down goes back to the first page.
        page = 1;
        pullState = 1;
        API_Invest_RegularReceivedPlan4User();
    }

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling up asks for the next page. For example, after two pull-ups from page 1 the
        // request carries page=3.
        page++;
        pullState = 2;
        API_Invest_RegularReceivedPlan4User();
    }
}

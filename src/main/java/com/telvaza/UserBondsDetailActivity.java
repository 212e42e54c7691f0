/*
 * Loads a user's bond portfolio from the server and shows it as a list under a summary header.
 * initActivity binds the widgets first and then sends the request, because the response handler
 * writes into the header views. A success code parses the payload into mData and fills the header
 * and list in initView. Any other code, or a network failure, shows a message box instead.
 */
package com.telvaza;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.UserBondsDetailAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Loan_Detail;
import com.entity.Entity_Return;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;

import constant.APP;
import constant.SysConfig;

import tools.UtilsTools;

/**
 * 债券详情 UserBondsDetailActivity
 *
 */
public class UserBondsDetailActivity extends BaseActivity implements View.OnClickListener {
    protected static final String TAG = "UserBondsDetailActivity";

    private Context mContext;

    private UserBondsDetailAdapter mAdapter;

    private ImageView title_back;

    private TextView title_tv;

    private PullToRefreshListView ptrListView;

    private Entity_Loan_Detail mData;

    private View headerView;

    private RelativeLayout invis;

    private TextView header_rate, header_total, header_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initActivity() {
        setContentView(R.layout.activity_bonds_detail);
        mContext = this;
        initWidget();
        initData();
    }

    private void initData() {
        API_loan_detailedlist();
    }

    private void initView() {
        // A null loan list leaves both header and list unfilled, even on a successful response.
        if (mData.getLoanList() != null) {
            // AbsListView parameters make the header span the full list width as a row.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(lp);
            ListView actualListView = ptrListView.getRefreshableView();
            // The pull-to-refresh list already holds its own header, so ours is added only once
            if(actualListView.getHeaderViewsCount() <= 1)
                actualListView.addHeaderView(headerView);

            header_rate.setText(mData.getYesterDayRate());
            header_total.setText(mData.getTotalMoney());
            header_count.setText(mData.getLoanNumbers());

            // A fresh adapter is built from the loan list on each successful response.
            mAdapter = new UserBondsDetailAdapter(mContext, mData.getLoanList());
            ptrListView.setAdapter(mAdapter);

            // Refresh is turned off once data is shown, so this request sent during setup is the
            // only load.
            ptrListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * 获取界面控件
     */
    private void initWidget() {
        title_back = (ImageView) findViewById(R.id.title_back);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("资产组合");

        ptrListView = (PullToRefreshListView) findViewById(R.id.lv_bonds);

        // The list is passed as parent only to resolve layout parameters; with attachToRoot false,
        // initView attaches the header later.
        headerView = getLayoutInflater().inflate(R.layout.header_view_user_bonds, ptrListView, false);
        header_rate = (TextView) headerView.findViewById(R.id.loan_title_tv_rate);
        header_total = (TextView) headerView.findViewById(R.id.loan_title_tv_money);
        header_count = (TextView) headerView.findViewById(R.id.loan_title_tv_count);

        title_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the title back button is registered with this listener, so other ids fall through.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            default:
                break;
        }
    }


    /**
     * 拉取债券数据
     */
    private void API_loan_detailedlist() {
        // Volley delivers these callbacks on the main thread, which lets initView update views
        // directly.
        StringRequest request = new StringRequest(SysConfig.Loan_Detailedlist, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "API_loan_detailedlist ->" + response);

                Entity_Return Re = new Entity_Return(response);
                // Code 0 is taken as success, and the parsed data then replaces mData.
                if (Re.getCode() == 0) {
                    mData = new Entity_Loan_Detail(Re.getData());
                    initView();
                } else {
                    UtilsTools.MsgBox(mContext, Re.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every transport failure gets the same generic network error string.
                UtilsTools.MsgBox(mContext, getString(R.string.network_error));
            }
        });

        // The request goes on the application-wide queue held by APP.Instance.
        APP.Instance.mVollyQueue.add(request);
    }
}

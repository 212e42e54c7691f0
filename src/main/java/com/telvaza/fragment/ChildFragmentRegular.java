/*
 * Shows a paged list of regular investment loans under a header that is either one image or a
 * horizontal pager of top items, all filled from one list request. initFragment wires the list,
 * the header and the no-network panel, then initData resets to page 1 and calls
 * API_loan_regularlist. That same request runs again on resume, when the fragment is shown again,
 * on retry, on pull-to-refresh and on load-more. The response handler sets up the header and
 * passes the rows to setData, which replaces the list on page 1 and appends to it otherwise. mPage
 * is shared by all these paths and is stepped back when a request fails.
 */
package com.telvaza.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adapter.AdapterInvestRegular;
import com.adapter.AdapterViewGroupPager2;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.CustomProgressDialog;
import com.obtevo.OnRefreshListener;
import com.obtevo.RefreshListView;
import com.obtevo.Regular_View_Horizomtal;
import com.entity.Entity_Invest_Regular;
import com.entity.Entity_Invest_Regular_TopList;
import com.entity.Entity_Main_Regular;
import com.entity.Entity_Return;
import com.telvaza.CalendarActivity;
import com.telvaza.LoanInfoRecommendNewbieActivity;
import com.telvaza.LoanInfoRegularActivity;
import com.telvaza.R;
import com.telvaza.WebViewActivity;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;

import tools.UtilsTools;

/**
 * 定期
 */
public class ChildFragmentRegular extends BaseFragment implements AdapterView.OnItemClickListener,
        View.OnClickListener, OnRefreshListener {

    protected static final String TAG = "ChildFragmentRegular";
    private Context mContext;
    private AdapterInvestRegular mAdapter;
    private ArrayList<Entity_Main_Regular> mDataList;// 每一个item的逐个数据集
    private ArrayList<Entity_Invest_Regular_TopList> mTopList;// 循环的头部数据集
    /**
     * Page number sent as the page query parameter; it starts at 1, onLoadingMore raises it, and
     * initData and pull-to-refresh set it back to 1.
     */
    private int mPage = 1;

    private LinearLayout ll_refresh;
    private ViewPager regular_viewpager;
    private ImageView dingqi_top_tu, img_rili;// 标题图片
    private String topTitle;// 顶部图片的标题
    private String URL;// 顶部图片链接

    private CustomProgressDialog waitProcess; // 等待画面
    /**
     * True only until the first initData after initFragment has shown the wait dialog, so later
     * reloads run without it.
     */
    private Boolean prrocesstag; // 等待画面显示flg
    private RelativeLayout rl_noInternet;
    private RefreshListView ptrListView;
    /**
     * Any message collapses the pull-down header, whatever its what value; onDownPullRefresh sends
     * one 1300 ms after it starts a request.
     */
    Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ptrListView.hideHeaderView();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.child_fragment_regular,
                container, false);
        return view;
    }

    @Override
    protected void initFragment() {
        mContext = getActivity();
        prrocesstag = true;
        // Views are looked up through the activity, so the fragment's layout must already be
        // attached when this runs.
        ptrListView = (RefreshListView) getActivity().findViewById(R.id.regular_list);
        img_rili = (ImageView) getActivity().findViewById(R.id.img_list_item);
        img_rili.setOnClickListener(this);
        View headerView = View.inflate(mContext, R.layout.list_reguar_header, null);
        regular_viewpager = (ViewPager) headerView.findViewById(R.id.dingqi_recommend_viewpager);
        dingqi_top_tu = (ImageView) headerView.findViewById(R.id.dingqi_top_tu);
        ptrListView.setDividerHeight(0);
        ptrListView.setSelector(android.R.color.transparent);
        // The header takes list position 0, ahead of the adapter rows.
        ptrListView.addHeaderView(headerView);
        dingqi_top_tu.setOnClickListener(this);
        ptrListView.setOnItemClickListener(this);
        ptrListView.setOnRefreshListener(this);

        rl_noInternet = (RelativeLayout) getActivity()
                .findViewById(R.id.regular_no_network);//加载无网络时的界面
        ll_refresh = (LinearLayout) rl_noInternet
                .findViewById(R.id.ll_getAgain);
        ll_refresh.setOnClickListener(this);

        if (waitProcess == null) {
            waitProcess = CustomProgressDialog.createDialog(mContext);
        }


        // 关闭等待画面处理
        waitProcess.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent arg2) {
                // Consumes the search key so the dialog never receives it; every other key gets
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        });
        initData();
    }

    /*
     *页面数据初始化
	 */
    private void initData() {
        mPage = 1;
        mDataList = new ArrayList<>();
        mTopList = new ArrayList<>();
        mDataList.clear();
        mTopList.clear();
        if (prrocesstag) {
            waitProcess.show();
            prrocesstag = false;
        }
        API_loan_regularlist();
    }

    /**
     * 初始化头布局轮播图控件
     */
    private void initView() {
        ArrayList<ViewGroup> mViews = new ArrayList<ViewGroup>();
        for (int j = 0; j < mTopList.size(); j++) {
            Regular_View_Horizomtal view = new Regular_View_Horizomtal(mContext, mTopList.get(j));
            mViews.add(view);
        }
        // A single card gets 30 px of left padding, while two or more get 1 px.
        if (mTopList.size() == 1) {
            regular_viewpager.setPadding(30, 0, 0, 0);
        } else {
            regular_viewpager.setPadding(1, 0, 0, 0);
        }
        // Pages follow the order of mTopList, one Regular_View_Horizomtal per entry.
        AdapterViewGroupPager2 mPagerAdapter = new AdapterViewGroupPager2(mViews);
        regular_viewpager.setAdapter(mPagerAdapter);
    }

    /**
     * 设置数据适配器
     **/
    private void setData(ArrayList<Entity_Main_Regular> data) {
        rl_noInternet.setVisibility(View.GONE);// 把无网络布局隐藏显示列表布局
        ptrListView.setVisibility(View.VISIBLE);
        @SuppressWarnings("unused")
        int size = data.size();
        // On page 1 the field is pointed at the new list; later pages are appended, so 10 rows on
        // page 1 plus 10 on page 2 give 20.
        if (mPage == 1) {
            mDataList = data;
        } else {
            mDataList.addAll(data);
        }
        // The first load creates the adapter over mDataList. The network check after it only
        // decides between a plain refresh and a warning that also collapses the header and footer.
        if (mAdapter == null) {
            mAdapter = new AdapterInvestRegular(mContext, mDataList);
            ptrListView.setAdapter(mAdapter);

            if (UtilsTools.isNetworkAvailable(mContext)) {
                mAdapter.notifyDataSetChanged();
                waitProcess.dismiss();
            } else {
                waitProcess.dismiss();
                UtilsTools.MsgBox(mContext, "网络好像打瞌睡了，请检查网络设置");
                ptrListView.hideHeaderView();
                ptrListView.hideFooterView();
            }
        } else {
            // Later loads hand the whole current list back to the adapter and close the load-more
            // footer.
            mAdapter.setDataList(mDataList);
            waitProcess.dismiss();
            ptrListView.hideFooterView();
        }
    }

    private void API_loan_regularlist() {
        // The page number is appended with '&' after whatever query the configured list URL
        // already holds.
        StringRequest request = new StringRequest(SysConfig.Loan_TermlyList + "&page=" + mPage,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        rl_noInternet.setVisibility(View.GONE);// 把无网络布局隐藏显示列表布局
                        Log.d(TAG, "API_loan_regularlist ->" + response);
                        Entity_Return Re = new Entity_Return(response);
                        // Code 0 means success. getTopType chooses the header: 1 shows the single
                        // image, 2 builds the pager, and any other value leaves both visibilities
                        // as they were.
                        if (Re.getCode() == 0) {
                            Entity_Invest_Regular Entity_Invest_Regular = new Entity_Invest_Regular(
                                    Re.getData());
                            URL = Entity_Invest_Regular.getTopUrl();
                            topTitle = Entity_Invest_Regular.getTopTitle();
                            mTopList = Entity_Invest_Regular.getTopList();
                            if (Entity_Invest_Regular.getTopType() == 1) {
                                regular_viewpager.setVisibility(View.GONE);
                                dingqi_top_tu.setVisibility(View.VISIBLE);
                            } else if (Entity_Invest_Regular.getTopType() == 2) {
                                initView();
                                regular_viewpager.setBackgroundResource(0);
                                regular_viewpager.setVisibility(View.VISIBLE);
                                dingqi_top_tu.setVisibility(View.GONE);
                            }
                            ArrayList<Entity_Main_Regular> data = Entity_Invest_Regular.getList();
                            setData(data);
                        } else {

                            // A failed response rolls back the page that load-more raised, never
                            // going below 1: page 3 becomes 2, and page 1 stays 1.
                            mPage = (mPage > 1) ? (mPage - 1) : 1;
                            UtilsTools.MsgBox(mContext, Re.getMessage());
                            waitProcess.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors roll back the page the same way and replace the list with the
                // no-network panel, whose retry area calls initData.
                mPage = (mPage > 1) ? (mPage - 1) : 1;
                UtilsTools.MsgBox(mContext, getString(R.string.network_error));
                ptrListView.setVisibility(View.GONE);// 把列表布局隐藏显示网络布局
                rl_noInternet.setVisibility(View.VISIBLE);
                waitProcess.dismiss();
            }
        });
        APP.Instance.mVollyQueue.add(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row id, not the position, indexes mDataList; the id >= 0 check skips any row with a
        // negative id.
        if (mDataList != null && mDataList.size() > 0 && id >= 0) {
            if (UtilsTools.isNetworkAvailable(getActivity())) {
                // Type 5 rows open the newbie loan screen with only LoanId; all other rows open
                // the regular loan screen with LoanId and is_activity.
                if (mDataList.get((int) id).getType() == 5) {

                    Intent i = new Intent(mContext, LoanInfoRecommendNewbieActivity.class);
                    i.putExtra("LoanId", mDataList.get((int) id).getId());
                    mContext.startActivity(i);
                } else {
                    Intent i = new Intent(mContext, LoanInfoRegularActivity.class);
                    i.putExtra("LoanId", mDataList.get((int) id).getId());
                    i.putExtra("is_activity", mDataList.get((int) id)
                            .getIs_activity());
                    mContext.startActivity(i);
                }
            } else {
                UtilsTools.MsgBox(mContext, "网络好像打瞌睡了，请检查网络设置");
                ptrListView.hideHeaderView();
                ptrListView.hideFooterView();
            }
        }
    }

    /**
     * Showing the fragment again reloads from page 1 through initData.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "ChildFragmentRegular onResume");
        // Every resume reloads from page 1, so returning from a detail screen refreshes the list.
        initData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_list_item:
                startActivity(new Intent(mContext, CalendarActivity.class));
                break;
            case R.id.ll_getAgain:
                initData();
                break;
            case R.id.dingqi_top_tu:
                Intent topIntent = new Intent(mContext, WebViewActivity.class);
                // URL and topTitle hold the values from the last successful response and are null
                // until one arrives.
                topIntent.putExtra("URL", URL);
                topIntent.putExtra("TITLE", topTitle);
                startActivity(topIntent);
                break;

            default:
                break;
        }

    }

    @Override
    public void onDownPullRefresh() {
        // 下拉刷新重置页码
        mPage = 1;
        if (UtilsTools.isNetworkAvailable(mContext)) {
            // The hide message is queued 1300 ms after the request starts, so the header collapses
            // after that delay whenever the response arrives.
            handler1.post(new Runnable() {
                @Override
                public void run() {
                    handler1.sendEmptyMessageDelayed(2, 1300);
                    API_loan_regularlist();
                }
            });
        } else {
            //关闭下拉效果
            UtilsTools.MsgBox(mContext, "网络好像打瞌睡了，请检查网络设置");
            ptrListView.hideHeaderView();
            ptrListView.hideFooterView();
        }

    }

    @Override
    public void onLoadingMore() {
        // Raised before the request; lowered again when no request is sent or the request fails.
        mPage++;
        if (UtilsTools.isNetworkAvailable(mContext)) {
            API_loan_regularlist();
        } else {
            // Puts back the page raised above, because no request was sent.
            mPage--;
            UtilsTools.MsgBox(mContext, "网络好像打瞌睡了，请检查网络设置");
            ptrListView.hideHeaderView();
            ptrListView.hideFooterView();
        }
    }

}

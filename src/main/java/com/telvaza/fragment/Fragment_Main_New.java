/*
 * Builds the home screen from one server index call: a recommendation pager, an auto-scrolling
 * banner, a rotating notice line, the platform totals, a message badge and a seven-day profit
 * chart. Each reload goes through initData and API_index_index, which queue a Volley request. A
 * good response is parsed into mIndexInfo and handed to initView, which then runs
 * API_loan_recommentnotice and initViewPager. A failed response shows a single fixed
 * recommendation instead. A Handler rotates the notices every 5000 ms, and that callback is
 * removed on pause, hide, destroy and before each response is applied, so only one copy stays
 * scheduled.
 */
package com.telvaza.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.adapter.AdapterViewGroupPager;
import com.adapter.AdapterViewPager;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.AutoScrollViewPager;
import com.obtevo.AutoTextView;
import com.obtevo.CB_ThrobTextView;
import com.obtevo.MainLineView;
import com.obtevo.Main_View_Recommed;
import com.obtevo.RefreshableView;
import com.obtevo.ZoomOutPageTransformer;
import com.entity.Entity_Main_Index_Banner;
import com.entity.Entity_Main_Index_New;
import com.entity.Entity_Main_Index_Notice;
import com.entity.Entity_Main_Profit;
import com.entity.Entity_Main_Recommend_New;
import com.entity.Entity_Return;
import com.telvaza.LoginActivity;
import com.telvaza.NoticeActivity;
import com.telvaza.R;
import com.telvaza.UserAccumulated;
import com.telvaza.UserExtraIncomeActivity;
import com.telvaza.UserSystemMessageActivity;
import com.telvaza.WebViewActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;
import java.util.List;

import tools.ImageLoaderUtil;
import tools.UtilsTools;

public class Fragment_Main_New extends BaseFragment implements View.OnClickListener {
    protected static final String TAG = "Fragment_Main_New";

    // header
    private RelativeLayout rl_banner;
    private AutoScrollViewPager mViewpager;
    private LinearLayout ll_group;
    private AutoTextView main_notice;
    private ImageView main_alert;
    private TextView tv_message;
    private TextView main_commission;

    private LinearLayout main_profit;
    private LinearLayout ll_group_tuijian;

    // down
    private TextView mainDownTVtz;
    private TextView mainDownTVzq;
    private CB_ThrobTextView tv_main;

    private ViewPager mViewPager;
    /**
     * These are kept in fields so the next rebuild can remove the old listener before adding a new
     * one. Without that, every refresh would stack another listener on the same pager.
     */
    private ViewPager.OnPageChangeListener mRecommendListener;
    private ViewPager.OnPageChangeListener mBannerListener;

    private Context mContext;

    private static int mIndex = 0;
    /**
     * Position of the notice ticker. It starts at the list size and goes up by one each tick, and
     * it is always read modulo the list size. Because it is static, every instance of this
     * fragment shares it.
     */
    private static int sCount = 0;

    protected Entity_Main_Index_New mIndexInfo;
    private ArrayList<Entity_Main_Recommend_New> mDataList;

    private int mViewHeight;
    protected int mFragmentHeight;
    protected int mFragmentWidth;

    private ScrollView mScrollView;
    private RefreshableView mRefreshableView;
    private int i = 1;

    /**
     * Notices are appended here by addAll. A successful index response clears the list before
     * initView refills it, so the entries from two loads never mix.
     */
    private List<Entity_Main_Index_Notice> str = new ArrayList<Entity_Main_Index_Notice>();
    /**
     * Runs the notice ticker runnable on the thread that created the fragment.
     */
    final Handler handler = new Handler();
    private int sCounts = 0;
    /**
     * True until the first successful load. It lets the total-profit number animate once, and
     * later loads set the text directly.
     */
    private Boolean signs = true;
    /**
     * signs1 and tag decide whether initChart runs, based on whether the login state matches the
     * last drawn chart. onResume sets both back to true.
     */
    private Boolean signs1 = true;
    private Boolean tag = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_new,container,false);
    }

    @Override
    protected void initFragment() {
        // The context must be set before initWidget, which reads the screen width through it.
        mContext = getActivity();
        initWidget();
    }

    private void initWidget() {
        // Views are looked up in the activity's hierarchy, so this only works once the fragment's
        // layout is attached to the activity.
        mScrollView = (ScrollView) getActivity().findViewById(R.id.main_pullscrollview);
        mRefreshableView = (RefreshableView) getActivity().findViewById(R.id.refresh_root);
        mainDownTVtz = (TextView) getActivity().findViewById(R.id.refresh_hint);
        mainDownTVzq = (TextView) getActivity().findViewById(R.id.refresh_hint1);
        main_notice = (AutoTextView) getActivity().findViewById(R.id.main_notice);
        tv_main = (CB_ThrobTextView) getActivity().findViewById(R.id.tv_main);
        mViewPager = (ViewPager) getActivity().findViewById(R.id.main_recommend_viewpager);
        main_commission = (TextView) getActivity().findViewById(R.id.main_commission);
        tv_message = (TextView) getActivity().findViewById(R.id.main_alert_num);
        main_alert = (ImageView) getActivity().findViewById(R.id.main_alert);
        ll_group = (LinearLayout) getActivity().findViewById(R.id.ll_group);
        ll_group_tuijian = (LinearLayout) getActivity().findViewById(R.id.ll_group_tuijian);
        rl_banner = (RelativeLayout) getActivity().findViewById(R.id.main_banner_rl);
        main_profit = (LinearLayout) getActivity().findViewById(R.id.main_profit);
        // Returning false leaves the event unconsumed, so the ScrollView keeps its normal touch
        // handling.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        setListener();
        int curScreenWidth = UtilsTools.getCurScreenWidth(mContext);
        // The banner keeps a 2.25:1 ratio across the full width. For example, a width of 1080
        // gives a height of 480.
        int height = (int) (curScreenWidth / 2.25);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(curScreenWidth, height);
        rl_banner.setLayoutParams(params);

    }


    /**
     * notice
     */
    private void API_loan_recommentnotice() {
        str.addAll(mIndexInfo.getNoticeInfo());
        // With three notices sCount starts at 3, which is index 0 under modulo. It matches the
        // title set just below.
        sCount = str.size();
        // With an empty notice list there is nothing to show, so the ticker is not started.
        if (str.isEmpty()) {
            main_notice.setOnClickListener(null);
            return;
        }
        main_notice.setText(str.get(0).getTitle());
        // The first rotation happens 5000 ms after the list is shown.
        handler.postDelayed(runnable, 5000);
        main_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "notice");
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // Clicking uses the same sCount modulo size as the runnable, so it opens the
                // detail page of the title currently on screen.
                intent.putExtra("URL", str.get(sCount % str.size()).getDetailUrl());
                intent.putExtra("TITLE", "公告详情");
                intent.putExtra("sign", "sign");
                startActivity(intent);
            }
        });
    }

    /**
     * Each tick animates the AutoTextView to its next state, advances sCount and shows the title
     * at sCount modulo size. For example, with 3 notices sCount goes 3, 4, 5, 6, which shows
     * indices 0, 1, 2, 0.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            sCounts++;
            main_notice.next();
            sCount++;
            // Before int overflow the counter is reset to the list size, which maps back to index
            // 0.
            if (sCount >= 2147483647)
                sCount = str.size();
            // sCounts cycles through 1, 2 and 3, then goes back to 0.
            if (sCounts == 3) {
                sCounts = 0;
            }
            main_notice.setText(str.get(sCount % (str.size())).getTitle());
            // The runnable reschedules itself only when there are at least two notices. A single
            // notice stays still after the first tick.
            if (str.size() > 1)
                handler.postDelayed(this, 5000);
        }
    };

    private void API_loan_recommentlist() {
        StringRequest stringRequest = new StringRequest(SysConfig.Loan_Recommentlist, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "API_loan_recommentlist ->" + response);
                mViewPager.setVisibility(View.VISIBLE);
                Entity_Return Re = new Entity_Return(response);
                if (Re.getCode() != 0) {
                    UtilsTools.MsgBox(mContext, Re.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                UtilsTools.MsgBox(mContext, getString(R.string.network_error));
                mViewPager.setVisibility(View.GONE);
            }
        });
        APP.Instance.mVollyQueue.add(stringRequest);
    }

    private void setListener() {
        getActivity().findViewById(R.id.main_profit).setOnClickListener(this);
        // Pull-to-refresh reloads everything through the same path as onResume.
        mRefreshableView.setRefreshListener(new RefreshableView.RefreshListener() {
            @Override
            public void onRefresh(RefreshableView view) {
                initData();
                // The refresh indicator is closed 500 ms after the pull, whether or not the
                // request has returned by then.
                handler1.sendEmptyMessageDelayed(1, 500);

            }
        });

        main_alert.setOnClickListener(this);
        main_commission.setOnClickListener(this);
    }

    /**
     * Its only job is to end the pull-to-refresh state. It ignores the message's contents.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            mRefreshableView.finishRefresh();
        }
    };


    private void mResize() {
        Log.d(TAG, "mResize called");
        Log.d(TAG, "mFragmentHeight = " + mFragmentHeight);
        Log.d(TAG, "mViewHeight = " + mViewHeight);
        int i = (mFragmentHeight - mViewHeight) / 8;// 8宫格高度
        int i1 = (mFragmentHeight - mViewHeight) % 8;// 除不尽的剩余高度
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // mDataList is replaced again by the parsed recommendation list when the response
        // succeeds.
        mDataList = new ArrayList<Entity_Main_Recommend_New>();
        API_index_index();
    }

    private void API_index_index() {
        // datatype=2 is always sent. userId is added only when a user is logged in, so logged-out
        // users get the general index.
        String url = SysConfig.Index_Index + "?datatype=2";
        if (APP.Instance.mUser != null)
            url += "&userId=" + APP.Instance.mUser.getId();
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "API_index_index ->" + response);
                // The old notices are cleared, the pending tick is removed and the rotation
                // counter is reset before parsing. This way initView starts exactly one ticker
                // over a fresh list, even when the code is not 0.
                str.clear();
                handler.removeCallbacks(runnable);
                sCounts = 0;
                Entity_Return Re = new Entity_Return(response);
                if (Re.getCode() == 0) {
                    mIndexInfo = new Entity_Main_Index_New(Re.getData());
                    mDataList = mIndexInfo.getRecommendLoan();
                    initView();
                } else {
                    UtilsTools.MsgBox(mContext, Re.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UtilsTools.MsgBox(mContext, getString(R.string.network_error));
                handler.removeCallbacks(runnable);
                // On a network failure the recommendation pager gets a fixed fallback. The banner,
                // notice and totals keep whatever they last showed.
                No_network();
            }
        });
        APP.Instance.mVollyQueue.add(stringRequest);
    }


    private void No_network() {
        main_commission.setFocusable(false);
        // The fallback recommendation is filled with fixed values and wrapped as the pager's only
        // page, with no indicator dots.
        Entity_Main_Recommend_New emrn = new Entity_Main_Recommend_New();
        emrn.setId(88);
        emrn.setRate(10.0);
        emrn.setActivityAddRate("2");
        emrn.setActivityAddRateDay("10");
        emrn.setStatus(2);
        emrn.setMinInvest("100");
        emrn.setLoanDeadline("30");
        emrn.setType(3);
        emrn.setTag("房产抵押");
        mViewPager.setVisibility(View.VISIBLE);
        ArrayList<ViewGroup> mViews = new ArrayList<ViewGroup>();
        if (ll_group_tuijian != null) {
            ll_group_tuijian.removeAllViews();
        }
        /* 网络连接失败后，显示固定的推荐标的 */
        Main_View_Recommed view = new Main_View_Recommed(mContext, emrn);
        mViews.add(view);
        AdapterViewGroupPager mPagerAdapter = new AdapterViewGroupPager(mViews);
        mViewPager.setAdapter(mPagerAdapter);
    }

    /**
     * Rebuilds every section from mIndexInfo and mDataList. It must only run after a successful
     * parse, because it dereferences mIndexInfo throughout.
     */
    private void initView() {
        Log.d(TAG, "initView called");
        mViewPager.setVisibility(View.VISIBLE);
        ArrayList<ViewGroup> mViews = new ArrayList<ViewGroup>();
        if (ll_group_tuijian != null) {
            ll_group_tuijian.removeAllViews();
        }
        for (int i = 0; i < mDataList.size(); i++) {
            Main_View_Recommed view = new Main_View_Recommed(mContext, mDataList.get(i));
            mViews.add(view);
            // Indicator dots are added only when there is more than one recommendation. Dot i is
            // the i-th child of ll_group_tuijian, which is why the group is emptied first.
            if (mDataList.size() != 1) {
                ImageView t = new ImageView(getActivity());
                int curScreenWidth = UtilsTools.getCurScreenWidth(mContext);
                LinearLayout.LayoutParams params;
                // Dots are 15x15 with 5 margins when the value from getCurScreenWidth is 600 or
                // less, and 20x20 with 10 margins otherwise.
                if (curScreenWidth <= 600) {
                    params = new LinearLayout.LayoutParams(15, 15);
                    params.setMargins(5, 5, 5, 5);
                } else {
                    params = new LinearLayout.LayoutParams(20, 20);
                    params.setMargins(10, 10, 10, 10);
                }
                t.setLayoutParams(params);
                ll_group_tuijian.addView(t);
                if (i == 0) {
                    ll_group_tuijian.getChildAt(i).setBackgroundResource(R.drawable.main_switch_now);
                } else {
                    ll_group_tuijian.getChildAt(i).setBackgroundResource(R.drawable.main_switch_default);
                }
            }
        }

        AdapterViewGroupPager mPagerAdapter = new AdapterViewGroupPager(mViews);
        mViewPager.setAdapter(mPagerAdapter);
        // The previous listener is removed first, otherwise each reload would add one more
        // onPageSelected call per page change.
        if (mRecommendListener != null) {
            mViewPager.removeOnPageChangeListener(mRecommendListener);
        }
        mRecommendListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                for (int i = 0; i < mDataList.size(); i++) {
                    // The selected position is mapped onto a dot by modulo. For example, position
                    // 4 with 3 items lights dot 1 and dims dots 0 and 2.
                    if (i == arg0 % mDataList.size()) {
                        ll_group_tuijian.getChildAt(i).setBackgroundResource(R.drawable.main_switch_now);
                    } else {
                        ll_group_tuijian.getChildAt(i).setBackgroundResource(R.drawable.main_switch_default);
                    }
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                mIndex = arg0;
            }
        };
        mViewPager.addOnPageChangeListener(mRecommendListener);

        /******** 投资 **********/

        mainDownTVtz.setText(mIndexInfo.getPlatInvestMoney());
        String temp = "";
        String total = "";
        temp = mIndexInfo.getTotalProfit();
        // Thousands separators are removed before parsing. For example, "1,234.56" becomes
        // 1234.56, which is above 999.99 and so selects the smaller text size.
        String[] split = temp.split(",");
        for (int i = 0; i < split.length; i++) {
            total += split[i];
        }
        double profit = Double.parseDouble(total);
        // The first load animates the number up with the CB_ThrobTextView. Every later load only
        // sets the server string.
        if (signs == true) {
            if (profit > 999.99) {
                tv_main.setTextSize(27);
                float i = (float) profit;
                tv_main.showNumberWithAnimation(i);
                signs = false;
            } else {
                tv_main.setTextSize(36);
                double i = Double.parseDouble(mIndexInfo.getTotalProfit());
                tv_main.showNumberWithAnimation((float) i);
                signs = false;
            }

        } else {
            if (profit > 999.99) {
                tv_main.setTextSize(25);
                tv_main.setText(mIndexInfo.getTotalProfit());
            } else {
                tv_main.setTextSize(36);
                tv_main.setText(mIndexInfo.getTotalProfit());
            }
        }
        /******* 赚取 ********/
        mainDownTVzq.setText(mIndexInfo.getPlatMakeMoney());
        // Counts from 1 to 99 show the number on a small badge. Counts above 99 show a plain dot
        // with no text. All other values hide the badge.
        if (mIndexInfo.getMessageNum() > 0 && mIndexInfo.getMessageNum() <= 99) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(mIndexInfo.getMessageNum() + "");
            tv_message.setBackgroundResource(R.drawable.main_small);
        } else if (mIndexInfo.getMessageNum() > 99) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText("");
            tv_message.setBackgroundResource(R.drawable.main_dian);
        } else {
            tv_message.setVisibility(View.INVISIBLE);
        }
        // The chart is drawn on the first load after onResume and again when the login state
        // changes. Refreshes with an unchanged state skip it. Example: logged in, with both flags
        // true, it draws and clears tag; a refresh leaves it alone; after logout signs1 is still
        // true, so it draws again and sets tag back to true.
        if (APP.Instance.mUser != null) {
            if (tag == true) {
                initChart(mIndexInfo.getSevenDayProfit());
                tag = false;
                signs1 = true;
            }

        } else {
            if (signs1 == true) {
                initChart(mIndexInfo.getSevenDayProfit());
                signs1 = false;
                tag = true;
            }
        }
        // Notices come before the banner. API_loan_recommentnotice relies on str having been
        // cleared by the response handler.
        API_loan_recommentnotice();
        initViewPager();
    }

    private void initViewPager() {
        // The banner pager is looked up here and not in initWidget, so mViewpager stays null until
        // the first successful load.
        mViewpager = (AutoScrollViewPager) getActivity().findViewById(R.id.main_banner);

        ArrayList<View> views = new ArrayList<View>();
        if (ll_group != null) {
            ll_group.removeAllViews();
        }

        for (int i = 0; i < mIndexInfo.getBannerInfo().size(); i++) {
            // A final copy of the loop index is captured so each click listener reads its own
            // banner entry.
            final int index = i;
            ImageView iv = new ImageView(mContext);
            iv.setAdjustViewBounds(false);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoaderUtil.loadImage(mIndexInfo.getBannerInfo().get(index).getUrl().trim(), iv);
            views.add(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "banner");
                    // Banners with an empty target are still shown, but clicking them only records
                    // the analytics event.
                    if (!TextUtils.isEmpty(mIndexInfo.getBannerInfo().get(index).getTarget())) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("URL", mIndexInfo.getBannerInfo().get(index).getTarget());
                        intent.putExtra("TITLE", mIndexInfo.getBannerInfo().get(index).getTitle());
                        startActivity(intent);
                    }
                }
            });
            ImageView t = new ImageView(getActivity());
            LinearLayout.LayoutParams params;
            // The same sizing rule as the recommendation dots applies, but with the switch_now and
            // switch_default drawables.
            int screenWidthDip = UtilsTools.getCurScreenWidth(mContext);
            if (screenWidthDip <= 600) {
                params = new LinearLayout.LayoutParams(15, 15);
                params.setMargins(5, 5, 5, 5);
            } else {
                params = new LinearLayout.LayoutParams(20, 20);
                params.setMargins(10, 10, 10, 10);
            }

            t.setLayoutParams(params);
            ll_group.addView(t);

            if (i == 0) {
                ll_group.getChildAt(i).setBackgroundResource(R.drawable.switch_now);
            } else {
                ll_group.getChildAt(i).setBackgroundResource(R.drawable.switch_default);
            }

        }
        // Auto-scroll is configured with an interval of 3000 and a scroll duration factor of 2.0,
        // with border animation off, and is started right away. onPause stops it and onResume
        // restarts it.
        mViewpager.setAdapter(new AdapterViewPager(views, false));
        mViewpager.setInterval(3000);
        mViewpager.setScrollDurationFactor(2.0);
        mViewpager.setBorderAnimation(false);

        mViewpager.setPageTransformer(true, new ZoomOutPageTransformer());
        mViewpager.startAutoScroll();

        // The old banner listener is removed for the same reason as the recommendation listener:
        // otherwise duplicates pile up on reload.
        if (mBannerListener != null) {
            mViewpager.removeOnPageChangeListener(mBannerListener);
        }
        mBannerListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mIndexInfo.getBannerInfo().size(); i++) {
                    // Banner positions are mapped onto dots by modulo the banner count, which
                    // matches the children added to ll_group above.
                    if (i == position % mIndexInfo.getBannerInfo().size()) {
                        ll_group.getChildAt(i).setBackgroundResource(R.drawable.switch_now);
                    } else {
                        ll_group.getChildAt(i).setBackgroundResource(R.drawable.switch_default);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewpager.addOnPageChangeListener(mBannerListener);

    }

    /**
     * The seven-day points are shown as parallel lists: each entry's date becomes a bottom label
     * and its profit becomes a Double data point. postInvalidate then asks for a redraw with the
     * new data.
     */
    private void initChart(ArrayList<Entity_Main_Profit> data) {
        MainLineView line_view = (MainLineView) getActivity().findViewById(R.id.line_view);
        // 底部标签
        ArrayList<String> textList = new ArrayList<String>();
        ArrayList<Double> dataList = new ArrayList<Double>();
        for (int i = 0; i < data.size(); i++) {
            textList.add(data.get(i).getDate());
            dataList.add(Double.valueOf(data.get(i).getProfit()));
        }
        line_view.setBottomTextList(textList);
        line_view.setDrawDotLine(false);
        line_view.setShowPopup(3);
        line_view.setDataList(dataList);
        line_view.postInvalidate();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible triggers a full reload. Being hidden only stops the notice ticker,
        // while the banner keeps its auto-scroll state.
        if (!hidden) {
            Log.d(TAG, "onHiddenChanged");
            initData();
        } else {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.main_alert:
                // 消息
                MobclickAgent.onEvent(mContext, "Message");
                // The message icon opens the general notice list for logged-out users and the
                // personal system messages for logged-in users.
                if (APP.Instance.mUser == null) {
                    intent = new Intent(getActivity(), NoticeActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), UserSystemMessageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.main_profit:
                MobclickAgent.onEvent(mContext, "profit");
                // Accumulated profit requires a login, so logged-out users are sent to the login
                // screen.
                if (APP.Instance.mUser == null) {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, UserAccumulated.class);
                    startActivity(intent);
                }
                break;
            case R.id.main_commission:
                MobclickAgent.onEvent(mContext, "commission");
                /*佣金返现走URL*/
                if (mIndexInfo != null && mIndexInfo.getCommissionUrl() != null && !mIndexInfo.getCommissionUrl().equals("")) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("URL", mIndexInfo.getCommissionUrl());
                    intent.putExtra("TITLE", mIndexInfo.getCommissionTitle());
                    intent.putExtra("sign", "sign");
                    startActivity(intent);
                } else {
                    if (APP.Instance.mUser == null) {
                        intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("source", 8196);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getActivity(), UserExtraIncomeActivity.class);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // mViewpager is null until initViewPager has run once, so the check covers a pause before
        // the first successful load.
        if (mViewpager != null) {
            mViewpager.stopAutoScroll();
        }
        // Removing the pending tick stops the notice rotation while the fragment is paused. The
        // next initView schedules it again.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The runnable is removed on destroy so no delayed tick touches the notice view
        // afterwards.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mViewpager != null) {
            mViewpager.startAutoScroll();
        }
        // Setting both flags to true makes the next successful load redraw the chart, whichever
        // login state it finds.
        signs1 = true;
        tag = true;
        // initData only queues a request, so the views that initWidget finds again are in place
        // before the response callback uses them.
        initData();
        initWidget();
    }

}

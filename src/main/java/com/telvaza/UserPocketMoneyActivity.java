/*
 * Shows a pocket-money screen as a pull-to-refresh list whose first row is an inflated summary
 * header. initActivity inflates the layout, binds the title bar and header views in initView and
 * attaches click listeners in setListener. It then fills the list with twenty default-constructed
 * Entity_Loan_Item objects and attaches the header and a UserBondsDetailAdapter to the list.
 * Clicks on the summary areas open the accumulated-earnings screen or the regular investment list,
 * and the back button closes the screen.
 */
package com.telvaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.UserBondsDetailAdapter;
import com.entity.Entity_Loan_Item;
import com.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class UserPocketMoneyActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView lv_detail;
    private UserBondsDetailAdapter adapter;
    private List<Entity_Loan_Item> list;
    private View headerView;

    private RelativeLayout user_useable_rl;
    private ImageView title_back;

    private TextView title_tv;
    private TextView title_opt;
    private TextView tv_num;
    private TextView tv_Scale;//零钱通  收益率

    //在投零钱通
    private RelativeLayout title_underbar_left_rl;
    private TextView title_underbar_left_money;
    private TextView tv_total;

    //累计已赚
    private TextView title_underbar_middle_money;
    private RelativeLayout title_underbar_middle_rl;

    //持有零钱通
    private TextView title_underbar_center_money;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initActivity() {
        setContentView(R.layout.activity_pocket_money);
        initView();
        // setListener uses the views bound by initView, so the two calls must stay in this order.
        setListener();

        list = new ArrayList<Entity_Loan_Item>();
        for (int i = 0; i < 20; i++) {
            list.add(new Entity_Loan_Item());
        }

        if (list.size() == 0) {
            lv_detail.setVisibility(View.GONE);
        } else {
            // The header is given AbsListView.LayoutParams, the type a ListView row needs,
            // replacing whatever params inflation against lv_detail produced.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            adapter = new UserBondsDetailAdapter(this, list);
            headerView.setLayoutParams(layoutParams);
            ListView refreshableView = lv_detail.getRefreshableView();

            // The header goes on the inner ListView and is added before setAdapter, an order that
            // older ListView versions require.
            refreshableView.addHeaderView(headerView);
            lv_detail.setAdapter(adapter);
        }
    }

    private void setListener() {
        title_back.setOnClickListener(this);
        title_underbar_left_rl.setOnClickListener(this);
        title_underbar_middle_rl.setOnClickListener(this);
    }

    private void initView() {
        title_back = (ImageView) findViewById(R.id.title_back);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_opt = (TextView) findViewById(R.id.title_opt);
        lv_detail = (PullToRefreshListView) findViewById(R.id.lv_detail);

        title_tv.setText("零钱通12个月");

        // Inflated with lv_detail as parent but not attached, so its root layout attributes are
        // read while the list keeps control of where the header is added.
        headerView = getLayoutInflater().inflate(R.layout.header_view_pocket_money, lv_detail, false);
		user_useable_rl = (RelativeLayout) headerView.findViewById(R.id.title_underbar_right_rl);
		// The right-hand summary block is hidden, leaving only the left and middle areas
		// clickable.
		user_useable_rl.setVisibility(View.GONE);//这个是右侧的累计
		tv_num = (TextView) headerView.findViewById(R.id.tv_num);
		tv_Scale = (TextView) headerView.findViewById(R.id.tv_Scale);
		title_underbar_left_money = (TextView) headerView.findViewById(R.id.user_current_hold_tv);
        title_underbar_middle_money = (TextView) headerView.findViewById(R.id.user_current_total_tv);
        title_underbar_center_money = (TextView) headerView.findViewById(R.id.title_underbar_center_money);

		tv_total = (TextView) headerView.findViewById(R.id.title_underbar_left_tv);
		tv_total.setText("在投零钱通");
        title_underbar_middle_rl = (RelativeLayout) headerView.findViewById(R.id.user_current_total_rl);
        title_underbar_left_rl = (RelativeLayout) headerView.findViewById(R.id.title_underbar_left_rl);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.user_current_total_rl:
                Intent intent = new Intent(this, UserAccumulated.class);
                startActivity(intent);
                break;

            case R.id.title_underbar_left_rl:
                // Opens the regular investment list with the integer TYPE extra set to 8210.
                startActivity(new Intent(this, InvestStateRegularListActivity.class).putExtra("TYPE", 8210));
                break;
        }
    }


}

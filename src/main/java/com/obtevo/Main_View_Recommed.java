/*
 * Builds a card view for one recommended loan and handles its clicks. The constructor inflates the
 * item layout into this RelativeLayout and binds its child views. When data was given it calls
 * setData, which fills the title and icon by loan type, the term, the minimum investment and the
 * base and extra rate, then shows either the reminder toggle or the buy button by loan status.
 * onClick handles the three views that init registers: the reminder toggle stores or cancels an
 * alarm through AppTools, the buy button routes by the state of APP.Instance.mUser, and the image
 * opens a details screen.
 */
package com.obtevo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.entity.Entity_Main_Recommend_New;
import com.telvaza.AuthenticationActivity;
import com.telvaza.InvestConfirm;
import com.telvaza.LoanInfoRecommendNewbieActivity;
import com.telvaza.LoanInfoRegularActivity;
import com.telvaza.LoginActivity;
import com.telvaza.R;
import com.umeng.analytics.MobclickAgent;

import constant.APP;

import tools.AppTools;

public class Main_View_Recommed extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    /**
     * The loan shown by this card. It is set only in the constructor and read by setData and
     * onClick, both of which need it non-null.
     */
    private Entity_Main_Recommend_New mData;

    private ImageView iv_title;
    private TextView tv_title;
    private TextView tv_small;
    private ImageView iv_small;
    private TextView tv_money;
    private ImageView recommend_iv;
    private TextView tv_rate;
    private TextView tv_rate_add;
    private TextView tv_info;
    private LinearLayout clock_opt;
    private TextView clock_opt_tv;
    private TextView tv_people_sell;
    private Button buy_opt;
    @SuppressWarnings("unused")
    private TgDialog_double dialog_1;


    /**
     * With null data the views are inflated and bound but setData is not called, so they keep
     * whatever the layout defines.
     */
    public Main_View_Recommed(Context context, Entity_Main_Recommend_New data) {
        super(context);

        this.mContext = context;
        this.mData = data;

        init();
    }

    private void init() {
        // Inflating into this view must come first, because every findViewById below searches the
        // children this call attaches.
        inflate(mContext, R.layout.item_main_recommend, this);

        iv_title= (ImageView) findViewById(R.id.recommend_iv_title);//icon
        tv_title= (TextView) findViewById(R.id.recommend_title);//title
        tv_small= (TextView) findViewById(R.id.main_small);
        iv_small= (ImageView) findViewById(R.id.recommend_small_img2);
        tv_money= (TextView) findViewById(R.id.main_tv_money);
        recommend_iv= (ImageView) findViewById(R.id.recommend_iv);
        // Only recommend_iv, clock_opt and buy_opt get this view as their listener, so those three
        // ids are the only ones onClick receives.
        recommend_iv.setOnClickListener(this);
        tv_rate= (TextView) findViewById(R.id.recommend_rate);
        tv_rate_add= (TextView) findViewById(R.id.recommend_rate_add_tv);
        tv_info= (TextView) findViewById(R.id.recommend_describe_tv);

        clock_opt= (LinearLayout) findViewById(R.id.recommend_clock_opt);
        clock_opt.setOnClickListener(this);
        clock_opt_tv= (TextView) findViewById(R.id.recommend_clock_text);
        tv_people_sell= (TextView) findViewById(R.id.recommend_people_tv);

        buy_opt= (Button) findViewById(R.id.recommend_buy_opt);
        buy_opt.setOnClickListener(this);

        if(mData!= null) {
            setData();
        }
    }

    public void setData() {
        // Type 5 uses a fixed label, while types 1, 3 and 4 show the tag text, so getTag must be
        // non-null for them. Any other type leaves the title and icon as the layout sets them.
        switch (mData.getType()) {
            case 5://新手专享

                tv_title.setText("新手专享");
                iv_title.setImageResource(R.drawable.main_novice);
                break;
            case 1:
                tv_title.setText(mData.getTag().toString());
                iv_title.setImageResource(R.drawable.main_hd);
                break;
            case 2://女生专享
                // Type 2 shows the fixed label only when the tag is exactly "女生"; any other tag is
                // shown as it is.
                if(mData.getTag().toString().equals("女生")){
                    tv_title.setText("女生专享");
                }else{
                    tv_title.setText(mData.getTag().toString());
                }

                iv_title.setImageResource(R.drawable.mian_nszx);
                break;
            case 3:
                tv_title.setText(mData.getTag().toString());
                iv_title.setImageResource(R.drawable.main_house);
                break;
            case 4:
                tv_title.setText(mData.getTag().toString());
                iv_title.setImageResource(R.drawable.main_fragnet);
                break;
        }

        // For example, a deadline of 30 and a minimum of 100 read "30天期限" and "100元起投".
        tv_small.setText( mData.getLoanDeadline()+"天期限");

        tv_money.setText(mData.getMinInvest() + "元起投");

        tv_rate.setText(mData.getRate() + "");

        // An empty extra rate hides the whole extra-rate box, and INVISIBLE keeps its space in the
        // layout. The extra rate must be non-null, since equalsIgnoreCase is called on it.
        if ((mData.getActivityAddRate()).equalsIgnoreCase("")) {
            findViewById(R.id.recommend_small_rl).setVisibility(INVISIBLE);
        } else {//有额外利率
            // With an extra rate of "1.5", no extra-rate days, "0" days, or days equal to the loan
            // deadline all give "+1.5%"; 7 days against a deadline of 30 give "+1.5%|7天".
            if (mData.getActivityAddRateDay()==null||mData.getActivityAddRateDay().equals("0")) {
                tv_rate_add.setText("+" + mData.getActivityAddRate() + "%");
            }else{
                if(mData.getActivityAddRateDay().equals(mData.getLoanDeadline())){
                    tv_rate_add.setText("+" + mData.getActivityAddRate() + "%");
                }else{
                    tv_rate_add.setText("+" + mData.getActivityAddRate() + "%|"+mData.getActivityAddRateDay()+"天");
                }
            }
        }

        // Statuses 1 and 7 show the reminder toggle instead of the buy button, and 0 and 8 enable
        // buying. Statuses 2, 10, 11, 13, 9 and 12 show a disabled button with their own label.
        // Any other status changes neither control.
        switch (mData.getStatus()) {

            case 7:
            case 1:
                buy_opt.setVisibility(View.GONE);
                // The toggle text follows whether AppTools has an alarm stored for this loan id,
                // the same check onClick uses to decide whether to set or cancel.
                clock_opt.setVisibility(View.VISIBLE);
                // 需要看这个id是否存在闹钟

                if (AppTools.getClockState(mContext, mData.getId())) {
                    // 取消提醒
                    clock_opt_tv.setText("取消提醒");
                } else {
                    // 添加提醒
                    clock_opt_tv.setText("添加提醒");
                }

                break;

            case 0://可购买
            case 8:
                clock_opt.setVisibility(View.GONE);
                buy_opt.setVisibility(View.VISIBLE);
                buy_opt.setText("快，去赚钱");
                buy_opt.setEnabled(true);
                break;

            case 2://已售光
            case 10:
            case 11:
            case 13:
                clock_opt.setVisibility(View.GONE);
                buy_opt.setVisibility(View.VISIBLE);
                buy_opt.setText("卖光了");
                // A disabled button keeps its label visible but ignores clicks, so onClick never
                // opens the purchase flow for these statuses.
                buy_opt.setEnabled(false);
                break;

            case 9://等待放款
                clock_opt.setVisibility(View.GONE);
                buy_opt.setVisibility(View.VISIBLE);
                buy_opt.setText("等待放款");
                buy_opt.setEnabled(false);
                break;
            case 12://回款中
                clock_opt.setVisibility(View.GONE);
                buy_opt.setVisibility(View.VISIBLE);
                buy_opt.setText("回款中");
                buy_opt.setEnabled(false);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.recommend_clock_opt://添加闹钟
                // The label follows whether an alarm is stored for this loan id. An existing alarm
                // is cancelled before the label changes back; otherwise one is set for the next sale.
                if (AppTools.getClockState(mContext, mData.getId())) {
                    // 之前时添加状态
                    AppTools.cancleAlarm(mContext, mData.getId());
                    clock_opt_tv.setText("添加提醒");

                } else {// 是取消状态
                    // The alarm time is whatever AppTools.getLastestSellTime derives from the
                    // loan's sell time. Storing or cancelling the alarm is what later makes
                    // setData pick the matching label.
                    AppTools.setAlarmManager(mContext, mData.getId(), AppTools.getLastestSellTime(mData.getSellTime()));
                    clock_opt_tv.setText("取消提醒");
                }

                break;

            case R.id.recommend_buy_opt://去赚钱
                // The purchase analytics event is logged on every buy click, before the login and
                // authentication checks.
                MobclickAgent.onEvent(mContext, "main_purchase");
                // Without a signed-in user the login screen opens, and a certificate value of 0
                // sends the user to authentication. Investment confirmation starts only when
                // neither applies.
                if (APP.Instance.mUser == null) {
                    getContext().startActivity(
                            new Intent(getContext(), LoginActivity.class));
                } else if (APP.Instance.mUser.getCertificate() == 0) {
                    getContext().startActivity(
                            new Intent(getContext(),
                                    AuthenticationActivity.class));
                } else {
                    // InvestConfirm always receives LoanId and LoanType. isGirl is "yes" only for
                    // the "女生" tag, and addRate is added only for that tag or for type 1.
                    Intent i = new Intent(getContext(), InvestConfirm.class);
                    i.putExtra("LoanId", mData.getId());
                    // For the "女生" tag or type 1, addRate is the parsed add rate plus the base
                    // rate: "1.5" and 8 give 9.5. An empty add rate counts as 0; parseDouble
                    // throws on a non-numeric add rate.
                    if (mData.getTag().equals("女生")) {//女生专享
                        i.putExtra("isGirl", "yes");
                        i.putExtra("addRate", ("".equals(mData.getActivityAddRate()) ? 0 : Double.parseDouble(mData.getActivityAddRate()))+mData.getRate());
                    } else {
                        if (mData.getType() == 1) {
                            i.putExtra("isGirl", "no");
                            i.putExtra("addRate", ("".equals(mData.getActivityAddRate()) ? 0 : Double.parseDouble(mData.getActivityAddRate()))+mData.getRate());
                        } else {
                            i.putExtra("isGirl", "no");//不是女生专享
                        }

                    }
                    i.putExtra("LoanType", mData.getType());
                    mContext.startActivity(i);
                }
                break;

            case R.id.recommend_iv://跳转进入标的详情
                // The details event is logged first. Type 5 then opens the newbie details screen
                // and every other type opens the regular one, each given only LoanId.
                MobclickAgent.onEvent(mContext, "main_details");
                Intent i = new Intent();
                if(mData.getType()==5){
                    i.setClass(mContext, LoanInfoRecommendNewbieActivity.class);
                    i.putExtra("LoanId", mData.getId());
                    mContext.startActivity(i);
                }else{
                    i.setClass(mContext, LoanInfoRegularActivity.class);
                    i.putExtra("LoanId", mData.getId());
                    mContext.startActivity(i);
                }
                break;
        }
    }
}

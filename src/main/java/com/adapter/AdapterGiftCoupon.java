/*
 * Binds a list of gift coupon entities to rows built from item_gift_coupon, and recycles row views
 * through a ViewHolder kept in the view tag. For each row, getView calls setData, which fills the
 * text fields and then calls setUsableState and setPlatform in turn. setUsableState picks colours,
 * backgrounds and a stamp image from the coupon status. For claimable coupons of type 3 it also
 * wires a click that either opens AuthenticationActivity or asks the hosting GiftActivity to claim
 * the coupon. setPlatform shows one icon per platform code in the coupon's comma-separated
 * platform list.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.entity.Entity_Gift_Coupon;
import com.telvaza.AuthenticationActivity;
import com.telvaza.GiftActivity;
import com.telvaza.R;

import constant.APP;

import java.util.ArrayList;

public class AdapterGiftCoupon extends CustomBaseAdapter {
    /**
     * These colours are static, so every constructor call overwrites values shared by all
     * instances of this adapter; setUsableState reads them when styling each row.
     */
    private static int COLOR_TITLE = 0;
    private static int COLOR_TEXT = 0;
    private static int COLOR_MAIN = 0;
    private static int COLOR_BACK = 0;

    private Context context;



    /**
     * Resolves the four colour resources once per adapter so rows need no resource lookups; the
     * list goes to the base adapter, and getView reads it back through getDataList.
     */
    public AdapterGiftCoupon(Context context, ArrayList<Entity_Gift_Coupon> dataList) {
        super(context, dataList);
        this.context = context;
        COLOR_TITLE = context.getResources().getColor(R.color.text_dark);
        COLOR_TEXT = context.getResources().getColor(R.color.text_middle);
        COLOR_MAIN = context.getResources().getColor(R.color.main);
        COLOR_BACK = context.getResources().getColor(R.color.greylite);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row is being recycled, so the layout is inflated and each
        // child is looked up once; recycled rows reuse the holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.item_gift_coupon, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_yuan = (TextView) convertView.findViewById(R.id.tv_yuan);
            holder.tv_condition = (TextView) convertView.findViewById(R.id.tv_condition);
            holder.tv_source = (TextView) convertView.findViewById(R.id.tv_source);

            holder.tv_endtime_title = (TextView) convertView.findViewById(R.id.tv_end_title);
            holder.tv_endtime = (TextView) convertView.findViewById(R.id.tv_endtime);
            holder.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);

            holder.ll_red = (LinearLayout) convertView.findViewById(R.id.ll_red);
            holder.ll_Scene = (LinearLayout) convertView.findViewById(R.id.ll_Scene);
            holder.iv_red_all = (ImageView) convertView.findViewById(R.id.iv_red_all);
            holder.iv_red_app = (ImageView) convertView.findViewById(R.id.iv_red_app);
            holder.iv_red_wx = (ImageView) convertView.findViewById(R.id.iv_red_wx);
            holder.iv_red_pc = (ImageView) convertView.findViewById(R.id.iv_red_pc);
            holder.iv_red_h5 = (ImageView) convertView.findViewById(R.id.iv_red_h5);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast is needed because the base adapter hands the list back untyped.
        final  Entity_Gift_Coupon item = (Entity_Gift_Coupon) getDataList().get(position);

        setData(holder, item);

        return convertView;
    }

    private void setData(ViewHolder holder, final Entity_Gift_Coupon item) {
        //更新UI
        holder.tv_name.setText(item.getName());
        // The money value is parsed as a double and printed with exactly two decimals, e.g. 5
        // becomes "5.00" and 3.1 becomes "3.10".
        holder.tv_money.setText(String.format("%.2f", Double.valueOf(item.getMoney())));
        holder.tv_condition.setText(item.getUseCondition());
        holder.tv_source.setText(item.getGetSource());
        String overdueTime = item.getOverdueTime();
        // Text of at least 10 characters, such as a 19-character date-and-time value, is cut to
        // its first 10 characters, the date part; shorter text is shown whole.
        if(overdueTime.length()>=10){
            overdueTime = overdueTime.substring(0,10);
            holder.tv_endtime.setText(overdueTime);
        }else{
            holder.tv_endtime.setText(overdueTime);
        }

        // Every row passes through both calls, so each recycled view has its state styling and
        // platform icons set again for the current coupon.
        setUsableState(holder, item);
        setPlatform(holder, item);
    }

    private void setPlatform(ViewHolder holder, final Entity_Gift_Coupon item) {
        // A value such as "1,3" splits into two codes, which makes the pc and app icons visible.
        String[] platforms = item.getPlatform().split(",");
        int i;
        if(platforms != null && platforms.length >0 ){
            // 红包使用范围：0-全部、1-网站、2-公众号、3-app、4-微信
            holder.iv_red_all.setVisibility(View.GONE);
            holder.iv_red_pc.setVisibility(View.GONE);
            holder.iv_red_h5.setVisibility(View.GONE);
            holder.iv_red_app.setVisibility(View.GONE);
            holder.iv_red_wx.setVisibility(View.GONE);
            for (i=0;i<platforms.length;i++){
                // Integer.valueOf throws NumberFormatException on any piece that is not a plain
                // integer, for example one with a surrounding space.
                int key = Integer.valueOf(platforms[i]);
                switch (key){
                    case 1:
                        holder.iv_red_pc.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.iv_red_h5.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        holder.iv_red_app.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        holder.iv_red_wx.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    private void setUsableState(ViewHolder holder, final Entity_Gift_Coupon item) {
        // The click listener is cleared before the switch because a recycled row may still carry
        // the receive listener of an earlier coupon; only a claimable type-3 coupon sets it again.
        holder.iv_state.setOnClickListener(null);
        holder.iv_state.setClickable(false);
        switch (item.getStatus()){
            case 1://待领取
                holder.tv_name.setTextColor(COLOR_TITLE);
                holder.tv_yuan.setTextColor(COLOR_MAIN);
                holder.tv_money.setTextColor(COLOR_MAIN);
                holder.tv_endtime_title.setTextColor(COLOR_TEXT);
                holder.tv_endtime.setTextColor(COLOR_TEXT);
                holder.ll_red.setBackgroundResource(R.drawable.red_paper_redbg);
                holder.ll_red.setAlpha(1.0f);
                // Only type 3 gets the receive stamp and click; other claimable coupons have no
                // stamp at all.
                if(item.getType() == 3){
                    holder.iv_state.setBackgroundResource(R.drawable.red_paper_receive);
                    holder.iv_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click dereferences APP.Instance.mUser, so it needs a logged-in
                            // user. A certificate value of 0 opens AuthenticationActivity with
                            // extra "real" = 1. Otherwise the claim request for this coupon id is
                            // passed to the adapter's context, which must be a GiftActivity for
                            // the cast to succeed.
                            if(APP.Instance.mUser.getCertificate() == 0){
                                Intent intent = new Intent(new Intent(context, AuthenticationActivity.class));
                                intent.putExtra("real",1);
                                context.startActivity(intent);
                            }else{
                                ((GiftActivity)getContext()).API_Gift_receive(item.getId());
                               }
                        }
                    });
                }else {
                    // A background of 0 removes any stamp drawable left on a recycled row.
                    holder.iv_state.setBackgroundResource(0);
                }
                break;
            case 2://可使用
                holder.tv_name.setTextColor(COLOR_TITLE);
                holder.tv_yuan.setTextColor(COLOR_MAIN);
                holder.tv_money.setTextColor(COLOR_MAIN);
                holder.tv_endtime_title.setTextColor(COLOR_TEXT);
                holder.tv_endtime.setTextColor(COLOR_TEXT);
                holder.ll_red.setBackgroundResource(R.drawable.red_paper_redbg);
                holder.ll_red.setAlpha(1.0f);
                holder.iv_state.setBackgroundResource(0);
                break;
            // Statuses 3 and 4 share the greyed look, the grey background and the 0.8 alpha, and
            // differ only in the stamp drawable.
            case 3://已使用
                holder.tv_name.setTextColor(COLOR_BACK);
                holder.tv_yuan.setTextColor(COLOR_BACK);
                holder.tv_money.setTextColor(COLOR_BACK);
                holder.tv_endtime_title.setTextColor(COLOR_BACK);
                holder.tv_endtime.setTextColor(COLOR_BACK);
                holder.ll_red.setBackgroundResource(R.drawable.red_paper_greybg);
                holder.ll_red.setAlpha(0.8f);
                holder.iv_state.setBackgroundResource(R.drawable.red_paper_used);
                break;
            case 4://已过期
                holder.tv_name.setTextColor(COLOR_BACK);
                holder.tv_yuan.setTextColor(COLOR_BACK);
                holder.tv_money.setTextColor(COLOR_BACK);
                holder.tv_endtime_title.setTextColor(COLOR_BACK);
                holder.tv_endtime.setTextColor(COLOR_BACK);
                holder.ll_red.setBackgroundResource(R.drawable.red_paper_greybg);
                holder.ll_red.setAlpha(0.8f);
                holder.iv_state.setBackgroundResource(R.drawable.red_paper_outtime);
                break;
            default:
                break;
        }
    }

    /**
     * Caches the child views of one row so that getView does not repeat findViewById for each
     * recycled view.
     */
    public static class ViewHolder {
        private TextView tv_name;
        private TextView tv_money;
        private TextView tv_yuan;
        private TextView tv_condition;
        private TextView tv_source;

        private TextView tv_endtime_title;
        private TextView tv_endtime;
        private ImageView iv_state;

        private LinearLayout ll_red;
        private LinearLayout ll_Scene;
        private ImageView iv_red_all;
        private ImageView iv_red_app;
        private ImageView iv_red_wx;
        private ImageView iv_red_pc;
        private ImageView iv_red_h5;
    }
}

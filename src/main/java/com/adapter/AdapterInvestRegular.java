/*
 * Binds regular investment products to rows built from item_invest_term2. Each row shows a notice
 * banner, the product tag and name, its rate and extra rate, the cycle, the total amount, a
 * progress ring and a type icon. A status switch sets the buy button's text, its enabled state and
 * a status image. Each row view keeps one OnClick listener under the button id, and getView
 * updates it with the current position, so a recycled view always acts on the item it is now
 * showing. When the button is clicked, the listener checks the network, login, certification and a
 * sex rule, then opens InvestConfirm with the product's extras.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtevo.CircleSeekBar;
import com.entity.Entity_Main_Regular;
import com.entity.Entity_Sell_Time;
import com.telvaza.AuthenticationActivity;
import com.telvaza.CalendarActivity;
import com.telvaza.InvestConfirm;
import com.telvaza.LoginActivity;
import com.telvaza.R;

import constant.APP;

import java.math.BigDecimal;
import java.util.ArrayList;

import tools.UtilsTools;

public class AdapterInvestRegular extends CustomBaseAdapter {

    private Handler handler = new Handler();

    private int persent;


    public AdapterInvestRegular(Context context, ArrayList<Entity_Main_Regular> list) {
        super(context, list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        OnClick listener;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with parent and false applies the parent's layout parameters without
            // attaching the row, which the list view does itself.
            convertView = getInflater().inflate(R.layout.item_invest_term2, parent, false);
            holder.tag = (TextView) convertView.findViewById(R.id.term_tag);
            holder.name = (TextView) convertView.findViewById(R.id.term_name);
            holder.time = (TextView) convertView.findViewById(R.id.term_time);
            holder.rate = (TextView) convertView.findViewById(R.id.term_rate);
            holder.rate_add = (TextView) convertView.findViewById(R.id.term_rate_add);
            holder.cycle = (TextView) convertView.findViewById(R.id.term_rate_day);
            holder.total = (TextView) convertView.findViewById(R.id.term_rate_sum);
            holder.btn_pay = (TextView) convertView.findViewById(R.id.term_pay);
            holder.circle_seekbar = (CircleSeekBar) convertView.findViewById(R.id.circle_seekbar);
            // The colour is opaque red in ARGB.
            holder.circle_seekbar.setProgressFrontColor(0xFFFF0000);

            holder.vmbe = convertView.findViewById(R.id.vmbe);
            holder.iv_reguar = (ImageView) convertView.findViewById(R.id.iv_reguar);
            holder.recommend_iv_title = (ImageView) convertView.findViewById(R.id.recommend_iv_title);


            holder.regular_name = (TextView) convertView.findViewById(R.id.regular_name);
            holder.img_list_item = (RelativeLayout) convertView.findViewById(R.id.img_list_item);
            holder.regular_tag = (RelativeLayout) convertView.findViewById(R.id.regular_tag);


            // One listener per row view is created and stored under the button id as the tag key;
            // keyed tags need a resource id such as this one.
            listener = new OnClick();
            holder.btn_pay.setOnClickListener(listener);
            convertView.setTag(holder);
            convertView.setTag(holder.btn_pay.getId(), listener);
        } else {
            holder = (ViewHolder) convertView.getTag();
            listener = (OnClick) convertView.getTag(holder.btn_pay.getId());
        }

        // The listener is reused when a view is recycled, so its position must be refreshed on
        // each bind, or a click would act on the item the view showed before.
        listener.setPosition(position);

        final Entity_Main_Regular item = (Entity_Main_Regular) getDataList().get(position);
        //通知
        if (item.getNoticeText() != null && !item.getNoticeText().equals("")) {
            // A non-empty notice shows the banner and hides vmbe. An empty or null notice does the
            // reverse.
            holder.regular_tag.setVisibility(View.VISIBLE);
            holder.regular_tag.setOnClickListener(null);
            holder.vmbe.setVisibility(View.GONE);
            holder.regular_name.setText(item.getNoticeText());

            // Both branches open CalendarActivity. When there is no network, a
            // network message is shown first.
            holder.img_list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UtilsTools.isNetworkAvailable(getContext())) {
                        getContext().startActivity(new Intent(getContext(), CalendarActivity.class));
                    } else {
                        UtilsTools.MsgBox(getContext(), "网络好像打瞌睡了，请检查网络设置");
                        getContext().startActivity(new Intent(getContext(), CalendarActivity.class));
                    }
                }
            });
        } else {
            holder.regular_tag.setVisibility(View.GONE);
            holder.vmbe.setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the tag's space, so the layout does not shift between
        // activity and non-activity rows.
        if (item.getIs_activity() == 0) {
            holder.tag.setVisibility(View.INVISIBLE);
        } else {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setText(item.getTag());
        }

        // Only the first 4 characters are shown. A shorter name is shown whole.
        String names=item.getName().substring(0, Math.min(4, item.getName().length()));
        holder.name.setText(names);
        // Concatenation uses Double.toString, so a rate of 8 shows as "8.0".
        double da=item.getRate();
        holder.rate.setText(da+"");
        // The extra rate is hidden when empty. When the extra-rate day is null, "0", or equal to
        // the cycle, only the rate is shown. Otherwise the day is appended: rate "1.5", day "30",
        // cycle 90 gives "+1.5% | 30天", and with cycle 30 it gives "+1.5%".
        if (item.getActivityAddRate().equalsIgnoreCase("")) {
            holder.rate_add.setVisibility(View.INVISIBLE);
        } else {
            holder.rate_add.setVisibility(View.VISIBLE);
            if (item.getActivityAddRateDay()==null||item.getActivityAddRateDay().equals("0")||item.getActivityAddRateDay().equalsIgnoreCase(item.getCycle() + "")) {
                holder.rate_add.setText("+" + item.getActivityAddRate() + "%");
            } else {
                holder.rate_add.setText("+" + item.getActivityAddRate() + "%" + " | " + item.getActivityAddRateDay() + "天");
            }
        }
        // The cycle is followed by a separator for the total that comes next, e.g. 90 shows as
        // "90天 / ".
        holder.cycle.setText(item.getCycle() + "天 / ");
        // toPlainString prints the amount without exponent notation before the 万 suffix is added.
        BigDecimal b = new BigDecimal(item.getTotalMoney());
        String ds = b.toPlainString();
        holder.total.setText(ds + "万");
        // The cast drops any fractional part of the progress.
        holder.circle_seekbar.setProgress((int) item.getProgress());
        switch (item.getType()) {
            case 1:
                holder.recommend_iv_title.setImageResource(R.drawable.main_house);
                break;
            case 2:
                holder.recommend_iv_title.setImageResource(R.drawable.main_fragnet);
                break;
            case 3:
                holder.recommend_iv_title.setImageResource(R.drawable.mian_nszx);
                break;
            case 4:
                holder.recommend_iv_title.setImageResource(R.drawable.main_hd);
                break;
            default:
                // Unknown types clear the icon, so a recycled row shows no icon from its earlier
                // product.
                holder.recommend_iv_title.setImageDrawable(null);
                break;
        }

        switch (item.getStatus()) {
            case 7://预热中
                // The warm-up start time comes from the first sell-time entry, so this status
                // needs a non-empty sell-time list.
                String start = UtilsTools.FormateDateToString3(((Entity_Sell_Time) item.getSellTime().get(0)).getStart());
                holder.time.setText(start + "发放");
                holder.btn_pay.setText("预热中");
                // Every status except 8 disables the button and dims it to half alpha, so only
                // products on sale can be clicked.
                holder.btn_pay.setEnabled(false);
                holder.btn_pay.setAlpha(0.5f);
                holder.iv_reguar.setVisibility(View.GONE);
                holder.circle_seekbar.setVisibility(View.GONE);
                break;

            case 8://销售中
                holder.time.setText("");
                holder.btn_pay.setText("投资");
                holder.btn_pay.setEnabled(true);
                holder.btn_pay.setAlpha(1f);
                holder.iv_reguar.setVisibility(View.GONE);
                holder.circle_seekbar.setVisibility(View.VISIBLE);
                break;

            // Statuses 9, 10 and 11 share one look: a waiting label, a status image and a hidden
            // progress ring.
            case 9:
            case 10:
            case 11:
                holder.time.setText("");
                holder.btn_pay.setText("等待\n放款");
                holder.btn_pay.setEnabled(false);
                holder.btn_pay.setAlpha(0.5f);
                holder.iv_reguar.setVisibility(View.VISIBLE);
                holder.iv_reguar.setImageResource(R.drawable.dingqi_fangkuang);
                holder.circle_seekbar.setVisibility(View.GONE);
                break;
            case 12://还款中
                holder.time.setText("");
                holder.btn_pay.setText("回款中");
                holder.btn_pay.setEnabled(false);
                holder.btn_pay.setAlpha(0.5f);
                holder.iv_reguar.setVisibility(View.VISIBLE);
                holder.iv_reguar.setImageResource(R.drawable.dingqi_huikuanzhong);
                holder.circle_seekbar.setVisibility(View.GONE);
                break;
            case 13://已结束
                holder.time.setText("");
                holder.btn_pay.setText("已结束");
                holder.btn_pay.setEnabled(false);
                holder.btn_pay.setAlpha(0.5f);
                holder.iv_reguar.setVisibility(View.VISIBLE);
                holder.iv_reguar.setImageResource(R.drawable.dingqi_jiesu);
                holder.circle_seekbar.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        return convertView;
    }


    /**
     * Holds the row position set by getView. The item is looked up only when the click happens, so
     * it reflects the list at that time.
     */
    public class OnClick implements View.OnClickListener {

        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With no network only a message appears. With no user, LoginActivity opens. With a
            // certificate value of 0, AuthenticationActivity opens. Only a certified user goes on
            // to the purchase checks.
            if (position != -1) {
                if (UtilsTools.isNetworkAvailable(getContext())) {
                    if (APP.Instance.mUser == null) {
                        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    } else {
                        if (APP.Instance.mUser.getCertificate() == 0) {
                            getContext().startActivity(new Intent(getContext(), AuthenticationActivity.class));
                        } else {
                            Entity_Main_Regular item = (Entity_Main_Regular) getDataList().get(position);

                            // Products tagged "女生" can be bought only by users whose sex value is
                            // 2; anyone else gets a message and no screen opens.
                            if (item.getTag().equals("女生") && APP.Instance.mUser.getSex() != 2) {
                                UtilsTools.MsgBox(getContext(), "此产品只有女生用户才可买哦~");
                            } else {
                                // InvestConfirm receives the product id as LoanId, an isGirl flag
                                // of "yes" or "no", and a fixed LoanType of 3.
                                Intent i = new Intent(getContext(), InvestConfirm.class);
                                i.putExtra("LoanId", item.getId());
                                if (item.getTag().equals("女生")) {
                                    i.putExtra("isGirl", "yes");
                                    // For "女生" products the combined rate is passed, e.g. rate 8.0
                                    // plus add rate "1.5" gives 9.5. An empty add rate counts
                                    // as 0.
                                    i.putExtra("addRate", (item.getActivityAddRate().equals("") ? 0 : Double.parseDouble(item.getActivityAddRate())) + item.getRate());
                                } else {
                                    i.putExtra("isGirl", "no");
                                }
                                i.putExtra("LoanType", 3);
                                getContext().startActivity(i);
                            }
                        }
                    }
                } else {
                    UtilsTools.MsgBox(getContext(), "网络好像打瞌睡了，请检查网络设置");
                }
            }
        }
    }

    /**
     * Caches the child views of one row for reuse when the list recycles that view.
     */
    private static class ViewHolder {
        private TextView tag;
        private TextView name;
        private TextView time;
        private TextView cycle;

        private ImageView recommend_iv_title;
        private TextView rate;
        private TextView rate_add;
        private TextView total;
        private TextView btn_pay;
        private TextView type;

        private View vmbe;
        private ImageView iv_reguar;
        private CircleSeekBar circle_seekbar;


        private TextView regular_name;
        private RelativeLayout img_list_item;
        private RelativeLayout regular_tag;
    }
}

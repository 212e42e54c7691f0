/*
 * Binds payment calendar entries to rows built from item_payment_calendar_term and recycles views
 * through a ViewHolder. The adapter keeps its own list reference and a string flag, persent. The
 * flag chooses the row background. setDataList swaps both together and then asks the list to
 * redraw.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.entity.Entity_Payment_Item_Calendar;
import com.telvaza.R;

import java.util.ArrayList;

public class AdapterInvestPayment extends CustomBaseAdapter {

    private ArrayList<Entity_Payment_Item_Calendar> mDataList;

    /**
     * Set in the constructor and by setDataList. The values "1" and "2" choose a row background in
     * getView.
     */
    private String persent;


    public AdapterInvestPayment(Context context, ArrayList<Entity_Payment_Item_Calendar> vData, String persent) {
        super(context, vData);
        this.persent = persent;
        this.mDataList = vData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.item_payment_calendar_term, null);
            holder.name = (TextView) convertView.findViewById(R.id.payment_title);
            holder.time = (TextView) convertView.findViewById(R.id.payment_time);
            holder.corpus = (TextView) convertView.findViewById(R.id.payment_corpus);
            holder.income = (TextView) convertView.findViewById(R.id.payment_income);
            holder.period = (TextView) convertView.findViewById(R.id.payment_period);
            holder.ll_dingqi = (LinearLayout) convertView.findViewById(R.id.ll_dingqi);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are read from this adapter's own mDataList, which setDataList can replace.
        Entity_Payment_Item_Calendar item = mDataList.get(position);
        // 是否兑付、是否有背景色
        switch (persent) {
            // "1" selects paymentcalendar_bg and "2" selects paymentcalendar_notbg. A string
            // switch needs persent to be non-null.
            case "1":
                holder.ll_dingqi.setBackgroundResource(R.drawable.paymentcalendar_bg);
                break;
            case "2":
                holder.ll_dingqi.setBackgroundResource(R.drawable.paymentcalendar_notbg);
                break;
            default:
                break;
        }
        holder.name.setText(item.getName());
        holder.time.setText(item.getTime());
        holder.corpus.setText(item.getCorpus());
        holder.income.setText(item.getIncome());
        // The period is shown after a fixed prefix, e.g. period 3 shows as "期数3".
        holder.period.setText("期数" + item.getPeriod());

        return convertView;
    }

    private static class ViewHolder {
        private TextView name;
        private TextView time;
        private TextView corpus;
        private TextView income;
        private TextView period;
        private LinearLayout ll_dingqi;
    }


    /**
     * Replaces the list and the background flag together, then notifyDataSetChanged makes the list
     * view call getView again for the new data.
     */
    public void setDataList(ArrayList<Entity_Payment_Item_Calendar> mDataList,String tag) {
        this.mDataList = mDataList;
        this.persent = tag;
        notifyDataSetChanged();
    }
}

/*
 * Fills one list row per profit record with its title, time and money, reusing row views through a
 * ViewHolder stored in the view's tag. The constructor hands the list to CustomBaseAdapter, and
 * getView reads items back from getDataList by position.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.entity.Entity_ProfitList;
import com.telvaza.R;

import java.util.List;

/**
 * 累计赚取的整存整取信息
 *
 */
public class AdapterAccumulateRegularReward extends CustomBaseAdapter{

    public AdapterAccumulateRegularReward(Context context, List<Entity_ProfitList> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder;
        // Without a recycled row, the layout is inflated and its three text views are cached in
        // the tag so later calls skip findViewById.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.item_accumulate_regular_reward, null);

            holder.type = (TextView) convertView.findViewById(R.id.item_trade_type);
            holder.date = (TextView) convertView.findViewById(R.id.item_trade_date);
            holder.number = (TextView) convertView.findViewById(R.id.item_trade_money);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        Entity_ProfitList entity = (Entity_ProfitList) getDataList().get(position);

        holder.type.setText(entity.getTitle());
        holder.date.setText(entity.getTime());
        // The plus sign is prepended, so a money value of 30.00 shows as "+ 30.00".
        holder.number.setText("+ "+entity.getMoney());

        return convertView;
    }

    public static class ViewHolder{
        public TextView type;
        public TextView date;
        public TextView number;
    }
}

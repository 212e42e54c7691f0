package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: keeps the context, an inflater and the rows; subclasses write getView.
 */
public abstract class CustomBaseAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<?> mDataList;

	public CustomBaseAdapter(Context context, List<?> dataList) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mDataList = dataList;
	}

	public Context getContext() {
		return mContext;
	}

	public LayoutInflater getInflater() {
		return mInflater;
	}

	public List<?> getDataList() {
		return mDataList;
	}

	/**
	 * Swaps in a new row list and redraws the list.
	 */
	public void setDataList(List<?> dataList) {
		this.mDataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}

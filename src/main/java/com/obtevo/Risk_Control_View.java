/*
 * Shows one image, loaded from a URL into an inflated layout, and opens InvestProjectImageDetail
 * when the image is tapped. The flag goes along as "index" and the whole string list as "list"
 * inside a bundle. All state comes from the constructor, which sets the fields before init so that
 * init can load the URL.
 */
package com.obtevo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvaza.InvestProjectImageDetail;
import com.telvaza.R;

import java.io.Serializable;
import java.util.List;

import tools.ImageLoaderUtil;

public class Risk_Control_View extends RelativeLayout implements View.OnClickListener {

	private Context mContext;
	private ImageView iv_risk;
	private String url;
	private List<String> child;
	private int flag;

	public Risk_Control_View(Context context, int flag, String url,
			List<String> child) {
		super(context);
		this.mContext = context;
		this.flag = flag;
		this.url = url;
		this.child = child;
		init();
	}

	private void init() {
		RelativeLayout.inflate(mContext, R.layout.item_risk_control, this);
		iv_risk = (ImageView) findViewById(R.id.iv_risk);
		ImageLoaderUtil.loadImage(url, iv_risk);
		iv_risk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_risk:
			Intent intent = new Intent(mContext, InvestProjectImageDetail.class);
			intent.putExtra("index", flag);
			Bundle bundle = new Bundle();
			// The cast throws ClassCastException when the supplied List implementation is not
			// Serializable; a null list passes through the cast unchanged.
			bundle.putSerializable("list", (Serializable) child);
			intent.putExtra("bundle", bundle);
			mContext.startActivity(intent);
			break;

		default:
			break;
		}
	}
}

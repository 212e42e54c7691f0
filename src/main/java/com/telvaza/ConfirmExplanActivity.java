/*
 * Explains a product before the user confirms an investment. It reads the loan type, the annual
 * rate in percent and an "isGirl" flag from the Intent, labels the product and shows the projected
 * income on 10000 over 30 days. The close icon finishes the screen.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

public class ConfirmExplanActivity extends BaseActivity implements
	OnClickListener 
{
	private ImageView iv_close;
	private Context mContext;
	private TextView tv_type;
	private TextView tv_income;
	protected int mLoanType;
	private double rate;
	private String isGirl;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() 
	{
		setContentView(R.layout.activity_confirm_explan);
		
		initView();
		setListener();
	}

	/**
	 * 设置监听
	 */
	private void setListener()
	{
		iv_close.setOnClickListener(this);
	}
	/**
	 * 初始化界面数据
	 */
	private void initView() 
	{
		mContext = this;
		Intent intent = getIntent();
		mLoanType = intent.getIntExtra("mLoanType", -1);
		rate = intent.getDoubleExtra("rate", -1);
		isGirl = intent.getStringExtra("isGirl");
		iv_close = (ImageView) findViewById(R.id.iv_close);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_income = (TextView) findViewById(R.id.tv_income);
		// Simple interest on 10000 for 30 of 365 days; for rate 12 this is 10000*12*30/100/365 ≈
		// 98.63, which is shown with two decimals.
		double d = 10000 * rate * 30 / 100 / 365;
		// Types 1 to 4 share one path chosen by isGirl, and type 5 gets the new-user label; any
		// other type, including the -1 default, leaves both text views unset.
		switch (mLoanType) 
		{
		case 1:
		case 2:
		case 3:
		case 4:
			// Types 1 to 4 need the isGirl extra, since equals is called on it; only "yes" picks
			// the girls' product label.
			if (isGirl.equals("yes"))
			{
				tv_type.setText("糖果金融女生标  (" + rate + "%)");
				tv_income.setText("预计收益:"+ String.format("%.2f", d) + "元");
				
			}else {
				tv_type.setText("糖果金融定期标  (" + rate + "%)");
				tv_income.setText("预计收益:"+ String.format("%.2f", d) + "元");
			}
			break;
		case 5:
			tv_type.setText("糖果金融新手标  (" + rate + "%)");
			tv_income.setText("预计收益:"+ String.format("%.2f", d) + "元");
			break;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_close:
				finish();
				break;
		}
	}
}

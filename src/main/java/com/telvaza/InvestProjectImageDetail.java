/*
 * Full-screen image viewer that pages through a list of image URLs passed in the intent. It reads
 * the list from the "bundle" extra under "list" and the start position from "index", then builds
 * one zoomable PhotoView per page. A counter and a label show the current page number, and tapping
 * an image closes the viewer.
 */
package com.telvaza;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevo.ZoomViewPager;

import java.util.List;

import tools.ImageLoaderUtil;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class InvestProjectImageDetail extends BaseActivity implements View.OnClickListener {


	private ZoomViewPager vp_images;
	private TextView tv_num;
	private TextView tv_name;
	private int index;
	private List<String> child;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_project_image_detail);
		
		Intent intent = getIntent();
		// Defaults to -1 when the extra is missing. In that case the counter reads "0/n" and the
		// pager is asked for item -1.
		index = intent.getIntExtra("index", -1);
		Bundle bundle = intent.getBundleExtra("bundle");
		// child must be set before initView, which reads child.size() for the counter.
		child = (List<String>) bundle.getSerializable("list");
		
		initView();
		vp_images.setAdapter(new MyAdapter(child));
		// Called after the adapter is set so the pager has pages to move to.
		vp_images.setCurrentItem(index);
		
		vp_images.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Positions start at 0 but are shown starting at 1. For example, position 2 of 5
				// images shows "3/5" and "第3张".
				tv_num.setText((position + 1) + "/" + child.size());
				tv_name.setText("第" + (position + 1) + "张");
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
	}

	private void initView() {
		
		vp_images = (ZoomViewPager) findViewById(R.id.vp_images);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_num.setText((index + 1) + "/" + child.size());
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText("第" + (index + 1) + "张");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}

	/**
	 * 照片适配器
	 */
	private class MyAdapter extends PagerAdapter {
		/**
		 * The adapter checks only this field for null. Image URLs and the page count come from the
		 * activity's child, which is the same list passed in at creation.
		 */
		private List<String> list;

		public MyAdapter(List<String> list) {
			this.list = list;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = null;
			if (list != null) {
				photoView = new PhotoView(container.getContext());
				photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// A dark gray fill behind the image, which FIT_CENTER letterboxes to keep its
				// aspect ratio.
				photoView.setBackgroundColor(Color.parseColor("#434343"));
				
				ImageLoaderUtil.loadImage(child.get(position), photoView);
				photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
					@Override
					public void onPhotoTap(View arg0, float arg1, float arg2) {
						// Tapping inside the photo closes the whole viewer.
						InvestProjectImageDetail.this.finish();						
					}
				});
			}
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The view itself is the page key, so isViewFromObject compares by identity and
			// destroyItem removes it directly.
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return child.size();
		}
	}
}

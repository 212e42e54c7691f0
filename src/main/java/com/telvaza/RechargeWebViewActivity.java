/*
 * Shows a recharge page in a WebView built from HTML passed in the "mData" intent extra, with the
 * "URL" extra as its base address. The page reports its outcome through a JavaScript bridge named
 * "mutual". All setup happens in initActivity. Success sends the user to MainActivity and failure
 * back to UserRechargeActivity, each closing this screen.
 */
package com.telvaza;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 充值页
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class RechargeWebViewActivity extends BaseActivity implements
		View.OnClickListener {

	@SuppressWarnings("unused")
	protected static final String TAG = "WebViewActivity";
	private WebView mWebview;
	private String mUrl;
	private TextView mTitle;
	private Context mContext;
	private String mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_webview);

		mContext = this;
		findViewById(R.id.common_webview_back).setOnClickListener(this);
		mUrl = getIntent().getStringExtra("URL");
		mData = getIntent().getStringExtra("mData");

		mWebview = (WebView) findViewById(R.id.common_webview);
		mTitle = (TextView) findViewById(R.id.common_webview_title);
		mTitle.setText("充值");

		// JavaScript is needed for the bridge below; caching is turned off, and the existing
		// cache, history, form data and find matches are cleared before loading.
		WebSettings setting = mWebview.getSettings();
		setting.setJavaScriptEnabled(true);
		// 设置是否显示网页缩放按钮
		setting.setDisplayZoomControls(true);
		// 设置是否支持变焦
		setting.setSupportZoom(true);
		// 页面合适比例
		setting.setLoadWithOverviewMode(true);
		// 设置缓存模式
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setUseWideViewPort(true);
		mWebview.setWebChromeClient(new WebChromeClient());
		mWebview.setWebViewClient(new WebViewClient() {
		});
		mWebview.clearCache(true);
		mWebview.clearHistory();
		mWebview.clearFormData();
		mWebview.clearMatches();

		mWebview.addJavascriptInterface(new JsObject(), "mutual");
		// The HTML comes from the intent string and is not fetched; mUrl serves only as the base
		// for relative links and the page's origin.
		mWebview.loadDataWithBaseURL(mUrl, mData, "text/html", "utf-8", null);
	}

	@Override
	public void onBackPressed() {
		// Back steps through the WebView's history first and closes only when there is none.
		if (mWebview.canGoBack()) {
			mWebview.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// The page is replaced with empty content before the activity is torn down.
		mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_webview_back:
			if (mWebview.canGoBack()) {
				mWebview.goBack();
			} else {
				finish();
			}
			mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			CookieManager cm = CookieManager.getInstance();
			cm.removeSessionCookie();
			cm.removeAllCookie();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Page script can call callLocalInvite as mutual.callLocalInvite. True opens MainActivity with
	 * source "WithDrawsResult", and false reopens UserRechargeActivity.
	 */
	final class JsObject {
		@JavascriptInterface
		public void callLocalInvite(boolean success) {
			if (success) {
				Intent intent = new Intent(RechargeWebViewActivity.this,
						MainActivity.class);
				intent.putExtra("source", "WithDrawsResult");
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(RechargeWebViewActivity.this,
						UserRechargeActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}
}

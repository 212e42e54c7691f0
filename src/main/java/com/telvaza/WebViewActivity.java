/*
 * Shows one web page in a WebView, taking the start URL, the title and an optional "sign" flag
 * from the launching intent. Links open in the same view, and page scripts reach the app through
 * the JsObject bridge registered as "mutual". The back key and the on-screen back button follow
 * one rule. With a non-empty sign they close at once; otherwise they step back through web history
 * and close only when none is left, clearing the cache directory first.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.umeng.socialize.utils.Log;

import constant.APP;

import java.io.File;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	protected static final String TAG = "WebViewActivity";
	private WebView mWebview;
	private String mUrl;
	private TextView mTitle;
	private Context mContext;
	private String sign;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_webview);
		mContext = WebViewActivity.this;
		findViewById(R.id.common_webview_back).setOnClickListener(this);
		mUrl = getIntent().getStringExtra("URL");
		sign = getIntent().getStringExtra("sign");
		System.out.println("-----------------------" + mUrl);
		mWebview = (WebView) findViewById(R.id.common_webview);
		mTitle = (TextView) findViewById(R.id.common_webview_title);
		mTitle.setText(getIntent().getStringExtra("TITLE"));

		WebSettings setting = mWebview.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setDisplayZoomControls(true);
		setting.setSupportZoom(true);
		setting.setLoadWithOverviewMode(true);
		setting.setUseWideViewPort(true);
		mWebview.setWebChromeClient(new WebChromeClient());
		mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebview.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Records the last navigated URL in mUrl and returns true so the link loads in
				// this view rather than in an outside browser.
				mUrl = url;
				view.loadUrl(url);
				return true;
			}
		});

		mWebview.addJavascriptInterface(new JsObject(), "mutual");
		// Blanks the view first; the start URL is loaded only when the intent supplied a non-empty
		// one.
		mWebview.loadData("", "text/html", null);
		if (!TextUtils.isEmpty(mUrl)) {
			mWebview.loadUrl(mUrl);
		}
	}

	@Override
	public void onBackPressed() {
		if (sign != null && !sign.equals("")) {
			clearCacheFolder(getCacheDir(), System.currentTimeMillis());
			finish();
		} else {
			if (mWebview.canGoBack()) {
				mWebview.goBack();
			} else {
				clearCacheFolder(getCacheDir(), System.currentTimeMillis());
				finish();
			}
		}
	}

	/**
	 * Recursively deletes entries under dir modified before the cutoff, given in milliseconds, and
	 * returns how many deletions succeeded. Callers pass the current time, so almost every
	 * existing entry qualifies.
	 */
	private int clearCacheFolder(File dir, long numDays) {
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					// Children are cleared before the parent's own delete, since a directory can
					// only be deleted once it is empty.
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, numDays);
					}
					if (child.lastModified() < numDays) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	final class JsObject {
		@JavascriptInterface
		public void callLocalInvite() {
			Log.d(TAG, "JsObject called ");
			// A guest goes to the login screen; a signed-in user goes to the extra-income screen
			// with ShowShare set to true.
			if (APP.Instance.mUser == null) {
				startActivity(new Intent(mContext, LoginActivity.class));
			} else {
				startActivity(new Intent(mContext, UserExtraIncomeActivity.class).putExtra("ShowShare", true));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_webview_back:
			if (sign != null && !sign.equals("")) {
				clearCacheFolder(getCacheDir(), System.currentTimeMillis());
				finish();
			} else {
				if (mWebview.canGoBack()) {
					mWebview.goBack();
				} else {
					clearCacheFolder(getCacheDir(), System.currentTimeMillis());
					finish();
				}
			}

			break;
		}
	}
}

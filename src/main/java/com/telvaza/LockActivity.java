/*
 * Shows a lock screen that asks for the gesture pattern saved in the LOCK preferences under
 * LOCK_KEY, which initView decodes with LockPatternView.stringToPattern. onPatternDetected checks
 * each drawing: a match starts MainActivity, and sets redirect fields first when a network is
 * available. A fifth mismatch, or a tap on the forget link, clears the LOCK preferences and opens
 * LoginActivity.
 */
package com.telvaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.obtevo.LockPatternView;

import constant.APP;

import java.util.List;

import tools.UtilsTools;

/**
 * @ClassName: LockActivity
 * @Description: 解锁界面
 */
public class LockActivity extends Activity implements
		LockPatternView.OnPatternListener {
	private static final String TAG = "LockActivity";

	private LockPatternView lockPatternView;

	private String patternString;

	/**
	 * Counts the mismatches for this instance only; it is not saved, so it starts again at 0 each
	 * time the activity is created.
	 */
	private int count = 0;

	private TextView tv_title, tv_Info, tv_forget;

	private Context mContext;

	private List<LockPatternView.Cell> lockPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = LockActivity.this;

		SharedPreferences sp_lock = getSharedPreferences(APP.Instance.LOCK,
				Context.MODE_PRIVATE);
		// Null when no pattern has been saved.
		patternString = sp_lock.getString(APP.Instance.LOCK_KEY, null);

		setContentView(R.layout.activity_lock);
		initView();

	}

	private void initView() {

		lockPattern = LockPatternView.stringToPattern(patternString);
		lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
		tv_title = (TextView) findViewById(R.id.lock_title);
		tv_Info = (TextView) findViewById(R.id.lock_info);
		lockPatternView.setOnPatternListener(this);

		tv_forget = (TextView) findViewById(R.id.tv_forget);
		tv_forget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 清除锁屏密码
				getSharedPreferences(APP.Instance.LOCK, Context.MODE_PRIVATE)
						.edit().clear().commit();
				APP.Instance.mUser = null;
				// 用户没有手动登陆,展示非登陆界面
				APP.Instance.isShowLayer = true;
				Intent forgetIntent = new Intent(LockActivity.this,
						LoginActivity.class);
				startActivity(forgetIntent);
				finish();
			}
		});

	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onPatternStart() {
		tv_Info.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPatternCleared() {

	}

	@Override
	public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

	}

	@Override
	public void onPatternDetected(List<LockPatternView.Cell> pattern) {
		// A drawing with fewer than 4 cells is refused without counting as a failed attempt.
		if (pattern.size() < 4) {
			tv_Info.setText("至少连接4个点，请重试");
			tv_Info.setVisibility(View.VISIBLE);
			clearInput();
		} else {
			// List.equals needs the same size and equal cells in the same order, so the same cells
			// drawn in a different order do not match.
			if (pattern.equals(lockPattern)) {
				Intent intent = new Intent(mContext, MainActivity.class);
				// The redirect extras are set only when a network is there. Any exception,
				// such as a null mUser, is swallowed, and MainActivity starts without extras.
				if (UtilsTools.isNetworkAvailable(LockActivity.this)) {
					try {
						// A nonzero hasInvest value sends "girl" with sub-redirect 1 when sex is
						// 2, and "boy" with sub-redirect 3 otherwise; zero sends "looklook" with
						// sub-redirect 2. Every branch sets mMainReDirection to 1.
						if (APP.Instance.mUser.getHasInvest() != 0
								&& Integer.valueOf(APP.Instance.mUser.getHasInvest()) != null) {
							if (APP.Instance.mUser.getSex() == 2) {// 女生专享
								intent.putExtra("source", "girl");
								APP.Instance.mMainReDirection = 1;
								APP.Instance.mMainSubReDirection = 1;
							} else {// 一般用户
								intent.putExtra("source", "boy");
								APP.Instance.mMainReDirection = 1;
								APP.Instance.mMainSubReDirection = 3;
							}
						} else {
							intent.putExtra("source", "looklook");
							APP.Instance.mMainReDirection = 1;
							APP.Instance.mMainSubReDirection = 2;
						}
					} catch (Exception e) {
					}
				}
				startActivity(intent);
				finish();
			} else {
				// Input stays off until clearInput turns it back on, so no new drawing can start
				// while the wrong one is still shown.
				lockPatternView.disableInput();
				count++;
				// Worked example: the first miss shows 5 − 1 = 4 tries left, and the fifth miss
				// clears the prefs. Unlike the forget link, this path leaves mUser and isShowLayer
				// as they are.
				if (count == 5) {
					// 错误达到五次,清除手势密码并重新登录
					getSharedPreferences(APP.Instance.LOCK,
							Context.MODE_PRIVATE).edit().clear().commit();
					Intent forgetIntent = new Intent(LockActivity.this,
							LoginActivity.class);
					startActivity(forgetIntent);
					finish();
				} else {
					tv_Info.setText("输入错误," + "您还可以输入" + (5 - count) + "次");
					tv_Info.setVisibility(View.VISIBLE);
					clearInput();
				}

			}

		}

	}

	private void clearInput() {

		// The Handler uses the looper of the calling UI thread, so the reset runs on that thread
		// after 300 ms and the wrong drawing stays visible until then.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				lockPatternView.clearPattern();
				lockPatternView.enableInput();
			}
		}, 300);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event finishes the activity and is consumed, so the empty
		// onBackPressed does not run for that press; repeats return false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			return true;
		} else {
			return false;

		}
	}
}

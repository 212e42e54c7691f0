/*
 * Sets a gesture password in two steps: the user draws a pattern, then draws it again to confirm.
 * The step field picks what updateView shows, and choosedPattern holds the first drawing until it
 * is confirmed or reset. On a match, the pattern string is saved under LOCK_KEY and the phone from
 * the USER preferences under IS_LOCKED, then the TYPE extra picks the next screen. The back button
 * does nothing here.
 */
package com.telvaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obtevo.LockPatternView;

import constant.APP;

import java.util.ArrayList;
import java.util.List;

import tools.UtilsTools;

/**
 * @ClassName: LockSetupActivity
 * @Description: 手势密码设置界面
 */
public class LockSetupActivity extends Activity implements
		LockPatternView.OnPatternListener, View.OnClickListener {
	private static final String TAG = "LockSetupActivity";

	private LockPatternView lockPatternView;

	private TextView titleText;
	private TextView buttomText;
	private TextView titleInfo;
	private Context mContext;
	/**
	 * Null during step 1; during step 2 it holds a copy of the first valid drawing, which each
	 * confirmation is compared against.
	 */
	private List<LockPatternView.Cell> choosedPattern;

	private int step = 1;// "步骤变量"

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_setup);
		mContext = LockSetupActivity.this;
		init();

		// The default is -1 when the extra is absent; it is read after init() but is used only
		// once a drawing is confirmed.
		tYPE = getIntent().getIntExtra("TYPE", -1);

	}

	private int tYPE;

	private void init() {
		lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
		lockPatternView.setOnPatternListener(this);

		buttomText = (TextView) findViewById(R.id.lock_set_buttom_tv);
		buttomText.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.lock_set_title);
		titleInfo = (TextView) findViewById(R.id.lock_set_info);

		updateView();
	}

	private void updateView() {
		switch (step) {
		// Step 1 clears choosedPattern, so the next valid drawing becomes the first pattern; the
		// reset text is not clickable in this step.
		case 1:// 第一步如果仅仅被初始化或者重置后回到的第一步
			choosedPattern = null;
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			titleText.setText("设置手势密码");
			buttomText.setText("手势密码将在您开始程序时启动");
			buttomText.setClickable(false);
			break;

		case 2:
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			titleText.setText("请确认手势密码");
			buttomText.setClickable(true);
			buttomText.setText("重新设置");
			break;

		}

	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lock_set_buttom_tv:
			// Goes back to step 1, which drops the first drawing and hides any message.
			step = 1;
			titleInfo.setVisibility(View.GONE);
			updateView();
			break;

		}
	}

	@Override
	public void onPatternStart() {
		titleInfo.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPatternCleared() {
	};

	@Override
	public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

	}

	@Override
	public void onPatternDetected(List<LockPatternView.Cell> pattern) {
		Log.d(TAG, "onPatternDetected");
		// A drawing that is too short only shows the message; the step, choosedPattern and the
		// drawing on screen stay as they are.
		if (pattern.size() < 4) {
			titleInfo.setText("至少连接4个点，请重试");
			titleInfo.setVisibility(View.VISIBLE);
		} else {
			if (choosedPattern == null) {
				choosedPattern = new ArrayList<LockPatternView.Cell>(pattern);
				step = 2;
				// 这里让停留一段时间然后在重置视图
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						updateView();
					}
				}, 300);
			} else if (choosedPattern.equals(pattern)) {
				SharedPreferences sp_lock = getSharedPreferences(
						APP.Instance.LOCK, Context.MODE_PRIVATE);
				sp_lock.edit()
						.putString(APP.Instance.LOCK_KEY,
								LockPatternView.patternToString(choosedPattern))
						.commit();
				// Saves an empty string under IS_LOCKED when the USER preferences have no PHONE.
				String phone = getSharedPreferences("USER",Context.MODE_PRIVATE).getString("PHONE", "");
				sp_lock.edit().putString(APP.Instance.IS_LOCKED, phone).commit();
				// 按传入的类型决定设置完成后跳转的界面
				switch (tYPE) {
				case -1:
					APP.Instance.isShowLayer = false;
					startActivity(new Intent(mContext, MainActivity.class));
					break;
				case 1:
					UtilsTools.MsgBox(mContext, "手势密码修改成功");
					startActivity(new Intent(mContext, UserInfoActivity.class));
					break;
				case 8193:
					APP.Instance.isShowLayer = true;
					startActivity(new Intent(mContext,
							RegisterCompleteActivity.class));
					finish();
					break;
				case 8195:
					APP.Instance.isShowLayer = true;
					startActivity(new Intent(mContext,
							UserSystemMessageActivity.class));
					finish();
					break;
				case 8196:
					APP.Instance.isShowLayer = true;
					startActivity(new Intent(mContext,
							UserExtraIncomeActivity.class));
					finish();
					break;
				case 8197:
					APP.Instance.isShowLayer = true;
					startActivity(new Intent(mContext, MainActivity.class));
					break;
				}
				finish();
			} else {
				// The step stays 2 and choosedPattern is kept, so after the delay the view clears
				// and the user tries to confirm the same first pattern again.
				titleInfo.setText("与上次绘制不一致，请重新绘制");
				titleInfo.setVisibility(View.VISIBLE);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						updateView();
					}
				}, 300);
			}

		}

	}

}

/*
 * Runs the app's main tabbed screen, which hosts four fragments in one frame and switches between
 * them by hiding every created fragment and then showing or adding the requested one. On setup it
 * asks the server for the latest version through Volley. When the server reports a version, a
 * dialog can start a background download whose progress reaches the main thread through a weakly
 * held Handler, and the APK is installed only if its package and signatures match this app. Each
 * resume reloads the user, which can reveal a panel asking the user to withdraw a balance; the
 * withdrawal goes through a server request and then the payment SDK, whose callback reloads the
 * user. Static fields such as goInvest, mContext and the progress dialog are shared with other
 * screens and with the static handler and install code.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.TgDialog_double_two;
import com.obtevo.TgDialog_man_update;
import com.obtevo.TgDialog_progress;
import com.entity.Entity_Return;
import com.entity.Entity_SumapayReturn;
import com.entity.Entity_User;
import com.entity.Entity_Version;
import com.torsazo.callback.onCallBackListener;
import com.telvaza.fragment.ChildFragmentCurrent;
import com.telvaza.fragment.ChildFragmentRegular;
import com.telvaza.fragment.Fragment_Main_New;
import com.telvaza.fragment.Fragment_User;
import com.umeng.socialize.utils.Log;

import constant.APP;
import constant.SysConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import tools.AppTools;
import tools.UtilsTools;

public class MainActivity extends BaseActivity implements View.OnClickListener ,onCallBackListener {
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	protected static final String TAG = "MainActivity";
	public static boolean isForeground = false;
	// ----
	private static Context mContext;
	/**
	 * Time in ms of the last back press that showed the exit hint; starting at 0 means the first
	 * press always shows the hint.
	 */
	private long exitTime = 0;
	/**
	 * Tab fragments stay null until switchTo first creates them or initActivity finds them by tag.
	 */
	public Fragment_Main_New fragment1;
	private ChildFragmentCurrent fragment2;
	public ChildFragmentRegular fragment3;
	public Fragment_User fragment4;
	// -----
	private ImageView iv_1, iv_2, iv_3, iv_4;
	private TextView tv_1, tv_2, tv_3, tv_4;
	public int mFragmmentHeight = 0, mFragmmentWidth = 0;
	/**
	 * onResume reads this and resets it to 0: the values 1, 3 and 4 select that tab, and any other
	 * value leaves the current tab as it is.
	 */
	public static int goInvest=0; //0 页面初始化，1 返回首页，3:返回懂得理财  
	/**
	 * Set in initActivity before the first switchTo, which uses them to colour the tab labels.
	 */
	private static int COLOR_MAIN, COLOR_TEXT;
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	// -------
	private SharedPreferences preferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// -------以下是第一次进入系统需要进行的操作-------
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_main);
		mContext = this;
		COLOR_TEXT = mContext.getResources().getColor(R.color.text_middle);
		COLOR_MAIN = mContext.getResources().getColor(R.color.main);
		// Assigned before initWidget, which reads UserFlag and may write versionChannel to this
		// file.
		preferences = mContext.getSharedPreferences("USER", Context.MODE_PRIVATE);
		initWidget();
		// Looking up by tag reuses fragments the FragmentManager restored after the activity was
		// recreated, so switchTo shows them instead of adding a second fragment under the same
		// tag.
		fragment1 = (Fragment_Main_New) getSupportFragmentManager().findFragmentByTag("fragment1");
		fragment2 = (ChildFragmentCurrent) getSupportFragmentManager().findFragmentByTag("fragment2");
		fragment3 = (ChildFragmentRegular) getSupportFragmentManager().findFragmentByTag("fragment3");
		fragment4 = (Fragment_User) getSupportFragmentManager().findFragmentByTag("fragment4");
		// Runs after the lookups because switchTo(1) decides between add and show from these
		// fields.
		initData();
	}

	/**
	 * Starts the version check, keeps the "source" extra in the static stringExtra and opens tab
	 * 1.
	 */
	private void initData() {
		API_app_version();
		stringExtra = getIntent().getStringExtra("source");
		switchTo(1);
	}
	
	/**
	 * Does nothing when no user is logged in. Otherwise it fetches the user by id, replaces
	 * APP.Instance.mUser on code 0 and redraws the balance panel. Other codes are ignored without
	 * a message, and network errors show one.
	 */
	private void API_user_getinfo() {
		if (APP.Instance.mUser == null) {
			return;
		}
		StringRequest stringRequest = new StringRequest(SysConfig.User_Getinfo + "?userId=" + APP.Instance.mUser.getId(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "initUser -> " + response);
				Entity_Return Re = new Entity_Return(response);
				if (Re.getCode() == 0) {
					APP.Instance.mUser = new Entity_User(Re.getData());
					showJdpayJointly();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		});
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	protected void initWidget() {
		findViewById(R.id.main_action_1).setOnClickListener(this);
		findViewById(R.id.main_action_2).setOnClickListener(this);
		findViewById(R.id.main_action_3).setOnClickListener(this);
		findViewById(R.id.main_action_4).setOnClickListener(this);

		iv_1 = (ImageView) findViewById(R.id.main_image_1);
		iv_2 = (ImageView) findViewById(R.id.main_image_2);
		iv_3 = (ImageView) findViewById(R.id.main_image_3);
		iv_4 = (ImageView) findViewById(R.id.main_image_4);

		tv_1 = (TextView) findViewById(R.id.main_tv_1);
		tv_2 = (TextView) findViewById(R.id.main_tv_2);
		tv_3 = (TextView) findViewById(R.id.main_tv_3);
		tv_4 = (TextView) findViewById(R.id.main_tv_4);
		
		//丰付相关
		rl_jdpayJointly = (RelativeLayout) findViewById(R.id.rl_jdpayJointly);
		bt_Withdrawals = (Button) findViewById(R.id.bt_Withdrawals);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		
		bt_Withdrawals.setOnClickListener(this);
		// UserFlag defaults to true, so the dot on tab 4 shows until a logged-in user opens that
		// tab.
		boolean showPoint = preferences.getBoolean("UserFlag", true);

		// The channel name from the manifest metadata selects a versionChannel number stored in
		// the USER preferences. "offical", unknown names and the empty result of getMainKey leave
		// any stored value unchanged.
		switch (getMainKey(this)) {
		case "offical":
			break;
		case "pp": // PP助手
			preferences.edit().putInt("versionChannel", 16).commit();
			break;
		case "baidu": // 百度
			preferences.edit().putInt("versionChannel", 5).commit();
			break;
		case "vivo": // vivo
			preferences.edit().putInt("versionChannel", 7).commit();
			break;
		case "wandoujia": // 豌豆荚
			preferences.edit().putInt("versionChannel", 6).commit();
			break;
		case "meizu": // 魅族
			preferences.edit().putInt("versionChannel", 8).commit();
			break;
		case "dianxin": // 中国电信
			preferences.edit().putInt("versionChannel", 12).commit();
			break;
		case "liantong": // 中国联通
			preferences.edit().putInt("versionChannel", 11).commit();
			break;
		case "yidong": // 中国移动
			preferences.edit().putInt("versionChannel", 10).commit();
			break;
		case "360": // 360手机助手
			preferences.edit().putInt("versionChannel", 4).commit();
			break;
		case "yingyongbao": // 应用宝
			preferences.edit().putInt("versionChannel", 9).commit();
			break;
		case "huawei": // 华为手机
			preferences.edit().putInt("versionChannel", 2).commit();
			break;
		case "xiaomi": // 小米手机
			preferences.edit().putInt("versionChannel", 1).commit();
			break;
		case "oppo": // OPPO手机
			preferences.edit().putInt("versionChannel", 3).commit();
			break;
		case "kuhua":
			preferences.edit().putInt("versionChannel", 17).commit();
			break;
		case "zhanhui": // 展会
			preferences.edit().putInt("versionChannel", 19).commit();
			break;
		case "huisuoping":
			preferences.edit().putInt("versionChannel", 23).commit();
			break;
		case "liuliangbao":
			preferences.edit().putInt("versionChannel", 21).commit();
			break;
		default:
			break;
		}

		// 0 and 4 are View.VISIBLE and View.INVISIBLE, so the dot keeps its layout space while
		// hidden.
		findViewById(R.id.main_image_4_point).setVisibility(showPoint ? 0 : 4);
	}

	/**
	 * Example: the first switchTo(2) hides fragment1, creates ChildFragmentCurrent and adds it to
	 * frame_content as "fragment2". Later calls only show it. An index outside 1–4 hides
	 * everything and removes the highlight from every tab.
	 */
	public void switchTo(int i) {
		FragmentTransaction mFragmentTrans = getSupportFragmentManager().beginTransaction();
		hideFragments(mFragmentTrans);
		switch (i) {
		case 1:
			if (fragment1 == null) {
				fragment1 = new Fragment_Main_New();
				mFragmentTrans.add(R.id.frame_content, fragment1, "fragment1");
			} else {
				mFragmentTrans.show(fragment1);
			}
			break;
		case 2:
			if (fragment2 == null) {
				fragment2 = new ChildFragmentCurrent();
				mFragmentTrans.add(R.id.frame_content, fragment2, "fragment2");
			} else {
				mFragmentTrans.show(fragment2);
			}
			break;
		case 3:
			if (fragment3 == null) {
				fragment3 = new ChildFragmentRegular();
				mFragmentTrans.add(R.id.frame_content, fragment3, "fragment3");
			} else {
				mFragmentTrans.show(fragment3);
			}
			break;
		case 4:
			if (fragment4 == null) {
				fragment4 = new Fragment_User();
				mFragmentTrans.add(R.id.frame_content, fragment4, "fragment4");
			} else {
				mFragmentTrans.show(fragment4);
			}
			break;
		}
		mFragmentTrans.commit();

		// All four icons and labels are restyled on every call, so only tab i keeps the selected
		// drawable and the main colour.
		iv_1.setBackgroundResource(i == 1 ? R.drawable.main_select : R.drawable.main_not_select);
		tv_1.setTextColor(i == 1 ? COLOR_MAIN : COLOR_TEXT);

		iv_2.setBackgroundResource(i == 2 ? R.drawable.invest_select : R.drawable.invest_not_select);
		tv_2.setTextColor(i == 2 ? COLOR_MAIN : COLOR_TEXT);

		iv_3.setBackgroundResource(i == 3 ? R.drawable.discover_select : R.drawable.discover_not_select);
		tv_3.setTextColor(i == 3 ? COLOR_MAIN : COLOR_TEXT);

		iv_4.setBackgroundResource(i == 4 ? R.drawable.user_select : R.drawable.user_not_select);
		tv_4.setTextColor(i == 4 ? COLOR_MAIN : COLOR_TEXT);

	}

	/**
	 * Only fragments that were already created are hidden; null ones are skipped.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (fragment1 != null) {
			transaction.hide(fragment1);
		}
		if (fragment2 != null) {
			transaction.hide(fragment2);
		}
		if (fragment3 != null) {
			transaction.hide(fragment3);
		}
		if (fragment4 != null) {
			transaction.hide(fragment4);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_action_1:
			switchTo(1);
			break;
		case R.id.main_action_2:
			APP.Instance.isShowLayer = false;
			switchTo(2);
			break;
		case R.id.main_action_3:
			switchTo(3);
			break;
		case R.id.main_action_4:
			// Without a login this only switches tabs. With a login it counts visits in
			// UserAutomatic and stores UserFlag false, so the dot stays hidden on later launches
			// too.
			if (APP.Instance.mUser == null) {
				switchTo(4);
				APP.Instance.isShowLayer = false;
			} else {
				if (APP.Instance.mUser != null) {
					int i = preferences.getInt("UserAutomatic", 0);
					i = i + 1;
					preferences.edit().putInt("UserAutomatic", i).commit();
				}
				preferences.edit().putBoolean("UserFlag", false).commit();
				findViewById(R.id.main_image_4_point).setVisibility(4);
				APP.Instance.isShowLayer = false;
				switchTo(4);
			}
			break;
		case R.id.bt_Withdrawals: //丰付提现
			// The balance text may carry thousands separators: "1,234.50" becomes 1234.5 before it
			// is sent.
			Double money;
			if (balance_fengfu.contains(",")) {
				String replace = balance_fengfu.replace(",", "");
				money = Double.valueOf(replace);
			}else {
				money = Double.valueOf(balance_fengfu);
			}
			// Stays disabled until the request answers, so repeated taps do not send more
			// withdrawal requests; every listener path enables it again.
			bt_Withdrawals.setEnabled(false);
			API_finance_withdraw_force(money);
			break;
		}
	}

	/**
	 * 更新提现信息
	 * @param money
	 */
	private void API_finance_withdraw_force(final Double money) {
		// Posts userId, money and platform 6 as form fields. On code 0 it passes the response data
		// to function_withdraw; otherwise it shows the server's message.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, SysConfig.Finance_Withdraw2force, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "API_finance_withdraw_force" + response);
				Entity_Return Re = new Entity_Return(response);
				if (Re.getCode() == 0) {
					function_withdraw(Re.getData());
					// From here the payment SDK's modal progress dialog blocks a second tap.
					bt_Withdrawals.setEnabled(true);
				}else {
					bt_Withdrawals.setEnabled(true);
					UtilsTools.MsgBox(mContext,Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				bt_Withdrawals.setEnabled(true);
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// Volley calls getParams when it builds the body, so mUser is read at send time,
				// not when the request object is created.
				map.put("userId", APP.Instance.mUser.getId()+"");
				map.put("money", ""+String.valueOf(money));
				map.put("platform", "6")	;
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**
	 * 发起丰付提现
	 * @param data
	 */
	private void function_withdraw(String data) {
	        // The JSON data is turned into a string map for the payment SDK. This activity is
	        // passed as the onCallBackListener whose receiveDataFromPayment handles the result.
	        Map<String, String> map = AppTools.JsonToMap(data);
	        APP.Instance.mSumaPaySDK.startService(map, mContext, this, this);
	}
	
	// -------升级程序-------
	private static TgDialog_progress dialog_p;
	/**
	 * Written by the download thread and read by MyHandler on the main thread. It is static
	 * because the handler class and installApk are static.
	 */
	private static int progress;
	protected static final int DOWNLOADING = 1;
	protected static final int DOWNLOAD_FINISH = 2;
	/**
	 * Information holds the encoded device summary sent with the version check, and stringExtra
	 * holds the "source" intent extra.
	 */
	public static String Information,stringExtra;

	protected Entity_Version mVersion;

	/**
	 * Shows the wait indicator and hides it on either outcome. OptUpdate runs only on code 0 with
	 * a non-null version string.
	 */
	private void API_app_version() {
		startwaitProcess();
		// Uri.encode escapes characters that base64 can produce, such as +, / and =, so they
		// survive in the query string.
		Information = getAppInfo();
		StringRequest stringRequest = new StringRequest(
				SysConfig.App_version + "?platform=1&clienttype=1" + "&information=" + Uri.encode(Information), 
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, response);
						stopwaitProcess();
						Entity_Return Re = new Entity_Return(response);
						if (Re.getCode() == 0) {
							mVersion = new Entity_Version(Re.getData());
							if (mVersion != null && mVersion.getVersion() != null) {
								OptUpdate();
							}
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						stopwaitProcess();
						UtilsTools.MsgBox(mContext, getString(R.string.network_error));
					}
				}
			);
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	protected void OptUpdate() {
		// The server version goes first and the installed version name second. A true result shows
		// the dialog, and update_type 2 makes it forced.
		if (UtilsTools.CompareAppVersion(mVersion.getVersion(), UtilsTools.GetAppVersion(mContext))) {
			showUpdateDialog(mVersion.getUpdate_type() == 2);
		}
	}
	
	/**
	 * The forced dialog has one button and cannot be cancelled, so the download is the only way
	 * on. The optional dialog can be closed with its cancel button or with back.
	 */
	private void showUpdateDialog(boolean isForced) {
		if (isForced) {/* 当前版本强制升级 */
			TgDialog_man_update dialog = new TgDialog_man_update(mContext) {
				@Override
				public void onClickButton() {
					downloadApk();
				}
			};
			dialog.show();
			dialog.setTitle("发现新版本" + mVersion.getVersion());
			dialog.setMsg(mVersion.getDescription());
			dialog.setBtn("立即更新");
			dialog.setCancelable(false);
		} else {
			TgDialog_double_two dialog = new TgDialog_double_two(mContext) {
				@Override
				public void onClickOkButton() {
					downloadApk();
				}
				@Override
				public void onClickCancelButton() {
					dismiss();
				}
			};
			dialog.show();
			dialog.setTitle("发现新版本" + mVersion.getVersion());
			dialog.setMsg(mVersion.getDescription());
			dialog.setBtn_ok("立即更新");
			dialog.setCancelable(true);
		}
	}
	
	private void downloadApk() {
		// Kept in a static field so the download thread and MyHandler can reach it.
		dialog_p = new TgDialog_progress(mContext,false) {
		};
		dialog_p.show();
		new downloadApkThread().start();
	}
	
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			try {
				// Nothing is downloaded when external storage is not mounted; the progress dialog
				// is still dismissed at the end of run.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					File dir = new File(SysConfig.Cache);
					if (!dir.exists()) {
						// mkdir creates only the last directory of SysConfig.Cache; a missing
						// parent makes the later FileOutputStream fail with an IOException.
						dir.mkdir();
					}
					URL url = new URL(mVersion.getUrl());
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					InputStream is = null;
					FileOutputStream fos = null;
					try {
					conn.connect();
					// Taken from the Content-Length header and used as the denominator for
					// progress.
					int length = conn.getContentLength();
					is = conn.getInputStream();

					File apkFile = new File(SysConfig.Cache, SysConfig.AppName);
					fos = new FileOutputStream(apkFile);

					int count = 0;
					byte[] buf = new byte[1024];
					while (true) {
						int numread = is.read(buf);
						count += numread;
						// Example: 51200 of 102400 bytes gives 0.5 × 100 = 50.
						progress = (int) (((float) count / length) * 100);
						mHandler.sendEmptyMessage(DOWNLOADING);
						// read returns -1 at the end of the stream. That posts DOWNLOAD_FINISH
						// after the last progress message, and the handler then installs.
						if (numread <= 0) {
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						fos.write(buf, 0, numread);
						// Stops after writing the current chunk when cancelUpdate is set, without
						// posting DOWNLOAD_FINISH, so nothing is installed.
						if (cancelUpdate)
							break;
					}
					} finally {
						// Streams and connection are closed even when reading fails. The
						// IOException then reaches the outer catch, which only prints it.
						if (fos != null) {
							fos.close();
						}
						if (is != null) {
							is.close();
						}
						conn.disconnect();
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reached after success, failure or unmounted storage alike.
			dialog_p.dismiss();
		}

	};
	private boolean cancelUpdate = false;
	/**
	 * Created together with the activity on the main thread, so its messages are handled there.
	 */
	private final Handler mHandler = new MyHandler(this);

	private static class MyHandler extends Handler {
		/**
		 * A weak reference keeps queued messages from holding a finished activity; messages that
		 * arrive after it is collected are dropped.
		 */
		private final WeakReference<MainActivity> mActivity;

		public MyHandler(MainActivity activity) {
			mActivity = new WeakReference<MainActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (mActivity.get() == null) {
				return;
			}

			switch (msg.what) {
			case DOWNLOADING:
				// Reads the static progress the download thread last wrote, so quick updates may
				// skip values.
				dialog_p.setmProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				installApk();
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Opens the package installer for the cached APK only when the file exists and passes the
	 * signature check; a file that fails is deleted. The process is then ended.
	 */
	private static void installApk() {
		File apkfile = new File(SysConfig.Cache, SysConfig.AppName);
		if (!apkfile.exists()) {
			return;
		}
		if (!isSignedLikeThisApp(apkfile)) {
			apkfile.delete();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		mContext.startActivity(i);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Returns true only when the archive parses, names this app's package and has a signature
	 * array equal, element by element and in the same order, to the installed app's. Any missing
	 * piece gives false.
	 */
	private static boolean isSignedLikeThisApp(File apkFile) {
		PackageManager pm = mContext.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !mContext.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	

	public void exit() {
		// Example: a press at 10000 ms after one at 9000 finishes the activity; after one at 7000
		// it shows the hint and records 10000.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			UtilsTools.MsgBox(mContext, "再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		exit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// User info is reloaded on every resume, so the balance panel follows the server after a
		// payment or another screen.
		API_user_getinfo();
		if (goInvest==3) {
			// Each handled value is also stored in mMainReDirection, and goInvest is reset so the
			// redirect happens only once.
			APP.Instance.mMainReDirection = 3;
			switchTo(3);
			goInvest = 0;
		}
		if (goInvest==4) {
			APP.Instance.mMainReDirection = 4;
			switchTo(4);
			goInvest = 0;
		}
		if (goInvest==1) {
			APP.Instance.mMainReDirection = 1;
			switchTo(1);
			goInvest = 0;
		}
	}
	

	/** ---- 丰付相关 ---- **/
	private String balance_fengfu;
	private RelativeLayout rl_jdpayJointly;
	private TextView tv_tips;
	private Button  bt_Withdrawals;

	/** ---- 显示丰付相关信息,判断 ---- **/
	private void showJdpayJointly() {
		// The panel shows when the balance, with commas removed, contains a dot and parses above
		// 3: "1,234.50" shows it and "2.00" hides it. A balance without a dot leaves its
		// visibility unchanged, and no user hides it. The tip repeats the original text with its
		// commas.
		if (APP.Instance.mUser != null) {
			balance_fengfu = APP.Instance.mUser.getBalance_fengfu();
			if (balance_fengfu.contains(",")) {
				String replace = balance_fengfu.replace(",", "");
				if (replace.contains(".")) {
					float i = Float.parseFloat(replace);
					if (i > 3) {
						rl_jdpayJointly.setVisibility(View.VISIBLE);
						tv_tips.setText("为了相应监管要求，保障投资人安全，需要您将丰付账户的"+balance_fengfu+"元全部提现，此次提现的手续费由平台承担。");
					}else {
						rl_jdpayJointly.setVisibility(View.GONE);
					}
				}
			}else {
				if (balance_fengfu.contains(".")) {
					float i = Float.parseFloat(balance_fengfu);
					if (i > 3) {
						rl_jdpayJointly.setVisibility(View.VISIBLE);
						tv_tips.setText("为了响应监管要求，保障投资人安全，需要您将丰付账户的"+balance_fengfu+"元全部提现，此次提现的手续费由平台承担。");
					}else {
						rl_jdpayJointly.setVisibility(View.GONE);
					}
				}
			}
		} else {
			rl_jdpayJointly.setVisibility(View.GONE);
		}
	}

	@Override
	public void receiveDataFromPayment(String data) {
		Log.d(TAG, "call back ->" +data);
		Entity_SumapayReturn Re = new Entity_SumapayReturn(data);
		// Success needs result "0" and msg_result "00000". The user is then reloaded, which hides
		// the panel once the balance is 3 or less. Other results are only logged.
		if (Re.getResult().equals("0") && Re.getMsg_result().equals("00000")) {
			UtilsTools.MsgBox(mContext, "提现成功！");
			API_user_getinfo();
		}
	}
	
	/** ---- 读取友盟渠道号 ---- **/
	public static String getMainKey(Context ctx) {
		// Stays "" when the package has no metadata bundle or the lookup fails.
		String mChanel = "";
		String pkName = ctx.getPackageName();
		try {
			PackageManager pm = ctx.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(pkName,
					PackageManager.GET_META_DATA);
			Bundle bd = appInfo.metaData;
			if (bd != null) {
				Object mKeyO = bd.get("UMENG_CHANNEL");
				mChanel = mKeyO.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return mChanel;
	}
	
	
	/**
	 * Joins platform, version name, OS release and device model with "#" and returns them
	 * base64-encoded without line breaks, or null if anything throws.
	 */
	public String getAppInfo() {

		try {
			String versionName = UtilsTools.GetAppVersion(this);// 版本名
			String mySource = "platform=6" +
					"#versionName=" + versionName + // 版本名称
					"#version="
					+ Build.VERSION.RELEASE +

					"#Model=" + Build.MODEL;
			return Base64.encodeToString(mySource.getBytes(),
					Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

}

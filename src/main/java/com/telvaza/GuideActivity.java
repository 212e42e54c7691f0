/*
 * Splash screen that picks the next screen after a 1.5-second delay and, meanwhile, refreshes a
 * cached boot image for later launches. It shows the image saved under SysConfig.Cache when one
 * can be decoded, and otherwise the bundled guide drawable. It then asks the server for the
 * current boot image URL, and downloads and saves the image only when that URL differs from the
 * one stored in the "USER" preferences. The preferences, nativeBootUrl and bootUrl fields are
 * shared by these steps. initApp must run before the image is set, and the URL response must
 * arrive before StartDownloadImg or saveFile can use bootUrl.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Return;
import com.umeng.socialize.utils.Log;

import constant.APP;
import constant.SysConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;
import tools.UtilsTools;

public class GuideActivity extends BaseActivity{

	protected static final String TAG = "GuideActivity";
	private SharedPreferences preferences;
	private int getAppVersionCode;
	private int code;
	private Context mContext;
	private ImageView mImageView;
	private String nativeBootUrl;
	/**
	 * The same file name is read at startup and written by saveFile, so a downloaded image only
	 * appears on the next launch.
	 */
	private String mFileName = "bootimg.jpg";
	/**
	 * Set by the boot-image response and read later by StartDownloadImg (as the URL) and saveFile
	 * (as the value to store), so both depend on that response having run first.
	 */
	private String bootUrl = null;

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_guide);
		mContext = this;
		// initApp binds mImageView and loads nativeBootUrl, so it must come before the image
		// lookup below and before the request that compares URLs.
		initApp();
		//下载图片路径..
		Drawable mDrawable = Drawable.createFromPath(SysConfig.Cache + "/" + mFileName);
		if( mDrawable!= null ){
			mImageView.setImageDrawable(mDrawable);
		}else
		{
			mImageView.setBackgroundResource(R.drawable.app_guide);
		}
		
		// Runs alongside the delayed navigation; the result only updates the cached file and
		// stored URL and never changes the image already shown.
		API_boot_img();
	}

	//下载图片...
	
	private void API_boot_img() {
		
		StringRequest stringRequest = new StringRequest(SysConfig.BOOT_IMG + "?platform=1", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "API_bootimg ->" + response);
				Entity_Return Re = new Entity_Return(response);
				
				// Code 0 means success; any other code shows the server's message instead.
				if( Re.getCode() == 0 )
				{
					String data = Re.getData();
					try {
						JSONObject object = new JSONObject(data);
						bootUrl = object.getString("url");
						
						if( !TextUtils.isEmpty(bootUrl) ){
							
							// nativeBootUrl defaults to "" when nothing was saved, so on first run
							// any non-empty URL triggers a download; a URL equal to the stored one
							// skips it.
							if( !nativeBootUrl.equals(bootUrl)){
								StartDownloadImg();
							}
						}
					} catch (JSONException e) {
						
						e.printStackTrace();
					}
					
					
				}else{
					
					UtilsTools.MsgBox(mContext, Re.getMessage());
					
				}
			
			}}, null);

		APP.Instance.mVollyQueue.add(stringRequest);
		
	}

	protected void StartDownloadImg() {
		
		// Volley decodes the image scaled to fit within 1080×1920 using RGB_565, which takes half
		// the memory per pixel of ARGB_8888.
		ImageRequest  imageRequest  = new ImageRequest(bootUrl, 
			
			  new Response.Listener<Bitmap>() {
			    	  
		           @Override
	                public void onResponse(Bitmap response) {
	            	   
	            	   try {
						saveFile(response, mFileName);
					} catch (IOException e) {
						e.printStackTrace();
					}
	            	   
	              }
	            
	          }, 1080, 1920,Bitmap.Config.RGB_565,null);
		
		APP.Instance.mVollyQueue.add(imageRequest);
		
	}
	// 根据登录和锁定状态决定跳转页面
	private void initApp() {
		// 往userinfo中取数据
		mImageView = (ImageView)findViewById(R.id.guide_img);
		// Compared later with the stored "versionCode" to decide whether the welcome screen is
		// shown.
		getAppVersionCode = UtilsTools.GetAppVersionCode(mContext);
		preferences = mContext.getSharedPreferences("USER",
				Context.MODE_PRIVATE);

		String phone = preferences.getString("PHONE", "");
		String pwd = preferences.getString("PWD", "");
		
		nativeBootUrl = preferences.getString("bootUrl", "");

		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				APP.Instance.LOCK, Context.MODE_PRIVATE);
		
		String isLocked = sharedPreferences.getString(APP.Instance.IS_LOCKED, "");

		// The locked path needs three things: a saved phone, a saved password, and a lock record
		// equal to that phone. Every other case takes the unlocked path.
		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
			if (isLocked.equals(phone)) {
				// Auto-login is started only on the locked path, before the delayed switch to the
				// lock or main screen.
				AppTools.CheckAutoLogin(mContext);
				SwitchbyIsLocked(true);
			} else {
				SwitchbyIsLocked(false);
			}
		} else {// 未登录
			SwitchbyIsLocked(false);
		}
	}

	// 是否锁定，还需要网络
	private void SwitchbyIsLocked(final boolean islocked) {

		// The Handler is created on the UI thread, so the Runnable runs there after 1500 ms and
		// can start activities directly.
		new Handler().postDelayed(new Runnable() {

					public void run() {
						if (islocked) {
							// For a locked account, a network leads to
							// the lock screen, and no network to the main screen.
							if (UtilsTools.isNetworkAvailable(GuideActivity.this)) {
								startActivity(new Intent(mContext,
										LockActivity.class));
							} else {
								startActivity(new Intent(mContext,
										MainActivity.class));
							}
						} else {// 去WelcomeActivity
							// The stored value defaults to 0, so a first install with a positive
							// version code shows WelcomeActivity once and records that code. Later
							// launches with the same code go to MainActivity with the "source"
							// extra.
							code = preferences.getInt("versionCode", 0);
							if(getAppVersionCode > code){
								preferences.edit().putInt("versionCode", getAppVersionCode).commit();
								Intent welIntent = new Intent(mContext, WelcomeActivity.class);
								startActivity(welIntent);
							}else {
								//来自导航页 看看里面
								startActivity(new Intent(mContext,MainActivity.class).putExtra("source", "looklook"));
							}
						}
						// Closing the splash means Back from the next screen doesn't return here.
						finish();
					}
				}, 1500);
	}
	
	/**
	 * Left empty so the Back key is ignored while the splash is showing.
	 */
	@Override
	public void onBackPressed() {
		
	}
	/**
	 * Creates the cache directory if needed and writes the bitmap as JPEG at quality 80, closing
	 * the stream in finally. Only then does it store bootUrl. If opening the file throws, the URL
	 * is not recorded and the next launch tries the download again.
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		File dirFile = new File(SysConfig.Cache);  
		if(!dirFile.exists()){              
			dirFile.mkdirs();  
		}  
		File myCaptureFile = new File(SysConfig.Cache + "/" + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
		new FileOutputStream(myCaptureFile));
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
		} finally {
			bos.close();
		}
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("bootUrl", bootUrl);
		editor.commit();
		
		Log.d(TAG, "save image finish");
		} 

    @Override
	protected void onResume() {
    	// Notifies the JPush SDK that this activity is in the foreground.
    	JPushInterface.onResume(this);
    	super.onResume();
    }
}

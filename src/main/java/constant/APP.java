package constant;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.entity.Entity_User;
import com.torsazo.sdk.SumaPaySDK;

/** The application: app-wide state shared by every screen. */
public class APP extends Application {

	public static APP Instance;

	/** Gesture lock preferences file, its pattern key and the key holding the locked phone. */
	public final String LOCK = "LOCK";
	public final String LOCK_KEY = "LOCK_KEY";
	public final String IS_LOCKED = "IS_LOCKED";

	public RequestQueue mVollyQueue;
	public Entity_User mUser;// null when logged out
	public SumaPaySDK mSumaPaySDK;
	public boolean isShowLayer = false;
	public int mMainReDirection = 1;// tab of the invest page
	public int mMainSubReDirection = 0;
	public int mCodeCounter = 0;// verification codes requested
	public boolean isDebug;

	@Override
	public void onCreate() {
		super.onCreate();
		Instance = this;
		isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		mVollyQueue = Volley.newRequestQueue(this);
		mSumaPaySDK = new SumaPaySDK();
	}
}

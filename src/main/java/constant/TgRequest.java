/*
 * Extends Volley's StringRequest: the context constructors build a GET request, or a POST whose
 * form parameters come from the supplied map through getParams. Errors on requests that carry a
 * context are logged and shown to the user as the network_error string via UtilsTools.MsgBox.
 */
package constant;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telvaza.R;

import java.util.Map;

import tools.UtilsTools;

public class TgRequest extends StringRequest implements Response.ErrorListener{

	/* 
	 * StringRequest 默认为GET请求，POST请求的参数通过重写getParams传入
	 */
	private int mMethod = 0;
	private Response.ErrorListener mErrorListener;
	private Map<String,String> mMap;
	private Context mContext;
	public TgRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		mMethod = method;
		mErrorListener = this;
	}
	
	public TgRequest(Context context,String url, Response.Listener<String> listener) {
		// The GET and POST constructors pass no error listener; their errors reach onErrorResponse
		// through deliverError instead.
		this(Method.GET, url, listener, null);
		mContext = context;
	}

	public TgRequest(Context context,String url, Response.Listener<String> listener, final Map<String,String> map ) {
		this(Method.POST, url, listener, null);
		mMap = map;
		mContext = context;
	}
	
	@Override
	protected Map<String,String> getParams() throws AuthFailureError{
		if(mMethod == Method.POST){
			Log.w("TgRequest - > POST", mMap.toString());
			return mMap;
		}else{
			Log.w("TgRequest - > GET", super.getParams().toString());
			return super.getParams();
		}
	}

	@Override
	public void deliverError(VolleyError error) {
		// Only the four-argument constructor leaves mContext null; that path uses Volley's normal
		// delivery to the error listener passed in.
		if (mContext != null) {
			onErrorResponse(error);
		} else {
			super.deliverError(error);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("TgRequest", "NetWork error");
		UtilsTools.MsgBox(mContext, mContext.getString(R.string.network_error));
	}
}

// Stand-in for the utility framework's request callback, called on the main thread.
package com.dranevex.utilframe.http.callback;

import com.dranevex.utilframe.exception.HttpException;
import com.dranevex.utilframe.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}

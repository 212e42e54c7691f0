// Stand-in for the SumaPay payment SDK's handler of the payment server's answer.
package com.torsazo.sdk;

import android.os.Handler;
import android.os.Looper;

import com.torsazo.callback.HttpCallbackListener;
import com.torsazo.utils.AlertUtils;

public class ServerResponseListener implements HttpCallbackListener {

	private final SumaPaySDK sdk;

	public ServerResponseListener(SumaPaySDK sdk) {
		this.sdk = sdk;
	}

	/** Passes the answer text unchanged to the merchant's listener on the main thread. */
	@Override
	public void onFinish(final String response) {
		sdk.proDialog.dismiss();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				sdk.listener.receiveDataFromPayment(response);
			}
		});
	}

	@Override
	public void onFinishNotTwo(String statusCode) {
		sdk.proDialog.dismiss();
		AlertUtils.showAlert("支付服务器错误：" + statusCode, SumaPaySDK.uiContext);
	}

	@Override
	public void onError(Exception e) {
		sdk.proDialog.dismiss();
		AlertUtils.showAlert("网络连接失败", SumaPaySDK.uiContext);
	}
}

// Stand-in for the SumaPay payment SDK's callback for FormPoster's outcome.
package com.torsazo.callback;

public interface HttpCallbackListener {
	void onFinish(String response);

	void onFinishNotTwo(String statusCode);

	void onError(Exception e);
}

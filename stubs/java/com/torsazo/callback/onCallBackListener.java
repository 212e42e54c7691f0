// Stand-in for the SumaPay payment SDK's result callback: receives the payment server's answer text.
package com.torsazo.callback;

public interface onCallBackListener {
	void receiveDataFromPayment(String result);
}

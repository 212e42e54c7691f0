/*
 * Gives every screen a common start: onCreate calls initActivity once the framework setup is done,
 * and subclasses build their views there. A single wait dialog is created on first use and reused;
 * stopwaitProcess only dismisses it if it exists.
 */
package com.telvaza;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obtevo.CustomProgressDialog;

/** Base of every screen: onCreate hands over to initActivity; a shared wait dialog. */
public abstract class BaseActivity extends FragmentActivity {

	private CustomProgressDialog waitProcess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity();
	}

	protected abstract void initActivity();

	protected void startwaitProcess() {
		if (waitProcess == null) {
			// Created once per activity and shown again on later calls.
			waitProcess = CustomProgressDialog.createDialog(this);
		}
		waitProcess.show();
	}

	protected void stopwaitProcess() {
		if (waitProcess != null) {
			waitProcess.dismiss();
		}
	}
}

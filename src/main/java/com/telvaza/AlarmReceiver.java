/*
 * Handles an alarm broadcast. It first clears the stored flag for the alarm id in the intent, then
 * starts a one-shot vibration pattern and the looping default alarm sound, and shows a
 * system-alert dialog whose button stops both. Once the dialog exists, its dismiss listener stops
 * and releases the player. stopAlarm either dismisses the dialog to reach that listener or, when
 * no dialog is showing, stops and releases the player itself. The tgDialog field is shared by
 * onReceive, the anonymous dialog subclass and stopAlarm.
 */
package com.telvaza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.view.WindowManager;

import com.obtevo.TgDialog_single;

public class AlarmReceiver extends BroadcastReceiver {

	private TgDialog_single tgDialog;

	@Override
	public void onReceive(final Context mContext, Intent data) {
		// A missing CLOCK_ID falls back to -1, so the flag written below then uses the key
		// "CLOCK_-1".
		int pid = data.getIntExtra("CLOCK_ID", -1);
		SharedPreferences preferences = mContext.getSharedPreferences("USER",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("CLOCK_" + pid, false);
		editor.commit();

		// 震动
		final Vibrator mVibrator = (Vibrator) mContext
				.getSystemService(Context.VIBRATOR_SERVICE);
		int span = 200;
		int char_span = span * 3;
		int word_span = span * 7;
		int dot = span;
		int line = span * 3;
		// Vibrator.vibrate reads this as alternating off and on durations, starting with an off
		// delay. With span 200 a dot is 200 ms on and a line is 600 ms on, and the gaps are 200,
		// 600 or 1400 ms. Repeat index -1 plays the pattern once.
		long[] pattern = new long[] { word_span, dot, span, dot, word_span, dot,
				span, line,
				span, dot, span, dot, char_span, line, span, line, span, line,
				char_span,
				dot, span, dot, span, dot, span, line, char_span,
				dot, word_span, line, span, dot, span, line, span, line,
				char_span, line, span, line, span, line, char_span,
				dot, span, dot, span, line, word_span
		};
		mVibrator.vibrate(pattern, -1);

		// 播放系统默认闹铃
		Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		final MediaPlayer mMediaPlayer = MediaPlayer.create(mContext, alert);
		mMediaPlayer.setLooping(true);
		mMediaPlayer.start();

		try {
			tgDialog = new TgDialog_single(mContext, R.style.CustomDialog) {
				@Override
				public void onClickButton() {
					// Stopping here and then dismissing also runs the dismiss listener, which
					// repeats the stop and cancel and then releases the player.
					mMediaPlayer.stop();
					mVibrator.cancel();
					tgDialog.dismiss();
				}
			};
			tgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					mMediaPlayer.stop();
					mVibrator.cancel();
					mMediaPlayer.release();
				}
			});
			tgDialog.getWindow().setType(
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			tgDialog.show();
			tgDialog.setTitle("您关注的糖果金融投资项目已开售，请前往关注");
			tgDialog.setBtn("好的");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			stopAlarm(mMediaPlayer, mVibrator);
		} catch (SecurityException e) {
			e.printStackTrace();
			stopAlarm(mMediaPlayer, mVibrator);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			stopAlarm(mMediaPlayer, mVibrator);
		}
	}

	private void stopAlarm(MediaPlayer player, Vibrator vibrator) {
		if (tgDialog != null && tgDialog.isShowing()) {
			tgDialog.dismiss();
		} else {
			player.stop();
			vibrator.cancel();
			player.release();
		}
	}

}

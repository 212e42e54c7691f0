/*
 * Shows centered toasts with a custom layout that holds text and an optional success or failure
 * icon. Every showText overload goes through initToast. initToast cancels the toast held in the
 * static field, builds a new one with a freshly inflated layout, and stores the toast and its
 * views statically, so only the latest message stays on screen. The overloads that take a string
 * id resolve it themselves and print, rather than throw, any exception.
 */
package tools;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvaza.R;

public class TG_Toast extends Toast {
	/**
	 * Holds the most recent toast so that the next call or cancelToast can cancel it.
	 */
	private static TG_Toast toast;
	private static ImageView toast_img;
	private static TextView toast_text;
	private static LayoutInflater inflater;
	private static View layout;
	
	public TG_Toast(Context context) {
		super(context);
	}

	public static void showText(Context context, int stringId) {
		try {
			showText(context, context.getString(stringId));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void showText(Context context, CharSequence text) {
		initToast(context, text);
		// Hides the icon because this overload has no success flag.
		toast_img.setVisibility(View.GONE);
		toast.show();
	}

	public static void showText(Context context, int stringId, boolean isSucceed) {
		try {
			showText(context, context.getString(stringId), isSucceed);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public static void showText(Context context, CharSequence text ,boolean isSucceed) {
		initToast(context, text);
		if (isSucceed) {
			toast_img.setBackgroundResource(R.drawable.toast_y);
		} else {
			toast_img.setBackgroundResource(R.drawable.toast_n);
		}
		toast_img.setVisibility(View.VISIBLE);
		// Flips the icon around its vertical axis from 30 to 180 and back to 0 degrees over one
		// second.
		ObjectAnimator.ofFloat(toast_img, "rotationY", 30,180,0).setDuration(1000).start();
		toast.show();
	}

	public static void showText(Context context, int stringId, int time) {
		try {
			showText(context, context.getString(stringId), time);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public static void showText(Context context, CharSequence text, int time) {
		initToast(context, text);
		toast_img.setVisibility(View.GONE);
		// Only 1 selects LENGTH_LONG; any other value gives LENGTH_SHORT.
		if (time == 1) {
			toast.setDuration(Toast.LENGTH_LONG);
		} else {
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
	public static void showText(Context context, int stringId, int time, boolean isSucceed) {
		try {
			showText(context, context.getString(stringId), time, isSucceed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public static void showText(Context context, CharSequence text, int time, boolean isSucceed) {
		initToast(context, text);
		if (isSucceed) {
			toast_img.setBackgroundResource(R.drawable.toast_y);
		} else {
			toast_img.setBackgroundResource(R.drawable.toast_n);
		}
		toast_img.setVisibility(View.VISIBLE);
		ObjectAnimator.ofFloat(toast_img, "rotationY", 30,180,0).setDuration(1000).start();
		if (time == 1) {
			toast.setDuration(Toast.LENGTH_LONG);
		} else {
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
	
	private static void initToast(Context context, CharSequence text) {
		// Exceptions here are printed, not rethrown, so on failure the static fields keep their
		// previous values, or stay null if none was built yet.
		try {
			cancelToast();
			toast = new TG_Toast(context);
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.toast_layout, null);
			toast_img = (ImageView) layout.findViewById(R.id.toast_img);
			toast_text = (TextView) layout.findViewById(R.id.toast_text);
			toast_text.setText(text);
			toast.setView(layout);
			// Centers the toast with a y offset of 70.
			toast.setGravity(Gravity.CENTER, 0, 70);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	public void show() {
		super.show();
	}

}

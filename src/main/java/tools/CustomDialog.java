/*
 * Builds the image verification code dialog from its layout and puts a freshly drawn code image in
 * it. Callers read the typed text through getEditText, compare it with GraphValidate's current
 * code and attach their own handlers to the two buttons.
 */
package tools;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.telvaza.R;

/** Image verification code dialog: a fresh code image, an input and two buttons. */
public class CustomDialog extends Dialog {

	private ImageView imageView;
	private EditText editText;

	public CustomDialog(Context context) {
		// The custom style sets the dialog's look; the content is the verification code layout.
		super(context, R.style.CustomDialog);
		setContentView(R.layout.view_graphic_verification_code);
		imageView = (ImageView) findViewById(R.id.iv_photoCode);
		editText = (EditText) findViewById(R.id.et_img_code);
		// Drawing the image replaces the code held by the GraphValidate instance, so only this
		// image's digits match afterwards.
		imageView.setImageBitmap(GraphValidate.getInstance().createBitmap());
	}

	public ImageView getImageView() {
		return imageView;
	}

	public EditText getEditText() {
		return editText;
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		// Replaces any click handler on the button; dismissing the dialog is left to the listener.
		findViewById(R.id.bt_ok).setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		findViewById(R.id.bt_cancle).setOnClickListener(listener);
	}
}

/*
 * Makes image verification codes: createBitmap picks four random digits, stores them as the
 * current code and draws them on a 200 by 80 bitmap with random tilt, colour and noise lines. The
 * single shared instance means the code from getCode always belongs to the most recently drawn
 * image.
 */
package tools;

import java.util.Random;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Image verification code: draws random digits on a bitmap and keeps the last code. */
public class GraphValidate {

	private static final int WIDTH = 200, HEIGHT = 80, LENGTH = 4;
	private static GraphValidate instance;
	private final Random random = new Random();
	private String code = "";

	/**
	 * Lazily created on first use and shared by every caller.
	 */
	public static GraphValidate getInstance() {
		if (instance == null) {
			instance = new GraphValidate();
		}
		return instance;
	}

	/** Draws a new code; the previous one no longer matches. */
	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			sb.append(random.nextInt(10));
		}
		code = sb.toString();
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(238, 238, 238));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(HEIGHT * 0.6f);
		paint.setFakeBoldText(true);
		for (int i = 0; i < LENGTH; i++) {
			paint.setColor(randomColor());
			canvas.save();
			// Integer division spaces the digits across the width: x is 15, 57, 100 and 142 for
			// digits 0 to 3.
			float x = 15 + i * (WIDTH - 30) / LENGTH, y = HEIGHT * 0.7f;
			// Each digit tilts by -20 to 20 degrees about its own position; save and restore keep
			// tilts from adding up.
			canvas.rotate(random.nextInt(41) - 20, x, y);
			canvas.drawText(code.substring(i, i + 1), x, y, paint);
			canvas.restore();
		}
		paint.setStrokeWidth(2);
		// Four random lines drawn over the digits as noise.
		for (int i = 0; i < 4; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	private int randomColor() {
		// Channels stay below 150 so colours are dark against the light grey background.
		return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
	}

	public String getCode() {
		return code;
	}
}

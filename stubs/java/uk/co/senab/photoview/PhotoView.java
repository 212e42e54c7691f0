// Stand-in for PhotoView (uk.co.senab.photoview): an ImageView fitted to its bounds that zooms by pinch and double tap and reports taps.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Fits the drawable centred and layers pinch zoom, drags and double taps over it through one zoom
 * matrix that apply() keeps in bounds.
 */
public class PhotoView extends ImageView {

	private static final float MAX_SCALE = 3f;

	private final Matrix mZoom = new Matrix();
	private final Matrix mDraw = new Matrix();
	private final RectF mRect = new RectF();
	private final float[] mValues = new float[9];
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;
	private PhotoViewAttacher.OnPhotoTapListener mTapListener;

	public PhotoView(Context context) {
		super(context);
		super.setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		// Double tap zooms in steps instead.
		mScaleDetector.setQuickScaleEnabled(false);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				mZoom.postTranslate(-dx, -dy);
				apply();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Double tap toggles between fitted and twice fitted, unlike PhotoView, which
				// steps through its medium and maximum scales.
				zoom(getScale() > 1.01f ? 1f / getScale() : 2f, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (mTapListener != null && getDrawable() != null && mRect.contains(e.getX(), e.getY())) {
					mTapListener.onPhotoTap(PhotoView.this, (e.getX() - mRect.left) / mRect.width(),
							(e.getY() - mRect.top) / mRect.height());
				}
				return true;
			}
		});
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		mTapListener = listener;
	}

	/** The photo is always fitted to the view's centre (FIT_CENTER); zooming uses the matrix. */
	@Override
	public void setScaleType(ScaleType scaleType) {
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetZoom();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetZoom();
	}

	private void resetZoom() {
		// Null only while ImageView's constructor runs.
		if (mZoom != null) {
			mZoom.reset();
			apply();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		apply();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While zoomed the parent never gets the drag, unlike PhotoView, which lets it take over
		// at the photo's edge.
		getParent().requestDisallowInterceptTouchEvent(event.getPointerCount() > 1 || getScale() > 1.01f);
		mScaleDetector.onTouchEvent(event);
		if (!mScaleDetector.isInProgress()) {
			mGestureDetector.onTouchEvent(event);
		}
		return true;
	}

	private float getScale() {
		mZoom.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	private void zoom(float factor, float focusX, float focusY) {
		float scale = getScale();
		factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
		mZoom.postScale(factor, factor, focusX, focusY);
		apply();
	}

	/** Fits the photo, applies the zoom, then keeps the photo centred or against the view's edges. */
	private void apply() {
		Drawable d = getDrawable();
		if (d == null || d.getIntrinsicWidth() <= 0 || getWidth() == 0) {
			return;
		}
		mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mDraw.setRectToRect(mRect, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		mDraw.postConcat(mZoom);
		mDraw.mapRect(mRect);
		float dx = shift(mRect.left, mRect.right, getWidth());
		float dy = shift(mRect.top, mRect.bottom, getHeight());
		mZoom.postTranslate(dx, dy);
		mDraw.postTranslate(dx, dy);
		mRect.offset(dx, dy);
		setImageMatrix(mDraw);
	}

	private static float shift(float start, float end, float size) {
		if (end - start <= size) {
			return (size - start - end) / 2;
		}
		return start > 0 ? -start : end < size ? size - end : 0;
	}
}

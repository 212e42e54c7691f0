/*
 * Touch events feed addCellAt, which hit-tests each sampled finger position and appends new cells
 * to the shared pattern list. onDraw paints that list as highlighted rings, connecting lines and a
 * trailing line to the finger. ACTION_DOWN clears the old pattern and starts drawing, and
 * ACTION_UP reports the finished pattern to the listener. Static helpers convert patterns to and
 * from digit strings.
 */
package com.obtevo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** 3x3 gesture grid: the finger joins cells into a pattern that is reported when it lifts. */
public class LockPatternView extends View {

	/** One grid cell; there is a single instance per row and column. */
	public static final class Cell {
		/**
		 * Each position has exactly one instance, so List.contains matches cells by identity.
		 */
		private static final Cell[] CELLS = new Cell[9];
		static {
			for (int i = 0; i < 9; i++)
				CELLS[i] = new Cell(i / 3, i % 3);
		}
		public final int row, column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		static Cell of(int row, int column) {
			return CELLS[row * 3 + column];
		}
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	private final List<Cell> pattern = new ArrayList<Cell>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;
	/**
	 * drawing is true between ACTION_DOWN and ACTION_UP and only turns on the trailing line.
	 */
	private boolean inputEnabled = true, drawing;
	private float touchX, touchY;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Each cell as its digit row * 3 + column, e.g. the top row left to right is "012". */
	public static String patternToString(List<Cell> pattern) {
		StringBuilder sb = new StringBuilder();
		for (Cell c : pattern)
			sb.append(c.row * 3 + c.column);
		return sb.toString();
	}

	/** Reverse of patternToString; null gives an empty pattern. */
	public static List<Cell> stringToPattern(String string) {
		List<Cell> result = new ArrayList<Cell>();
		if (string != null)
			for (int i = 0; i < string.length(); i++) {
				// Each character is read as one digit; only 0-8 map to a cell.
				int d = string.charAt(i) - '0';
				result.add(Cell.of(d / 3, d % 3));
			}
		return result;
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void clearPattern() {
		pattern.clear();
		drawing = false;
		invalidate();
		// ACTION_DOWN calls this too, so the listener gets onPatternCleared before each
		// onPatternStart.
		if (listener != null)
			listener.onPatternCleared();
	}

	public void disableInput() {
		inputEnabled = false;
	}

	public void enableInput() {
		inputEnabled = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The view is squared to the smaller measured side, or to the larger one when a side
		// measures 0.
		int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
		if (size == 0)
			size = Math.max(getMeasuredWidth(), getMeasuredHeight());
		setMeasuredDimension(size, size);
	}

	private float cellSize() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centre(int i) {
		return cellSize() * (i + 0.5f);
	}

	/** Adds the cell under (x, y), and a skipped middle cell first, when the finger is near its centre. */
	private void addCellAt(float x, float y) {
		float size = cellSize();
		// In a 300 px view, a touch at (250, 40) falls in row 0, column 2, whose centre (250, 50)
		// is 10 px away.
		int row = (int) (y / size), col = (int) (x / size);
		// A touch counts only within 35% of a cell size of the centre, so a stroke passing near a
		// cell's corner does not add it.
		if (row < 0 || row > 2 || col < 0 || col > 2
				|| Math.hypot(x - centre(col), y - centre(row)) > size * 0.35)
			return;
		Cell cell = Cell.of(row, col);
		if (pattern.contains(cell))
			return;
		if (!pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			// Even differences on both axes mean the cells lie two apart in a row, column or
			// diagonal, e.g. (0,0) to (2,2) first adds (1,1).
			if ((row - last.row) % 2 == 0 && (col - last.column) % 2 == 0) {
				Cell middle = Cell.of((row + last.row) / 2, (col + last.column) / 2);
				if (!pattern.contains(middle))
					pattern.add(middle);
			}
		}
		pattern.add(cell);
		// The listener receives the live list rather than a copy, and it keeps growing as cells
		// are added.
		if (listener != null)
			listener.onPatternCellAdded(pattern);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled || !isEnabled())
			return false;
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			clearPattern();
			drawing = true;
			if (listener != null)
				listener.onPatternStart();
			addCellAt(touchX, touchY);
			break;
		case MotionEvent.ACTION_MOVE:
			// Historical samples are replayed first, so a fast move between events does not skip
			// cells.
			for (int i = 0; i < event.getHistorySize(); i++)
				addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
			addCellAt(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			drawing = false;
			if (!pattern.isEmpty() && listener != null)
				listener.onPatternDetected(pattern);
			break;
		}
		// Every handled event redraws, and returning true keeps the later events of the gesture
		// coming.
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = cellSize(), density = getResources().getDisplayMetrics().density;
		paint.setStrokeWidth(2 * density);
		for (int r = 0; r < 3; r++)
			for (int c = 0; c < 3; c++) {
				boolean on = pattern.contains(Cell.of(r, c));
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(on ? 0xFFFF5050 : 0xFFCCCCCC);
				canvas.drawCircle(centre(c), centre(r), size * 0.3f, paint);
				if (on) {
					paint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(centre(c), centre(r), size * 0.1f, paint);
				}
			}
		paint.setColor(0xFFFF5050);
		paint.setStrokeWidth(4 * density);
		for (int i = 1; i < pattern.size(); i++) {
			Cell a = pattern.get(i - 1), b = pattern.get(i);
			canvas.drawLine(centre(a.column), centre(a.row), centre(b.column), centre(b.row), paint);
		}
		// While the finger is down, the last cell is linked to the current touch point.
		if (drawing && !pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centre(last.column), centre(last.row), touchX, touchY, paint);
		}
	}
}

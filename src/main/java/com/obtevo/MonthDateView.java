/*
 * Draws a month as a seven-column grid, with a header row of weekday labels starting on Sunday,
 * and lets a tap pick a day. The selected year, month and day are the shared state behind both
 * drawing and hit-testing, and every change goes through setSelectYearMonth, which also refreshes
 * the optional date and weekday TextViews. Day cells are placed by offsetting each day by the
 * weekday column of the month's first day, and onTouchEvent maps a tap back through the same
 * offset. Blue and orange day lists add a small dot under those days, and blue wins when a day is
 * in both.
 */
package com.obtevo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Month calendar grid (weeks from Sunday); a tap selects a day, marked days get a dot. */
public class MonthDateView extends View {

	/**
	 * Called after a tap has changed the selected day; the listener reads the new day through the
	 * getters.
	 */
	public interface DateClick {
		void onClickOnDate();
	}

	/**
	 * Weekday labels indexed by column, Sunday first, matching Calendar.DAY_OF_WEEK minus one.
	 */
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mSelYear, mSelMonth, mSelDay;
	/**
	 * Replaced as a pair by setDaysHasThingList, which sets no redraw, so new marks appear at the
	 * next draw.
	 */
	private List<Integer> blueDays = new ArrayList<Integer>(), orangeDays = new ArrayList<Integer>();
	private TextView tvDate, tvWeek;
	private DateClick dateClick;
	/**
	 * Where the current touch went down; a release further than 20 px away in either axis counts
	 * as a drag, not a tap.
	 */
	private float downX, downY;

	public MonthDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Calendar c = Calendar.getInstance();
		setSelectYearMonth(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	/** Month is 0-11; day 0 shows the month with no day selected. */
	public void setSelectYearMonth(int year, int month, int day) {
		mSelYear = year;
		mSelMonth = month;
		mSelDay = day;
		updateText();
		invalidate();
	}

	public int getmSelYear() {
		return mSelYear;
	}

	public int getmSelMonth() {
		return mSelMonth;
	}

	public int getmSelDay() {
		return mSelDay;
	}

	/** date shows the year and month, week the weekday of the selected day. */
	public void setTextView(TextView date, TextView week) {
		tvDate = date;
		tvWeek = week;
		updateText();
	}

	public void setDaysHasThingList(List<Integer> blue, List<Integer> orange) {
		blueDays = blue != null ? blue : new ArrayList<Integer>();
		orangeDays = orange != null ? orange : new ArrayList<Integer>();
	}

	public void setDateClick(DateClick dateClick) {
		this.dateClick = dateClick;
	}

	private void updateText() {
		if (tvDate != null)
			tvDate.setText(mSelYear + "年" + (mSelMonth < 9 ? "0" : "") + (mSelMonth + 1) + "月");
		if (tvWeek != null)
			tvWeek.setText(mSelDay == 0 ? "" : "星期" + WEEK[(firstWeekday() + mSelDay - 1) % 7]);
	}

	/** Column (0 = Sunday) of the month's first day. */
	private int firstWeekday() {
		Calendar c = Calendar.getInstance();
		c.set(mSelYear, mSelMonth, 1);
		// DAY_OF_WEEK runs from Sunday = 1, so subtracting one gives column 0 to 6.
		return c.get(Calendar.DAY_OF_WEEK) - 1;
	}

	private int monthDays() {
		Calendar c = Calendar.getInstance();
		c.set(mSelYear, mSelMonth, 1);
		// Actual length of the selected month (28 to 31), leap years included.
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	private float rowHeight() {
		return 40 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// One row of weekday names and six rows of days.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (7 * rowHeight()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth() / 7f, rh = rowHeight(), density = getResources().getDisplayMetrics().density;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
		// ascent is negative, so this offset moves the text baseline down to centre the glyphs on
		// a y value.
		float base = -(paint.descent() + paint.ascent()) / 2;
		paint.setColor(0xFF999999);
		for (int i = 0; i < 7; i++)
			canvas.drawText(WEEK[i], w * i + w / 2, rh / 2 + base, paint);
		int first = firstWeekday();
		for (int day = 1; day <= monthDays(); day++) {
			// Cell index across the grid: with the first on Wednesday (3), day 10 is cell 12,
			// drawn in column 5 of day row 2 (row 0 holds the weekday labels).
			int cell = first + day - 1;
			float x = w * (cell % 7) + w / 2, y = rh * (cell / 7 + 1) + rh / 2;
			if (day == mSelDay) {
				paint.setColor(0xFFFF5050);
				canvas.drawCircle(x, y, Math.min(w, rh) / 2 - 2 * density, paint);
			}
			paint.setColor(day == mSelDay ? Color.WHITE : 0xFF333333);
			canvas.drawText(day + "", x, y + base, paint);
			// 0 means no dot; blue is tested first so it takes precedence over orange.
			int mark = blueDays.contains(day) ? 0xFF3F8FF0 : orangeDays.contains(day) ? 0xFFFF9900 : 0;
			if (mark != 0) {
				paint.setColor(mark);
				canvas.drawCircle(x, y + rh / 2 - 5 * density, 2.5f * density, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP
				&& Math.abs(event.getX() - downX) < 20 && Math.abs(event.getY() - downY) < 20) {
			// Subtracting one skips the weekday label row, so a tap there gives row -1 and is
			// rejected below.
			int row = (int) (event.getY() / rowHeight()) - 1;
			// Inverse of the cell placement in onDraw: with first = 3, a tap in day row 1, column
			// 5 gives 7 + 5 - 3 + 1 = day 10.
			int day = row * 7 + (int) (event.getX() / (getWidth() / 7f)) - firstWeekday() + 1;
			// Taps on the weekday row or on an empty cell select nothing.
			if (row >= 0 && day >= 1 && day <= monthDays()) {
				setSelectYearMonth(mSelYear, mSelMonth, day);
				if (dateClick != null)
					dateClick.onClickOnDate();
			}
		}
		// Always consuming the event keeps ACTION_UP coming to this view after ACTION_DOWN.
		return true;
	}
}

/*
 * A Builder collects a selection and a year range, then create inflates the picker layout, fills a
 * non-looping year wheel and a month wheel, and wires the buttons. The builder keeps both wheels,
 * so its helpers and the click listeners read them later. Changing the year refills the months,
 * cutting them off at maxMonth in the last year. Finish turns the wheel positions into year, month
 * and a day clamped to that month's length. Cancel and finish both dismiss before calling the
 * listener.
 */
package com.obtevo;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvaza.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Bottom dialog that picks a year and a month on two LoopViews. */
public class DatePickerDialog extends Dialog {

	public interface OnDateSelectedListener {
		/** result holds year, month (1-12) and day. */
		void onDateSelected(int[] result);

		void onCancel();
	}

	private DatePickerDialog(Context context) {
		super(context, R.style.CustomDialog);
	}

	public static class Builder {
		private final Context context;
		private OnDateSelectedListener listener;
		// The selection setters take each value less one: year - 1, month - 1, day - 1.
		private int selectYear, selectMonth, selectDay;
		/**
		 * By default the years run from 1900 to 2100, with every month and day open in the last
		 * year.
		 */
		private int minYear = 1900, maxYear = 2100, maxMonth = 12, maxDay = 31;
		private LoopView loopYear, loopMonth;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder setSelectYear(int year) {
			selectYear = year;
			return this;
		}

		public Builder setSelectMonth(int month) {
			selectMonth = month;
			return this;
		}

		public Builder setSelectDay(int day) {
			selectDay = day;
			return this;
		}

		public Builder setMinYear(int year) {
			minYear = year;
			return this;
		}

		public Builder setMaxYear(int year) {
			maxYear = year;
			return this;
		}

		/** Last month (1-12) of the last year. */
		public Builder setMaxMonth(int month) {
			maxMonth = month;
			return this;
		}

		/** Last day of the last month of the last year. */
		public Builder setMaxDay(int day) {
			maxDay = day;
			return this;
		}

		private int year() {
			// Wheel index 0 is minYear, so index 5 with minYear 2015 is 2020.
			return minYear + LoopView.getSelectItem(loopYear);
		}

		/** Fills the month wheel for the chosen year, keeping the month where it can. */
		private void setMonths(int position) {
			List<String> months = new ArrayList<String>();
			// Only the last year is cut short, e.g. maxYear 2024 with maxMonth 6 lists 01 to 06.
			int last = year() == maxYear ? maxMonth : 12;
			for (int m = 1; m <= last; m++)
				months.add(m < 10 ? "0" + m : "" + m);
			loopMonth.setArrayList(months);
			// position is a 0-based month index; clamping moves a December index 11 to the last
			// listed month when the new year has fewer.
			loopMonth.setPosition(Math.max(0, Math.min(last - 1, position)));
		}

		public DatePickerDialog create() {
			final DatePickerDialog dialog = new DatePickerDialog(context);
			View view = LayoutInflater.from(context).inflate(R.layout.layout_picker_date, null);
			loopYear = (LoopView) view.findViewById(R.id.loop_year);
			loopMonth = (LoopView) view.findViewById(R.id.loop_month);
			List<String> years = new ArrayList<String>();
			for (int y = minYear; y <= maxYear; y++)
				years.add(y + "");
			loopYear.setNotLoop();
			loopYear.setArrayList(years);
			// The stored value is year - 1, so a caller wanting 2020 passes 2019, which gives
			// index 5 with minYear 2015; values outside the range clamp to the first or last year.
			loopYear.setPosition(Math.max(0, Math.min(maxYear - minYear, selectYear + 1 - minYear)));
			// selectMonth already holds month - 1, which is the 0-based index setMonths expects.
			setMonths(selectMonth);
			loopYear.setListener(new LoopListener() {
				@Override
				public void onItemSelect(int index) {
					// Passing the current month index keeps the month across year changes wherever
					// the new list allows it.
					setMonths(LoopView.getSelectItem(loopMonth));
				}
			});
			view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (listener != null)
						listener.onCancel();
				}
			});
			view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int year = year(), month = LoopView.getSelectItem(loopMonth) + 1;
					Calendar c = Calendar.getInstance();
					// Calendar months are 0-based, and day 1 keeps a later day from rolling into
					// the next month before getActualMaximum reads the length.
					c.set(year, month - 1, 1);
					// e.g. February 2023 gives 28, so selectDay 30 (day 31) reports day 28; in the
					// last month of the last year, maxDay replaces the calendar length.
					int last = year == maxYear && month == maxMonth ? maxDay
							: c.getActualMaximum(Calendar.DAY_OF_MONTH);
					dialog.dismiss();
					if (listener != null)
						listener.onDateSelected(new int[] { year, month, Math.min(selectDay + 1, last) });
				}
			});
			dialog.setContentView(view);
			// The dialog spans the full width at content height, anchored to the bottom of the
			// screen.
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			return dialog;
		}
	}
}

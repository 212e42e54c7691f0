package com.obtevo;

import java.util.ArrayList;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

/** Email field that, once '@' is typed, suggests the common mail domains matching what follows it. */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

	private static final String[] DOMAINS = { "qq.com", "163.com", "126.com", "sina.com", "sohu.com",
			"139.com", "foxmail.com", "gmail.com", "hotmail.com", "yahoo.com" };

	public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setThreshold(1);
		// AutoCompleteTextView filters only once it has an adapter.
		setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<String>()));
	}

	@Override
	public boolean enoughToFilter() {
		return getText().toString().indexOf('@') > 0;
	}

	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		String s = text.toString();
		String name = s.substring(0, s.indexOf('@') + 1);
		ArrayList<String> list = new ArrayList<String>();
		for (String domain : DOMAINS) {
			list.add(name + domain);
		}
		// ArrayAdapter's filter keeps the addresses starting with the typed text, e.g. "a@1" gives a@163.com, a@126.com, a@139.com.
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, list));
		super.performFiltering(text, keyCode);
	}
}

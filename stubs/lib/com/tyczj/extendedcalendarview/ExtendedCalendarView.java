// Stand-in for tyczj's ExtendedCalendarView library, which is not served here: a small month view
// (a title and a grid of the current month's days, weeks starting on Sunday). Tapping a day hands
// that day's date to the OnDayClickListener.
package com.tyczj.extendedcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ExtendedCalendarView extends LinearLayout {

	public interface OnDayClickListener {
		void onDayClicked(AdapterView<?> adapter, View view, int position, long id, Day day);
	}

	private final Calendar month = Calendar.getInstance();
	private int firstCell = 0;
	private OnDayClickListener dayClickListener = null;

	public ExtendedCalendarView(Context context) {
		this(context, null);
	}

	public ExtendedCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Only the month that is current when the view is built is ever shown, and nothing here
		// changes it; the library's view has previous and next arrows that move to other months.
		month.set(Calendar.DAY_OF_MONTH, 1);
		firstCell = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;

		TextView title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
		addView(title);

		List<String> cells = new ArrayList<String>();
		for (String name : new String[] { "日", "一", "二", "三", "四", "五", "六" }) {
			cells.add(name);
		}
		for (int i = 0; i < firstCell; i++) {
			cells.add("");
		}
		for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
			cells.add(String.valueOf(d));
		}
		GridView grid = new GridView(context);
		grid.setNumColumns(7);
		grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, cells));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int day = position - 7 - firstCell + 1;
				if (dayClickListener != null && day >= 1) {
					dayClickListener.onDayClicked(parent, view, position, id,
							new Day(month.get(Calendar.YEAR), month.get(Calendar.MONTH), day));
				}
			}
		});
		addView(grid);
	}

	public void setOnDayClickListener(OnDayClickListener listener) {
		dayClickListener = listener;
	}
}

/*
 * Child click handler for the category drawer in PricesListActivity. It reads the category name
 * from the row's text1 view, loads that category and closes the drawer.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class PricesChildClickListener implements ExpandableListView.OnChildClickListener {
	
	final PricesListActivity activity;
	
	PricesChildClickListener(PricesListActivity context) {
		activity = context;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		TextView titleView = (TextView) view.findViewById(R.id.text1);
		String category = titleView.getText().toString().trim();
		activity.loadCategory(category);
		activity.closeDrawer();
		// Returning true marks the click as consumed.
		return true;
	}

}

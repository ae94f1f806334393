/*
 * When a child row of the expandable category menu is tapped, the trimmed text of its text1 view
 * is passed to showCategory and the menu is then closed; returning true marks the click as
 * handled.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class InfoChildClickListener implements ExpandableListView.OnChildClickListener
{
	final InfoListActivity infoActivity;
	
	InfoChildClickListener(InfoListActivity activity)
	{
		infoActivity = activity;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
		String category = ((TextView)v.findViewById(R.id.text1)).getText().toString().trim();
		infoActivity.showCategory(category);
		infoActivity.closeMenu();

		return true;
	}
}

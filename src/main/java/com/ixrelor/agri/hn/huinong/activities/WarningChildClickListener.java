/*
 * Any child tap in the warning menu just closes the drawer and returns true, so the expandable
 * list does nothing else with the click.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;
import android.widget.ExpandableListView;

class WarningChildClickListener implements ExpandableListView.OnChildClickListener
{
	final WarningListActivity warningActivity;
	
	WarningChildClickListener(WarningListActivity activity)
	{
		 warningActivity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
        warningActivity.closeDrawer();
        
        return true;
	}
}

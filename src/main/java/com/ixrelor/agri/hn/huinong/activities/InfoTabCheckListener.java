/*
 * Applies a tab change: the checked button's text becomes the top title and turns white, the tab
 * strip scrolls to it and the pager moves to the page with the same index; every other button gets
 * top_color.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixrelor.agri.hn.R;

class InfoTabCheckListener implements RadioGroup.OnCheckedChangeListener
{
	final InfoListActivity infoActivity;

	InfoTabCheckListener(InfoListActivity activity)
	{
		infoActivity = activity;
	}
	
	@Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Every child of the group is cast to RadioButton, so the group may hold no other kind of
		// view.
		for (int k = 0; k < group.getChildCount(); k++)
		{
			RadioButton rb = (RadioButton) group.getChildAt(k);
			if (checkedId == rb.getId())
			{
				infoActivity.setTopTitle(rb.getText().toString().trim());

				rb.setTextColor(infoActivity.getResources().getColor(R.color.white));

				View hsv = infoActivity.findViewById(R.id.horizontal_scroll_view);
				hsv.scrollTo(rb.getLeft(), 0);

				infoActivity.viewPager.setCurrentItem(k);

			}
			else
			{
				rb.setTextColor(infoActivity.getResources().getColor(R.color.top_color));
			}
		}
	}
}

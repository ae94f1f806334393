/*
 * Toggles a city row's delete button on long press and records the row in longPressedRow.
 * PictureCityListAdapter reads that field when it rebinds rows, to hide the button on every other
 * row.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.view.View;
import android.widget.AdapterView;

import com.ixrelor.agri.hn.R;

class PictureCityItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final LivePicturesAndTopicListcActivity pictureActivity;
	
	PictureCityItemLongClickListener(LivePicturesAndTopicListcActivity activity)
	{
		pictureActivity = activity;
	}
	
	@Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
		// notifyDataSetChanged only schedules the rebind, which runs after longPressedRow is set
		// below, so the rebind sees the new row and hides the buttons on all other rows.
		pictureActivity.cityAdapter.notifyDataSetChanged();
		// longPressedRow records the pressed row before the list redraws.
		pictureActivity.longPressedRow = position;
		
		// A hidden delete button is shown and the press is consumed. A visible one is hidden, and
		// returning false leaves the press unconsumed.
		if (view.findViewById(R.id.delete_btn).getVisibility() == View.GONE)
		{
			view.findViewById(R.id.delete_btn).setVisibility(View.VISIBLE);
			
			return true;
		}
		else
		{
			view.findViewById(R.id.delete_btn).setVisibility(View.GONE);
		}
		
		return false;
    }
}

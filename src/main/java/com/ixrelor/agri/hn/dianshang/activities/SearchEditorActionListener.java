/*
 * Makes the keyboard's search action run the same code as tapping the search icon.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class SearchEditorActionListener implements TextView.OnEditorActionListener
{
	final ShopSearchActivity activity;

	SearchEditorActionListener(ShopSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_SEARCH)
		{
			// The activity's onClick receives the imageview_search view, as if it had been tapped.
			// Returning true consumes the action; any other action returns false and keeps default
			// handling.
			activity.onClick(activity.findViewById(R.id.imageview_search));
			return true;
		}
		
		return false;
	}
}

/*
 * Makes the keyboard's search action behave like tapping the search image: it calls the activity's
 * onClick with that view and consumes the event, while other actions return false so default
 * handling continues.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class CitySearchEditorListener implements TextView.OnEditorActionListener
{
	final AddCityActivity cityActivity;
	
	CitySearchEditorListener(AddCityActivity activity)
	{
		cityActivity = activity;
	}
	
	@Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_SEARCH)
		{
			cityActivity.onClick(cityActivity.findViewById(R.id.image_search));
			
			return true;
		}
		
		return false;
	}
}

/*
 * Watches the search box: non-empty text loads history matches, and empty text clears the shown
 * results.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher
{
	final ShopSearchActivity activity;

	SearchTextWatcher(ShopSearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
		// Text of length zero skips the lookup. Whitespace-only text is trimmed, so "  " calls
		// loadHistory("").
		if (s == null || s.length() == 0)
		{
		} else
		{
			activity.loadHistory(s.toString().trim());
		}
		// Clearing results and notifying the adapter empties the suggestion list when the box is
		// cleared.
		if(s.length() == 0)
		{
			activity.results.clear();
			activity.adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}

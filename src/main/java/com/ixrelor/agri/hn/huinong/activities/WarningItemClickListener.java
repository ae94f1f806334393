/*
 * Opens NoteActivity with the id of the tapped warning as the "id" extra. The position is reduced
 * by one before indexing items, so position 1 maps to items[0].
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class WarningItemClickListener implements AdapterView.OnItemClickListener
{
	final WarningListActivity warningActivity;

	WarningItemClickListener(WarningListActivity activity)
	{
		warningActivity = activity;
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{	
		warningActivity.startActivity(new Intent(warningActivity, NoteActivity.class).putExtra("id", warningActivity.items.get(position - 1).getId()));
	}
}

/*
 * Click handler for the purchase phone number that lets the user call the shown contact.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;

class PurchasePhoneClickListener implements View.OnClickListener
{
	final PurchaseDetailResponseHandler detailHandler;
	
	PurchasePhoneClickListener(PurchaseDetailResponseHandler handler)
	{
		detailHandler = handler;
	}
	
	@Override
	public void onClick(View v)
	{
		// Reads the number at click time, trimmed, from the same TextView that the detail handler
		// filled with contact_phone.
		detailHandler.activity
				.callPhone(((TextView) detailHandler.activity
						.findViewById(R.id.textview_userphone)).getText().toString().trim());
	}
}

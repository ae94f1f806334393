/*
 * Click handler that opens LoginActivity, attached by UserHeaderActivity to the user area when no
 * login is recorded. The intent is built from the passed context but started from the activity.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
	
	final UserHeaderActivity activity;
	
	final Context context;
	
	LoginClickListener(UserHeaderActivity userHeaderActivity, Context context) {
		activity = userHeaderActivity;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(context, LoginActivity.class));
	}

}

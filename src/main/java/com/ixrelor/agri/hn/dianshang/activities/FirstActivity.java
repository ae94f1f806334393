/*
 * Immediately forwards to the welcome screen in a new task and closes itself, so this activity
 * never stays in the back stack.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixrelor.agri.hn.huinong.activities.WelcomeActivity;

public class FirstActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, WelcomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
}

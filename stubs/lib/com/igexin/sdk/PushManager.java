// Stand-in for the Getui push SDK (com.igexin.sdk), which can't be had here: there is no push
// service, so the members the app calls do nothing.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
	}

	/**
	 * This stub always returns true, unlike the Getui SDK, which reports whether the feedback was
	 * sent.
	 */
	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		return true;
	}
}

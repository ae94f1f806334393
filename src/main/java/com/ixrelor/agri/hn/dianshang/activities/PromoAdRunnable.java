/*
 * Advances activity.fodderIndex through 0, 1, 2 and back to 0 (2 becomes (2+1)%3 = 0) while
 * holding the fodderPager lock, then posts message 3 to activity.handler.
 */
package com.ixrelor.agri.hn.dianshang.activities;

/**
 * 促销viewpager滚动的线程
 */
class PromoAdRunnable implements Runnable {

	final ShopMainActivity activity;

	PromoAdRunnable(ShopMainActivity act) {
		activity = act;
	}

	public void run() {
		synchronized (activity.fodderPager) {
			activity.fodderIndex = (activity.fodderIndex + 1) % 3;
			activity.handler.obtainMessage(3).sendToTarget();
		}
	}
}

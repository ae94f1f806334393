/*
 * Advances activity.fruitIndex through 0, 1, 2 and back to 0 (2 becomes (2+1)%3 = 0) while holding
 * the fruitPager lock, then posts message 2 to activity.handler.
 */
package com.ixrelor.agri.hn.dianshang.activities;

/**
 * 店铺viewpager滚动的线程
 */
class ShopAdRunnable implements Runnable {

	final ShopMainActivity activity;

	ShopAdRunnable(ShopMainActivity act) {
		activity = act;
	}

	public void run() {
		synchronized (activity.fruitPager) {
			activity.fruitIndex = (activity.fruitIndex + 1) % 3;
			activity.handler.obtainMessage(2).sendToTarget();
		}
	}
}

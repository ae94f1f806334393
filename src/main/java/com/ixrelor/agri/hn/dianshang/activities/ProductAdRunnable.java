/*
 * Advances activity.foodIndex through 0, 1, 2 and back to 0 (2 becomes (2+1)%3 = 0) while holding
 * the foodPager lock, then posts message 1 to activity.handler.
 */
package com.ixrelor.agri.hn.dianshang.activities;

/**
 * 商品viewpager滚动的线程
 */
class ProductAdRunnable implements Runnable {

	final ShopMainActivity activity;

	ProductAdRunnable(ShopMainActivity act) {
		activity = act;
	}

	public void run() {
		synchronized (activity.foodPager) {
			activity.foodIndex = (activity.foodIndex + 1) % 3;
			activity.handler.obtainMessage(1).sendToTarget();
		}
	}
}

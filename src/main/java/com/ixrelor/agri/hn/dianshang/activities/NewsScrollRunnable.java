package com.ixrelor.agri.hn.dianshang.activities;

/**
 * 消息viewpager滚动的线程
 */
class NewsScrollRunnable implements Runnable {

	final ShopMainActivity activity;

	NewsScrollRunnable(ShopMainActivity act) {
		activity = act;
	}

	/**
	 * newsItems must be non-empty here, because the modulo divides by its size.
	 */
	public void run() {
		synchronized (activity.messagePager) {
			activity.messageIndex = (activity.messageIndex + 1)
					% activity.newsItems.size();
			activity.handler.obtainMessage(0).sendToTarget();
		}
	}
}

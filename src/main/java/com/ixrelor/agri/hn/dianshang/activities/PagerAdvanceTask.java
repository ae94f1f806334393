/*
 * Advances the price pager index by one, wrapping from 9 to 0, and posts message 0 so that the
 * handler applies the new index to the pager.
 */
package com.ixrelor.agri.hn.dianshang.activities;

class PagerAdvanceTask implements Runnable {
    final ShopProductActivity activity;

    PagerAdvanceTask(ShopProductActivity shopProductActivity) {
        this.activity = shopProductActivity;
    }

    public void run() {
        // Locking on priceViewPager keeps the increment and the post together against other code
        // holding the same lock.
        synchronized (this.activity.priceViewPager) {
            this.activity.index = (this.activity.index + 1) % 10;
            this.activity.handler.obtainMessage(0).sendToTarget();
        }
    }
}

/*
 * Receives message 0, as posted by PagerAdvanceTask, and moves priceViewPager to the activity's
 * current index. Every other message code is ignored. The page change happens on the Handler's
 * looper thread, not on the thread that posted the message.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.os.Handler;
import android.os.Message;

class PagerAutoScrollHandler extends Handler {
    final ShopProductActivity activity;

    PagerAutoScrollHandler(ShopProductActivity shopProductActivity) {
        this.activity = shopProductActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.activity.priceViewPager.setCurrentItem(this.activity.index);
                return;
            default:
                return;
        }
    }
}

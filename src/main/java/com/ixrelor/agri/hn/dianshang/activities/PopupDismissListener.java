/*
 * Listens for a PopupWindow closing on behalf of ShopBuyActivity; onDismiss has an empty body, so
 * closing triggers nothing.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ShopBuyActivity activity;

    PopupDismissListener(ShopBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }
}

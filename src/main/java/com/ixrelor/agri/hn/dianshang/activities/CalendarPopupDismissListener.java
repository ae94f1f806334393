/*
 * Dismiss listener for a popup on ShopPriceList; whenever the popup closes, it resets the price
 * list's two arrow indicators.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.PopupWindow;

class CalendarPopupDismissListener implements PopupWindow.OnDismissListener {
    final ShopPriceList priceList;

    CalendarPopupDismissListener(ShopPriceList shopPriceList) {
        this.priceList = shopPriceList;
    }

    @Override
    public void onDismiss() {
        // Whichever way the popup closes, both the time arrow and the product arrow are reset with
        // true.
        this.priceList.updateTimeArrow(true);
        this.priceList.updateProductArrow(true);
    }
}

package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;

class ShopPriceDateSelectListener implements com.tyczj.extendedcalendarview.j {
    final ShopPriceList priceList;

    ShopPriceDateSelectListener(ShopPriceList shopPriceList) {
        this.priceList = shopPriceList;
    }

    /**
     * The a() value gets 1 added before padding, and fields above 9 are not padded. For example,
     * b() 2015, a() 2 and c() 5 give "2015-03-05".
     */
    @Override
    public void a(AdapterView adapterView, View view, int i,
                  long l, com.tyczj.extendedcalendarview.d calendarDate) {
        // Formats the picked day as yyyy-MM-dd
        this.priceList.selectedDate = calendarDate.b() + "-"
                + (calendarDate.a() + 1 > 9 ? calendarDate.a() + 1
                : "0" + (calendarDate.a() + 1)) + "-"
                + (calendarDate.c() > 9 ? calendarDate.c() : "0" + calendarDate.c());
        this.priceList.todayButton.setText(this.priceList.selectedDate);
        this.priceList.todayButton.setChecked(true);
        this.priceList.calendarPopup.dismiss();
        // This runs last so that the refresh reads the new selectedDate.
        this.priceList.refreshPrices();
    }
}

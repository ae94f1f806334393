package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.AdapterView;

class ShopPriceDateSelectListener implements com.tyczj.extendedcalendarview.ExtendedCalendarView.OnDayClickListener {
    final ShopPriceList priceList;

    ShopPriceDateSelectListener(ShopPriceList shopPriceList) {
        this.priceList = shopPriceList;
    }

    /**
     * The getMonth() value gets 1 added before padding, and fields above 9 are not padded. For example,
     * getYear() 2015, getMonth() 2 and getDay() 5 give "2015-03-05".
     */
    @Override
    public void onDayClicked(AdapterView adapterView, View view, int position,
                  long id, com.tyczj.extendedcalendarview.Day calendarDate) {
        // Formats the picked day as yyyy-MM-dd
        this.priceList.selectedDate = calendarDate.getYear() + "-"
                + (calendarDate.getMonth() + 1 > 9 ? calendarDate.getMonth() + 1
                : "0" + (calendarDate.getMonth() + 1)) + "-"
                + (calendarDate.getDay() > 9 ? calendarDate.getDay() : "0" + calendarDate.getDay());
        this.priceList.todayButton.setText(this.priceList.selectedDate);
        this.priceList.todayButton.setChecked(true);
        this.priceList.calendarPopup.dismiss();
        // This runs last so that the refresh reads the new selectedDate.
        this.priceList.refreshPrices();
    }
}

package com.ixrelor.agri.hn.dianshang.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class CalendarDateSelectListener implements com.tyczj.extendedcalendarview.ExtendedCalendarView.OnDayClickListener {
    final ShopBuyActivity activity;
    final AlertDialog dialog;
    final int viewId;

    CalendarDateSelectListener(ShopBuyActivity activity, AlertDialog dialog, int viewId) {
        this.activity = activity;
        this.dialog = dialog;
        this.viewId = viewId;
    }

    /**
     * The tag is getYear(), then getMonth()+1 and getDay(), each padded to two digits. For example getMonth() of 0 and getDay()
     * of 5 give "-01-05", and getMonth() of 10 gives "11".
     */
    @Override
    public void onDayClicked(AdapterView parent, View view, int position, long id,
                  com.tyczj.extendedcalendarview.Day date) {
        activity.selectedDate = date.getYear() + "-"
                + (date.getMonth() + 1 > 9 ? (date.getMonth() + 1)
                : "0" + (date.getMonth() + 1)) + "-"
                + (date.getDay() > 9 ? date.getDay()
                : "0" + date.getDay());

        // The text comes from selectedDate, so the dialog is dismissed only after the tag is built.
        dialog.dismiss();
        ((TextView) activity.findViewById(viewId)).setText(activity.selectedDate);
    }
}

package com.ixrelor.agri.hn.dianshang.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class CalendarDateSelectListener implements com.tyczj.extendedcalendarview.j {
    final ShopBuyActivity activity;
    final AlertDialog dialog;
    final int viewId;

    CalendarDateSelectListener(ShopBuyActivity activity, AlertDialog dialog, int viewId) {
        this.activity = activity;
        this.dialog = dialog;
        this.viewId = viewId;
    }

    /**
     * The tag is b(), then a()+1 and c(), each padded to two digits. For example a() of 0 and c()
     * of 5 give "-01-05", and a() of 10 gives "11".
     */
    @Override
    public void a(AdapterView parent, View view, int position, long id,
                  com.tyczj.extendedcalendarview.d date) {
        activity.pendingTag = date.b() + "-"
                + (date.a() + 1 > 9 ? (date.a() + 1)
                : "0" + (date.a() + 1)) + "-"
                + (date.c() > 9 ? date.c()
                : "0" + date.c());

        // The text comes from pendingTag, so the dialog is dismissed only after the tag is built.
        dialog.dismiss();
        ((TextView) activity.findViewById(viewId)).setText(activity.pendingTag);
    }
}

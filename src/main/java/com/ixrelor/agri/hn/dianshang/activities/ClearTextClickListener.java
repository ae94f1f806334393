/*
 * Click listener that empties the given EditText; ShopBaseActivity.bindClearButton attaches it to
 * the clear button beside that field.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.widget.EditText;

class ClearTextClickListener implements android.view.View.OnClickListener {

    final ShopBaseActivity activity;
    final EditText editText;

    ClearTextClickListener(ShopBaseActivity shopBaseActivity, EditText edittext) {
        super();
        activity = shopBaseActivity;
        editText = edittext;
    }

    @Override
    public void onClick(View view) {
        editText.setText("");
    }
}

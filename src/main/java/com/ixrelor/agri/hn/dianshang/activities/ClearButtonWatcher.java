/*
 * Text watcher that shows the clear button beside an input while it holds text and hides the
 * button once the input is empty; only afterTextChanged acts.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

class ClearButtonWatcher implements TextWatcher {

    final ShopBaseActivity activity;
    final ImageView clearButton;

    ClearButtonWatcher(ShopBaseActivity shopBaseActivity, ImageView imageview) {
        super();
        activity = shopBaseActivity;
        clearButton = imageview;
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden button takes no space; deleting the last
     * character leaves length 0 and hides it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // 有内容时显示清除按钮
        clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

/*
 * Pressing and releasing the record button start and stop the activity's countdown.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * 录音按钮的触摸监听器
 *
 */
class VoiceRecordTouchListener implements View.OnTouchListener {

    final ShopLiaoyiliaoActivity activity;

    VoiceRecordTouchListener(ShopLiaoyiliaoActivity activity) {
        super();
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent mv) {
        switch (mv.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.startCountdown();
                break;

            case MotionEvent.ACTION_UP:
                activity.stopCountdown();
                break;

            default:
                break;
        }
        // Returning true for every action, ACTION_DOWN included, keeps the view receiving the
        // gesture so ACTION_UP arrives.
        return true;
    }
}

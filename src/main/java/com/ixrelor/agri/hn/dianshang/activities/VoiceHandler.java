/*
 * On each message, shows the activity's countdown in seconds and then decrements it; e.g. 3 shows
 * 3秒 and leaves 2. Once 0 has been shown, the next message calls stopCountdown.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.os.Handler;
import android.os.Message;

class VoiceHandler extends Handler
{

    final ShopLiaoyiliaoActivity activity;

    VoiceHandler(ShopLiaoyiliaoActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        if(activity.countdown < 0)
            activity.stopCountdown();
        else
            activity.minuteText.setText((new StringBuilder()).append(activity.countdown--).append("秒").toString());
    }
}

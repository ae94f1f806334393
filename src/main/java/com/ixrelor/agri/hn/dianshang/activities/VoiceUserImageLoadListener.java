/*
 * Image-loading listener built with a VoiceListAdapter. It keeps SimpleImageLoadingListener's
 * behaviour for start, completion and cancel, and overrides only the failure callback.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

class VoiceUserImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{

    final VoiceListAdapter adapter;

    VoiceUserImageLoadListener(VoiceListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason)
    {
        // The switch has only a default, so every case returns without acting.
        switch(failReason.getType())
        {
            default:
                return;
        }
    }
}

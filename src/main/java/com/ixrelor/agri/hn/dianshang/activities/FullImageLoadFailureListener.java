/*
 * Image-loading listener for StandardImageProgrammaticActivity. It overrides only onLoadingFailed,
 * and the other callbacks keep SimpleImageLoadingListener's empty defaults.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

class FullImageLoadFailureListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final StandardImageProgrammaticActivity activity;

    FullImageLoadFailureListener(StandardImageProgrammaticActivity activity) {
        this.activity = activity;
    }

    /**
     * Every fail reason returns without action, including values not listed, through default.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        // 各种失败原因均不做处理
        switch (failReason.getType()) {
            case IO_ERROR:
            case DECODING_ERROR:
            case NETWORK_DENIED:
            case OUT_OF_MEMORY:
            case UNKNOWN:
            default:
                // Returning here ends the callback, so the target view keeps whatever the loader
                // already put there.
                return;
        }
    }
}

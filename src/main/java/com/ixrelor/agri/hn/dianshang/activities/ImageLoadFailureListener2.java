package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

class ImageLoadFailureListener2 extends com.b.a.b.f.c {
    final StandardImageProgrammaticActivity activity;

    ImageLoadFailureListener2(StandardImageProgrammaticActivity activity) {
        this.activity = activity;
    }

    /**
     * Every fail reason returns without action, including values not listed, through default.
     */
    @Override
    public void a(String imageUri, View view, com.b.a.b.a.b failReason) {
        // 各种失败原因均不做处理
        switch (failReason.a()) {
            case IO_ERROR:
            case DECODING_ERROR:
            case NETWORK_DENIED:
            case OUT_OF_MEMORY:
            case UNKNOWN:
            default:
                return;
        }
    }
}

package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

class ImageLoadListener2 extends com.b.a.b.f.c
{

    final VoiceListAdapter adapter;

    ImageLoadListener2(VoiceListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public void a(String s, View view, com.b.a.b.a.b problem)
    {
        // The switch has only a default, so every case returns without acting.
        switch(problem.a())
        {
            default:
                return;
        }
    }
}

/*
 * Toggles playback for one voice row. With no mediaPlayer, it plays this row's message and
 * animates this row's button; otherwise it stops playback, so tapping any row during playback
 * stops the current clip.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;

import pl.droidsonroids.gif.GifImageView;

/**
 * 语音条目的点击监听器：播放或停止语音
 *
 */
class VoicePlayClickListener implements View.OnClickListener
{
    final VoiceListAdapter adapter;
    final int position;
    final GifImageView voiceButton;


    VoicePlayClickListener(VoiceListAdapter adapter, int position, final GifImageView voiceButton)
    {
        super();
        this.adapter = adapter;
        this.position = position;
        this.voiceButton = voiceButton;
    }

    public void onClick(View v)
    {
        if(adapter.activity.mediaPlayer == null)
        {
            adapter.activity.playVoice((String) adapter.activity.messages.get(position), voiceButton);

        }
        else
        {
            adapter.activity.stopVoice(voiceButton);
        }
    }
}

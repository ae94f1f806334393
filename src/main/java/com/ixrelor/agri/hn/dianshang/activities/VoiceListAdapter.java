/*
 * Feeds the activity's shared messages list of strings to a ListView, drawing each entry as a
 * voice row or a text row and loading the user's avatar into either. The list is read live, so
 * after changing it the activity needs notifyDataSetChanged.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.view.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

class VoiceListAdapter extends BaseAdapter
{

    final ShopLiaoyiliaoActivity activity;

    VoiceListAdapter(ShopLiaoyiliaoActivity activity)
    {
        super();
        this.activity = activity;
    }

    public int getCount()
    {
        return activity.messages.size();
    }

    public Object getItem(int i)
    {
        return activity.messages.get(i);
    }

    public long getItemId(int i)
    {
        return i;
    }

    public View getView(final int position, View view, ViewGroup viewgroup)
    {
        View row = null;
        // Any entry containing .amr anywhere is treated as a voice file path; everything else is
        // shown as text.
        if(((String) activity.messages.get(position)).indexOf(".amr") != -1)
        {
            // A new row is inflated on every call, and the passed view is not reused.
            View voiceRow = activity.getLayoutInflater().inflate(R.layout.list_item_liaoyiliao_speak, null);
            GifImageView voiceButton = (GifImageView) voiceRow.findViewById(R.id.image_voice);
            voiceButton.setOnClickListener(new VoicePlayClickListener(this, position, voiceButton));
            row = voiceRow;

        }
        else
        {
            View textRow = activity.getLayoutInflater().inflate(R.layout.list_item_liaoyiliao_text, null);
            ((TextView)textRow.findViewById(R.id.text)).setText((CharSequence) activity.messages.get(position));
            row = textRow;
        }

        // 加载用户头像
        activity.imageLoader.displayImage("http://images.example" + PrefsUtil.getString(activity, "headpic", ""), 
        		(CircleImageView)row.findViewById(R.id.image_user), 
        		activity.displayOptions, new VoiceUserImageLoadListener(this));

        return row;

    }
}

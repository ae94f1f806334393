package com.ixrelor.agri.hn.dianshang.activities;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrelor.agri.hn.R;

import java.util.HashMap;

import pl.droidsonroids.gif.GifImageView;

class FodderPagerAdapter extends PagerAdapter {
    final ShopMainActivity activity;

    public FodderPagerAdapter(ShopMainActivity shopmainactivity) {
        super();
        activity = shopmainactivity;
        activity.findViewById(R.id.layout_fodder).setMinimumHeight(activity.screenWidthThird);
        activity.fodderImages[0] = (ImageView)activity.findViewById(R.id.image_point_fodder_1);
        activity.fodderImages[1] = (ImageView)activity.findViewById(R.id.image_point_fodder_2);
        activity.fodderImages[2] = (ImageView)activity.findViewById(R.id.image_point_fodder_3);
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        viewgroup.removeView((View)obj);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i) {
        View view = activity.getLayoutInflater().inflate(R.layout.viewpager_food_item, null);
        LinearLayout linearlayout = (LinearLayout  )view.findViewById(R.id.linearLayout);
        pl.droidsonroids.gif.GifImageView gifimageview = (pl.droidsonroids.gif.GifImageView)view.findViewById(R.id.image_ad_1);
        pl.droidsonroids.gif.GifImageView gifimageview1 = (pl.droidsonroids.gif.GifImageView)view.findViewById(R.id.image_ad_2);
        pl.droidsonroids.gif.GifImageView gifimageview2 = (pl.droidsonroids.gif.GifImageView)view.findViewById(R.id.image_ad_3);
        activity.bindAdImage((HashMap)activity.fodderItems.get(i * 3), gifimageview, 0, 0);
        activity.bindAdImage((HashMap)activity.fodderItems.get(1 + i * 3), gifimageview1, 0, 0);
        activity.bindAdImage((HashMap)activity.fodderItems.get(2 + i * 3), gifimageview2, 0, 0);
        viewgroup.addView(linearlayout);
        return linearlayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}

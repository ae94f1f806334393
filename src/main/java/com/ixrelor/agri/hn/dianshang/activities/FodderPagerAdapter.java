/*
 * Pages through fodder ads three at a time in a fixed three-page pager, binding entries of
 * ShopMainActivity.fodderItems into GIF image views. The constructor looks up the fodder container
 * and three page indicator images, so it must run after the activity's layout is set. It stores
 * those images in the activity's fodderImages array for the activity's own use.
 */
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

    public FodderPagerAdapter(ShopMainActivity shopMainActivity) {
        super();
        activity = shopMainActivity;
        // The fodder area is at least screenWidthThird tall, a value taken from the activity.
        activity.findViewById(R.id.layout_fodder).setMinimumHeight(activity.screenWidthThird);
        activity.fodderImages[0] = (ImageView)activity.findViewById(R.id.image_point_fodder_1);
        activity.fodderImages[1] = (ImageView)activity.findViewById(R.id.image_point_fodder_2);
        activity.fodderImages[2] = (ImageView)activity.findViewById(R.id.image_point_fodder_3);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        // The page count is fixed at three, so fodderItems must hold at least nine entries or
        // instantiateItem throws an index error on a later page.
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = activity.getLayoutInflater().inflate(R.layout.viewpager_food_item, null);
        LinearLayout linearlayout = (LinearLayout  )view.findViewById(R.id.linearLayout);
        GifImageView gifImageView1 = (GifImageView)view.findViewById(R.id.image_ad_1);
        GifImageView gifImageView2 = (GifImageView)view.findViewById(R.id.image_ad_2);
        GifImageView gifImageView3 = (GifImageView)view.findViewById(R.id.image_ad_3);
        // Page p binds items 3p, 3p+1 and 3p+2; for example, page 2 binds items 6, 7 and 8.
        activity.bindAdImage((HashMap)activity.fodderItems.get(position * 3), gifImageView1, 0, 0);
        activity.bindAdImage((HashMap)activity.fodderItems.get(1 + position * 3), gifImageView2, 0, 0);
        activity.bindAdImage((HashMap)activity.fodderItems.get(2 + position * 3), gifImageView3, 0, 0);
        // The object added to the container is the one returned, so the identity check in
        // isViewFromObject and the removal in destroyItem both match it.
        container.addView(linearlayout);
        return linearlayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

/*
 * Shows fruit ads as a three-page pager with three GIF images per page, filled from
 * ShopMainActivity.fruitItems through the activity's bindAdImage. The constructor needs the
 * activity's layout in place, because it sets the fruit area's minimum height and stores the three
 * page indicator images in fruitImages for the activity to update.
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

class FruitPagerAdapter extends PagerAdapter {

    final ShopMainActivity activity;

    public FruitPagerAdapter(ShopMainActivity shopMainActivity) {
        super();
        activity = shopMainActivity;
        // Uses the activity's screenWidthThird as the fruit area's minimum height.
        activity.findViewById(R.id.layout_fruit).setMinimumHeight(activity.screenWidthThird);
        activity.fruitImages[0] = (ImageView)activity.findViewById(R.id.image_point_fruit_1);
        activity.fruitImages[1] = (ImageView)activity.findViewById(R.id.image_point_fruit_2);
        activity.fruitImages[2] = (ImageView)activity.findViewById(R.id.image_point_fruit_3);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        // There are always three pages, so fruitItems must hold nine or more maps; otherwise the
        // get calls for a later page throw an index error.
        return 3;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View itemLayout = activity.getLayoutInflater().inflate(R.layout.viewpager_food_item, null);
        LinearLayout linearLayout = (LinearLayout  )itemLayout.findViewById(R.id.linearLayout);
        GifImageView gifImageView1 = (GifImageView)itemLayout.findViewById(R.id.image_ad_1);
        GifImageView gifImageView2 = (GifImageView)itemLayout.findViewById(R.id.image_ad_2);
        GifImageView gifImageView3 = (GifImageView)itemLayout.findViewById(R.id.image_ad_3);
        // Page p reads items 3p, 3p+1 and 3p+2; page 0 reads items 0, 1 and 2.
        activity.bindAdImage((HashMap)activity.fruitItems.get(position * 3), gifImageView1, 0, 0);
        activity.bindAdImage((HashMap)activity.fruitItems.get(1 + position * 3), gifImageView2, 0, 0);
        activity.bindAdImage((HashMap)activity.fruitItems.get(2 + position * 3), gifImageView3, 0, 0);
        // The returned object is the view added to the container, which keeps isViewFromObject's
        // identity test and destroyItem's removal consistent.
        container.addView(linearLayout);
        return linearLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

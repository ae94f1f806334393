/*
 * Shows a single image, whose address comes from the intent's "path" extra, in one ImageView
 * through Universal Image Loader. It uses memory and disk caching, RGB_565 bitmaps and rounded
 * corners of radius 300. The same placeholder appears while loading, for an empty address and on
 * failure.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.BaseActivity;

public class StandardImageProgrammaticActivity extends BaseActivity {

	private ImageView imageView = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions = null;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_image);
	
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(300))
				.showImageOnLoading(getResources().getDrawable(R.drawable.no_picture_zanwu))
				.showImageForEmptyUri(getResources().getDrawable(R.drawable.no_picture_zanwu))
				.showImageOnFail(getResources().getDrawable(R.drawable.no_picture_zanwu))
				.build();
		
		imageView = (ImageView) findViewById(R.id.imageView);
		// Taps on the image go to FinishOnClickListener; the onClick override below does nothing.
		imageView.setOnClickListener(new FinishOnClickListener(this));
		if (getIntent() != null) {
			try {
				// Missing extras or a missing path throw NullPointerException before any load
				// starts. Nothing is then displayed and the error is only printed.
				String address = getIntent().getExtras().getString("path").trim();
				imageLoader.displayImage(address,
						imageView, displayOptions, new FullImageLoadFailureListener(this));
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

}

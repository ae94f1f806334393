package com.ixrelor.agri.hn.dianshang.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.BaseActivity;

public class StandardImageProgrammaticActivity extends BaseActivity {

	private ImageView imageView = null;
	private g_2 imageLoader = g_2.a();
	private d_2 displayOptions = null;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_image);
	
		// RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha. A 1000x1000 image takes
		// about 2 MB instead of 4 MB.
		displayOptions = new f_2().a(true).b(true)
				.a(com.b.a.b.a.e.EXACTLY)
				.a(Bitmap.Config.RGB_565)
				.a(new com.b.a.b.c.b(300))
				.a(getResources().getDrawable(R.drawable.no_picture_zanwu))
				.b(getResources().getDrawable(R.drawable.no_picture_zanwu))
				.c(getResources().getDrawable(R.drawable.no_picture_zanwu))
				.a();
		
		imageView = (ImageView) findViewById(R.id.imageView);
		imageView.setOnClickListener(new FinishOnClickListener(this));
		if (getIntent() != null) {
			try {
				// A missing extras bundle or "path" throws here and is caught, so no load is
				// started.
				String address = getIntent().getExtras().getString("path").trim();
				imageLoader.a(address,
						imageView, displayOptions, new ImageLoadFailureListener2(this));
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

/*
 * An ImageView subclass that adds no drawing of its own. Its three constructors pass straight
 * through to ImageView; the two-argument one is what layout inflation calls.
 */
package com.ixrelor.agri.hn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 用户头像（圆形头像的位置，显示同普通ImageView）
 */
public class CircleImageView extends ImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

/*
 * Shows a short toast centred on screen, replacing the default toast view with an inflated custom
 * layout whose TextView (id tv) receives the text; makeText only supplies the duration.
 */
package com.ixrelor.agri.hn.dao;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrelor.agri.hn.R;

public class ToastUtil {

	public static void showToast(Context mContext, String text)

	{
		Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
		
		toast.setGravity(Gravity.CENTER, 0, 0);
		
		View toast_view = LayoutInflater.from(mContext).inflate(
				R.layout.toast_sytle, null);
		
		TextView tv = (TextView) toast_view.findViewById(R.id.tv);
		
		tv.setText(text);

		toast.setView(toast_view);

		toast.show();

	}
}

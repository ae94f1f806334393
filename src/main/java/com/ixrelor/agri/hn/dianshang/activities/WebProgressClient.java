/*
 * Mirrors a WebView's load progress onto the activity. It sets the window progress and hides the
 * page's progress bar once loading reaches 100.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixrelor.agri.hn.R;

class WebProgressClient extends WebChromeClient {

	final ShopMianZeActivity activity;
	WebProgressClient(ShopMianZeActivity thisActivity) {
		this.activity = thisActivity;
	}
	@Override
	public void onProgressChanged(WebView view, int progress) {
		// WebView reports 0–100 while Activity.setProgress takes 0–10000, so 45 becomes 4500.
		this.activity.setProgress(progress * 100);
		// The bar is only hidden here and never shown again, so a later page load shows no bar.
		if(progress == 100){
			this.activity.findViewById(R.id.webview_progressBar).setVisibility(View.GONE);
		}
    }
}

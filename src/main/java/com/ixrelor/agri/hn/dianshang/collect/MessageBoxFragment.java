/*
 * Shows the message box as a web page. onCreateView finds the WebView, and onActivityCreated runs
 * after it to enable JavaScript and load the page, passing the stored user id as a query
 * parameter.
 */
package com.ixrelor.agri.hn.dianshang.collect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;

public class MessageBoxFragment extends Fragment {
	private WebView webView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_read, container, false);
		webView = (WebView) view.findViewById(R.id.webView);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		WebSettings webSettings = webView.getSettings();
		// JavaScript is switched on before loadUrl, so the page's scripts run from the first load.
		webSettings.setJavaScriptEnabled(true);
		// 绝对地址
		webView.loadUrl("http://mapi.example/app/2/messageBox?userid="
				+ PrefsUtil.getString(getActivity(), "userid", ""));
	}
}

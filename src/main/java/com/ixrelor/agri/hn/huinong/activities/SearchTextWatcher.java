/*
 * Keeps AddCityActivity.cityKeyword equal to the trimmed box text after each edit, so a box
 * holding only spaces gives an empty keyword rather than the spaces.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 把搜索框的文字记到 activity.cityKeyword，查询城市时使用。
 */
class SearchTextWatcher implements TextWatcher {

	final AddCityActivity activity;

	SearchTextWatcher(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.cityKeyword = s.toString().trim();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}

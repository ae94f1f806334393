/*
 * Copies the edit box text into activity.content after every change, so after each edit the field
 * holds the whole current text, not just the changed part.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 把输入框的文字记到 activity.content，发表时使用。
 */
class ContentWatcher implements TextWatcher {

	final PublishLivePictureActivity activity;

	ContentWatcher(PublishLivePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.content = s.toString();
	}

	/**
	 * Only the after hook is used, because by then the Editable holds the finished text.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}

/*
 * Runs after each edit of the password field, including setText calls. It looks up the clear icon
 * by id each time instead of holding a reference to it.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixrelor.agri.hn.R;

/**
 * 密码有内容时显示清除按钮，为空时隐藏。
 */
class PasswordClearWatcher implements TextWatcher {

	final LoginActivity activity;

	PasswordClearWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift when
		// the field empties.
		activity.findViewById(R.id.imageview_pwd_close).setVisibility(
				s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}

/*
 * A callback that receives the new state; SlipButton calls it only when a touch actually changes
 * that state.
 */
package com.ixrelor.agri.hn.view;

public interface OnCheckedChangeListener {
	public abstract void onCheckedChanged(boolean checked);
}

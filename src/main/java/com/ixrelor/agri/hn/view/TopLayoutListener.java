/*
 * Callbacks for TopLayout's left and right items, called from its icon and text click listeners.
 */
package com.ixrelor.agri.hn.view;

public interface TopLayoutListener {
	void onRightClick();
	void onLeftClick();
}

/*
 * When the recording popup closes, a countdown above 58, such as 59 or 60, counts as too short and
 * shows a toast. Anything lower sends the message.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.widget.PopupWindow;

import com.ixrelor.agri.hn.dao.ToastUtil;

class SpeakDismissListener implements PopupWindow.OnDismissListener {

	final ShopLiaoyiliaoActivity activity;
	
	SpeakDismissListener(ShopLiaoyiliaoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		if (activity.countdown > 58) {
			ToastUtil.showToast(activity, "您说话时间太短，请按住重试");
		} else {// 发送语音
			activity.sendMessage();
		}
	}

}

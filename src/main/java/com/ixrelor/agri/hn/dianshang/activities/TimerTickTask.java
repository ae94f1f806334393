/*
 * Each timer run posts a message with what 0 to the chat activity's handler, leaving the tick's
 * work to that handler.
 */
package com.ixrelor.agri.hn.dianshang.activities;

import android.os.Message;

import java.util.TimerTask;

class TimerTickTask extends TimerTask {
	
	final ShopLiaoyiliaoActivity activity;
	
	TimerTickTask(ShopLiaoyiliaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 增加一个计数
		Message message = new Message();
		message.what = 0;
		activity.handler.sendMessage(message);
	}

}

package com.ixrelor.agri.hn.view;

import com.handmark.pulltorefresh.library.o;

final class NoOpRefreshListener implements o {

	@Override
	public void a(com.handmark.pulltorefresh.library.g refreshView) {
		// Pull-to-refresh events are ignored.
	}

}

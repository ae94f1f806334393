/*
 * A refresh listener that ignores every pull-to-refresh event; PullToRefreshStaggeredGridView
 * installs it by default.
 */
package com.ixrelor.agri.hn.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class NoOpRefreshListener implements PullToRefreshBase.OnRefreshListener {

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Pull-to-refresh events are ignored.
	}

}

/*
 * Records the direction of each pull on the fragment and sets the matching pull labels. A pull
 * from the end sets loadingMore, so the next onRefresh appends the next page; a pull from the
 * start clears it, so onRefresh resets the list.
 */
package com.ixrelor.agri.hn.huinong.fragments;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;

class LivePictureRefreshListener implements
		OnPullEventListener {
	final LivePictureListFragment fragment;
	LivePictureRefreshListener(LivePictureListFragment livePictureListFragment) {
		fragment = livePictureListFragment;
	}

	public void onPullEvent(
			PullToRefreshBase refreshView,
			State state,
			Mode direction) {
		// The switch has only a default branch, so every pull state is handled the same way, and
		// each event sets the flag again.
		switch (state) {
		default:
			// 上拉加载更多，下拉刷新
			if (direction == Mode.PULL_FROM_END) {
				fragment.loadingMore = true;
				fragment.setPullLabels("", "松开后加载",
						"加载中...",
						null);
			} else if (direction == Mode.PULL_FROM_START) {
				fragment.loadingMore = false;
				fragment.setPullLabels("", "松开后刷新",
						"刷新中...",
						null);
			}
			break;
		}
	}
}

package com.ixrelor.agri.hn.huinong.fragments;

import com.handmark.pulltorefresh.library.g;
import com.handmark.pulltorefresh.library.l;
import com.handmark.pulltorefresh.library.n;
import com.handmark.pulltorefresh.library.t;

/**
 * Decides between append and refresh from the pull direction, and sets the matching labels.
 */
class LivePictureRefreshListener implements
		n {
	final LivePictureListFragment fragment;
	LivePictureRefreshListener(LivePictureListFragment livePictureListFragment) {
		fragment = livePictureListFragment;
	}

	public void a(
			g refreshView,
			t state,
			l direction) {
		// Every state takes the same path. Only the direction matters.
		switch (state) {
		default:
			// 上拉加载更多，下拉刷新
			if (direction == l.PULL_FROM_END) {
				fragment.loadingMore = true;
				fragment.setPullLabels("", "松开后加载",
						"加载中...",
						null);
			} else if (direction == l.PULL_FROM_START) {
				fragment.loadingMore = false;
				fragment.setPullLabels("", "松开后刷新",
						"刷新中...",
						null);
			}
			break;
		}
	}
}

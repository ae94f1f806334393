/*
 * A staggered grid that reports its over-scrolls to the enclosing PullToRefreshStaggeredGridView,
 * so the pull-to-refresh container can react when the list is dragged past its ends.
 */
package com.ixrelor.agri.hn.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.etsy.android.grid.StaggeredGridView;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
final class OverScrollStaggeredGridView extends StaggeredGridView {

	final PullToRefreshStaggeredGridView pullToRefreshView;

	public OverScrollStaggeredGridView(PullToRefreshStaggeredGridView pullToRefreshView, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.pullToRefreshView = pullToRefreshView;
	}
	
	/**
	 * Measures how far the first child is taller than the space inside the padding, never below 0.
	 * For example, a child 900 high in a view 800 high with 20 padding top and bottom gives 900 -
	 * 760 = 140, and an empty grid gives 0.
	 */
	private int getTopOverflow() {
		int overflow = 0;
		
		if (getChildCount() > 0) {
			overflow = Math.max(0, getChildAt(0).getHeight() 
					- (getHeight() - getPaddingBottom() - getPaddingTop()));
		}
		
		return overflow;
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
			int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
			boolean isTouchEvent) {
		boolean retValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, 
				maxOverScrollX, maxOverScrollY, isTouchEvent);
		
		// Runs after the grid's own handling, whose result is returned unchanged.
		com.handmark.pulltorefresh.library.OverscrollHelper.overScrollBy(pullToRefreshView, deltaX, scrollX, deltaY, getTopOverflow(), isTouchEvent);
		
		return retValue;
	}
}

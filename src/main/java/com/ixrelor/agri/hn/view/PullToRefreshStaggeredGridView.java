/*
 * Wraps a staggered grid in pull-to-refresh. The library base calls createRefreshableView to build
 * the inner grid and the two isReadyFor methods to decide when a drag at the top or bottom starts
 * a pull. Every constructor installs a shared no-op refresh listener, so a pull does nothing until
 * a caller sets its own.
 */
package com.ixrelor.agri.hn.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.AnimationStyle;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;

public class PullToRefreshStaggeredGridView extends com.handmark.pulltorefresh.library.PullToRefreshBase<StaggeredGridView> {
    private static final OnRefreshListener emptyRefreshListener = new NoOpRefreshListener();

    public PullToRefreshStaggeredGridView(Context context) {
        super(context);
        setOnRefreshListener(emptyRefreshListener);
    }

    public PullToRefreshStaggeredGridView(Context context, Mode mode) {
        super(context, mode);
        setOnRefreshListener(emptyRefreshListener);
    }

    public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(emptyRefreshListener);
    }

    public PullToRefreshStaggeredGridView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        setOnRefreshListener(emptyRefreshListener);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    protected StaggeredGridView createStaggeredGridView(Context context, AttributeSet attrs) {
        final StaggeredGridView gridView;
        // On Gingerbread and later the subclass that forwards over-scrolls is used; older devices
        // get the plain grid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            gridView = new OverScrollStaggeredGridView(this, context, attrs);
        } else {
            gridView = new StaggeredGridView(context, attrs);
        }

        // Gives the inner grid the library's gridview id, whichever class was built.
        gridView.setId(R.id.gridview);
        return gridView;
    }

    @Override
    protected boolean isReadyForPullEnd() {

    	  int childCount = getRefreshableView().getChildCount();
	      final View lastVisibleChild = getRefreshableView().getChildAt(childCount - 1);
	      // Ready when the visible children reach the adapter's last item and the last child's
	      // bottom is within the view. For example, first visible 17 with 3 children and 20 items
	      // gives 20 >= 20. With no children, getChildAt(-1) returns null and the result is false.
	      boolean result = getRefreshableView().getFirstVisiblePosition() + getRefreshableView().getChildCount() >= getRefreshableView().getAdapter().getCount() && lastVisibleChild != null
	              && lastVisibleChild.getBottom() <= getRefreshableView().getHeight();
    	  
        return result;
    }

    @Override
    protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
        return createStaggeredGridView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        final View firstVisibleChild = getRefreshableView().getChildAt(0);
        // Ready only when item 0 is the first visible item and its top edge is not above the view;
        // an empty grid is never ready.
        return getRefreshableView().getFirstVisiblePosition() == 0 && firstVisibleChild != null
                && firstVisibleChild.getTop() >= 0;
    }
}

package com.ixrelor.agri.hn.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.ad;
import com.handmark.pulltorefresh.library.k;
import com.handmark.pulltorefresh.library.l;
import com.handmark.pulltorefresh.library.o;
import com.handmark.pulltorefresh.library.r;

public class PullToRefreshStaggeredGridView extends com.handmark.pulltorefresh.library.g {
    private static final o emptyRefreshListener = new NoOpRefreshListener();

    public PullToRefreshStaggeredGridView(Context context) {
        super(context);
        setOnRefreshListener(emptyRefreshListener);
    }

    public PullToRefreshStaggeredGridView(Context context, l mode) {
        super(context, mode);
        setOnRefreshListener(emptyRefreshListener);
    }

    public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(emptyRefreshListener);
    }

    public PullToRefreshStaggeredGridView(Context context, l mode, k style) {
        super(context, mode, style);
        setOnRefreshListener(emptyRefreshListener);
    }

    @Override
    public r getPullToRefreshScrollDirection() {
        return r.VERTICAL;
    }

    protected StaggeredGridView createStaggeredGridView(Context context, AttributeSet attrs) {
        final StaggeredGridView gridView;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            gridView = new OverScrollStaggeredGridView(this, context, attrs);
        } else {
            gridView = new StaggeredGridView(context, attrs);
        }

        gridView.setId(ad.gridview);
        return gridView;
    }

    @Override
    protected boolean a() {

    	  int childCount = ((StaggeredGridView) getRefreshableView()).getChildCount();
	      final View lastVisibleChild = ((StaggeredGridView) getRefreshableView()).getChildAt(childCount - 1);
	      boolean result = ((StaggeredGridView) getRefreshableView()).getFirstVisiblePosition() + ((StaggeredGridView) getRefreshableView()).getChildCount() >= ((StaggeredGridView) getRefreshableView()).getAdapter().getCount() && lastVisibleChild != null
	              && lastVisibleChild.getBottom() <= ((StaggeredGridView) getRefreshableView()).getHeight();
    	  
        return result;
    }

    @Override
    protected View b(Context context, AttributeSet attrs) {
        return createStaggeredGridView(context, attrs);
    }

    @Override
    protected boolean b() {
        final View firstVisibleChild = ((StaggeredGridView) getRefreshableView()).getChildAt(0);
        return ((StaggeredGridView) getRefreshableView()).getFirstVisiblePosition() == 0 && firstVisibleChild != null
                && firstVisibleChild.getTop() >= 0;
    }
}

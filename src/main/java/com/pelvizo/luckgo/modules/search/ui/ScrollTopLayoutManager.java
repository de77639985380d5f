/*
 * Linear layout manager whose smooth scroll ends with the target item aligned to the top edge of
 * the list. It does this with a scroller that snaps to the start. A chosen section therefore lines
 * up at the top instead of stopping as soon as it becomes visible.
 */
package com.pelvizo.luckgo.modules.search.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * LinearLayoutManager whose smooth scroll brings the target item to the top.
 */
public class ScrollTopLayoutManager extends LinearLayoutManager {


    public ScrollTopLayoutManager(Context context) {
        super(context);
    }

    public ScrollTopLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ScrollTopLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The default scroll starts first. startSmoothScroll then replaces it with the
        // snap-to-start scroller and stops the default one.
        super.smoothScrollToPosition(recyclerView, state, position);
        TopLinearSmoothScroller topLinearSmoothScroller = new TopLinearSmoothScroller(recyclerView.getContext());
        topLinearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(topLinearSmoothScroller);
    }

    private static class TopLinearSmoothScroller extends LinearSmoothScroller {
        public TopLinearSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // SNAP_TO_START lines the item's top up with the list's top, instead of the default
            // choice, which depends on the scroll direction.
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }
}

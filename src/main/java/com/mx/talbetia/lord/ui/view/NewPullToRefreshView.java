/*
 * Watches the touches that pass to its first child. When a downward drag starts with that child's
 * list at its very top, it calls the header listener once. The refreshing flag blocks further
 * calls until the owner calls onHeaderRefreshComplete, so pulls stop working if the owner never
 * calls it. Every event is still handed on to the children.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * Holds a list; pulling the list down from its top asks the listener to refresh, once, until
 * onHeaderRefreshComplete.
 */
public class NewPullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(NewPullToRefreshView view);
    }

    private OnHeaderRefreshListener headerListener;
    private float downY;
    private boolean refreshing = false;

    public NewPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        this.headerListener = listener;
    }

    public void onHeaderRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing
                && headerListener != null && listAtTop()
                && event.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
            // Reached only when the drag exceeds 60dp from the down point: at density 2 that is
            // 120px, so a 400px pull qualifies.
            refreshing = true;
            headerListener.onHeaderRefresh(this);
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean listAtTop() {
        View child = getChildAt(0);
        if (!(child instanceof AdapterView)) {
            // A child that is not a list has nothing to scroll, so it counts as being at the top.
            return true;
        }
        AdapterView<?> list = (AdapterView<?>) child;
        // An empty list counts as at the top; otherwise the first row must be showing and not
        // scrolled above the padding.
        return list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
    }
}

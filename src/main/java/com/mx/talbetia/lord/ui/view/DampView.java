/*
 * Stretches a chosen head view while the user drags down with the scroll already at the top, and
 * restores its height when the finger lifts or the gesture is cancelled. setView must be called
 * first; with no head, every event goes straight to the ScrollView. startY and headHeight are
 * captured on the first move made at the top and reset on release.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose head stretches while it is pulled down past the top, and springs back on
 * release.
 */
public class DampView extends ScrollView {
    private View head;
    private int headHeight;
    /**
     * A value of -1 means no stretch gesture has started.
     */
    private float startY = -1;

    public DampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(View head) {
        this.head = head;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (head != null) {
            ViewGroup.LayoutParams params = head.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        if (startY < 0) {
                            startY = event.getY();
                            headHeight = head.getHeight();
                        }
                        float distance = event.getY() - startY;
                        if (distance > 0 && headHeight > 0) {
                            // Half the finger travel is added, which damps the stretch: a 300px
                            // head dragged 200px down becomes 400px tall.
                            params.height = headHeight + (int) (distance / 2);
                            head.setLayoutParams(params);
                            // Consuming the move keeps the ScrollView from scrolling while the
                            // head stretches.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (startY >= 0 && headHeight > 0) {
                        params.height = headHeight;
                        head.setLayoutParams(params);
                    }
                    startY = -1;
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}

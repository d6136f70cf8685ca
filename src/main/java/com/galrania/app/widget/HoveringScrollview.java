/*
 * Scroll view that reports its vertical offset to a listener during touch. After the finger lifts,
 * it keeps polling until the offset stops changing, so scrolling that carries on past the lift is
 * also reported. onTouchEvent reports and stores the offset on every event. On ACTION_UP it starts
 * a handler chain that re-posts itself while the offset moves.
 */
package com.galrania.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class HoveringScrollview extends ScrollView {

    private int lastScrollY;
    private OnScrollListener onScrollListener;

    public HoveringScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }


    // keeps polling the scroll position until the fling has settled
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = HoveringScrollview. this.getScrollY();
            // Each poll re-posts itself 6 ms later while the offset differs from the last one.
            // Once two polls match, the chain stops after one final report.
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 6);
            }
            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollY);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onScrollListener != null) {
            // Storing the offset gives the post-release polling a baseline to compare against.
            onScrollListener.onScroll(lastScrollY = this.getScrollY());
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // The first poll runs 20 ms after the finger lifts.
                handler.sendMessageDelayed(handler.obtainMessage(), 20);
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnScrollListener {
        public void onScroll(int scrollY);
    }
}

/*
 * Swipe-to-go-back container. attachToActivity moves the decor view's first child inside this
 * layout and puts the layout into the decor in its place, so all activity content moves with it. A
 * drag that starts within 24dp of the left edge and moves mostly rightward beyond the touch slop
 * is intercepted, and onTouchEvent then shifts the content through a negative scroll. On release,
 * a Scroller animates either fully off screen, when the drag passed a third of the width, or back
 * to 0. computeScroll finishes the activity when the exit scroll completes.
 */
package com.galrania.app.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 右滑返回：包住窗口内容，从左边缘向右拖过三分之一宽度后松手即关闭Activity
 */
public class SwipeBackLayout extends FrameLayout {
    private Activity activity;
    private final Scroller scroller;
    private final int touchSlop;
    private final int edgeSize;
    private float downX, downY;
    private boolean dragging, finishing;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = (int) (24 * getResources().getDisplayMetrics().density);
    }

    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // A view can have only one parent, so the content is removed from the decor before it is
        // added here.
        decor.removeView(decorChild);
        addView(decorChild);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getRawX();
            downY = ev.getRawY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getRawX() - downX;
            // Takes over only when the down was in the edge zone and the horizontal move exceeds
            // both the slop and the vertical move, so vertical scrolling in the content keeps
            // working.
            if (downX < edgeSize && dx > touchSlop && Math.abs(ev.getRawY() - downY) < dx) {
                dragging = true;
                return true;
            }
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getRawX();
            // Claims the gesture only for a down inside the edge zone; other touches fall through.
            return downX < edgeSize;
        case MotionEvent.ACTION_MOVE:
            dragging = true;
            // A negative scrollX shifts the content right; moving left of the start point is
            // clamped to 0.
            scrollTo(-(int) Math.max(0, ev.getRawX() - downX), 0);
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                dragging = false;
                int x = getScrollX();
                // With a width of 900, a release at scrollX -350 passes 300, so the scroller moves
                // a further -550 to -900 and finishes the activity; at -200 it scrolls +200 back
                // to 0.
                finishing = -x > getWidth() / 3;
                scroller.startScroll(x, 0, finishing ? -getWidth() - x : -x, 0, 250);
                postInvalidate();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
            if (scroller.isFinished() && finishing) {
                finishing = false;
                activity.finish();
            }
        }
    }
}

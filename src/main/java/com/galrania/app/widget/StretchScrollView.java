/*
 * ScrollView whose first child can be dragged past the top or bottom. The child follows at half
 * the finger distance through translationY and animates back on release. stretch holds the current
 * displacement: positive past the top, negative past the bottom. While a stretch is in progress,
 * move events are consumed here and never reach the ScrollView.
 */
package com.galrania.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可拉伸回弹的ScrollView：滚到顶或底后继续拖动时内容跟随移动，松手弹回
 */
public class StretchScrollView extends ScrollView {
    private float lastY = -1;
    private float stretch;

    public StretchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View inner = getChildCount() > 0 ? getChildAt(0) : null;
        if (inner != null) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                // lastY is -1 when no down event was seen, so the first move adds nothing.
                float dy = lastY == -1 ? 0 : y - lastY;
                lastY = y;
                // Largest scrollY: a 1500px child in a 1000px viewport with no padding gives 500.
                int range = Math.max(0, inner.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
                // The sign of stretch gives the direction, and clamping at 0 stops a drag back
                // from crossing into the other side.
                if (stretch > 0 || (stretch == 0 && dy > 0 && getScrollY() <= 0)) {
                    stretch = Math.max(0, stretch + dy / 2);
                } else if (stretch < 0 || (stretch == 0 && dy < 0 && getScrollY() >= range)) {
                    stretch = Math.min(0, stretch + dy / 2);
                } else {
                    break;
                }
                inner.setTranslationY(stretch);
                return true;
            default:
                lastY = -1;
                if (stretch != 0) {
                    stretch = 0;
                    inner.animate().translationY(0).setDuration(200).start();
                }
                break;
            }
        }
        return super.onTouchEvent(ev);
    }
}

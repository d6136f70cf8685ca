/*
 * Vertical wheel picker drawn directly on a canvas. Five rows are visible, the selected item sits
 * in the middle row, and the other rows shrink and fade with their distance from the centre.
 * Dragging builds up a pixel offset; each time it passes half a row, the selection steps by one
 * and the offset moves back by a row. On release, settle animates the offset to 0 and then reports
 * the selected text. With loop on, indices wrap around the list; with loop off, the drag stops
 * half a row past either end.
 */
package com.galrania.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：上下拖动选择一项，选中项居中放大。默认循环滚动，设置数据后选中中间一项
 */
public class PickerView extends View {
    private static final int VISIBLE_ROWS = 5;
    private List<String> data = new ArrayList<String>();
    /**
     * Index into data of the centred row. setSelected stores the caller's value as given, so it
     * must lie in 0..size-1.
     */
    private int selected;
    private boolean loop = true;
    /**
     * Pixel shift of the whole wheel; a positive value moves rows down, toward earlier items.
     * After each move event it stays within half a row of zero.
     */
    private float offset;
    private float lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private onSelectListener listener;

    public PickerView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        this.data = data;
        // A new list starts on its middle item: 5 items select index 2, and 4 items also select
        // index 2.
        selected = data.size() / 2;
        offset = 0;
        invalidate();
    }

    public void setSelected(int position) {
        selected = position;
        offset = 0;
        invalidate();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public String getSelectedText() {
        return data.isEmpty() ? "" : data.get(selected);
    }

    public int getSelectedPosition() {
        return selected;
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five 40dp rows, which is 400px at density 2; resolveSize limits this to the
        // parent's spec.
        int height = (int) (VISIBLE_ROWS * 40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float rowHeight() {
        // Row height follows the actual height, so if a parent forces a different height, the row
        // size and text size change with it.
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = data.size();
        float row = rowHeight();
        if (n == 0 || row == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // Draws one extra row above and below the five visible ones (k from -3 to 3), so rows
        // sliding in during a drag are already painted.
        for (int k = -VISIBLE_ROWS / 2 - 1; k <= VISIBLE_ROWS / 2 + 1; k++) {
            int index = selected + k;
            if (loop) {
                // The double modulus wraps negative indices: selected 0, k -2, n 10 gives (-2 % 10
                // + 10) % 10 = 8.
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + k * row + offset;
            // scale is 1 at the centre and falls linearly to 0 three rows away; one row from the
            // centre, with offset 0, it is 1 - 1/3, about 0.67.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (row * (VISIBLE_ROWS / 2f + 0.5f)));
            // Text size ranges from 35% of the row height at scale 0 to 55% at the centre.
            paint.setTextSize(row * (0.35f + 0.2f * scale));
            // Alpha goes in the top byte over a fixed RGB and rises with the square of scale, from
            // 25% to 100%: scale 0.5 gives 255*(0.25+0.1875) = 111.
            paint.setColor(0x333333 | ((int) (255 * (0.25f + 0.75f * scale * scale)) << 24));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // drawText takes a baseline, so half of ascent plus descent is subtracted to centre
            // the text vertically on y.
            canvas.drawText(data.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    /**
     * Reports whether the selection may move by step; in loop mode every step is allowed.
     */
    private boolean canStep(int step) {
        int index = selected + step;
        return loop || (index >= 0 && index < data.size());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        float row = rowHeight();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Cancelling a running settle sets its canceled flag, so its end handler skips the
            // listener, and the new drag continues from the current offset.
            if (animator != null) {
                animator.cancel();
            }
            // Stops scrolling parents from taking over the drag once it starts here.
            getParent().requestDisallowInterceptTouchEvent(true);
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            offset += event.getY() - lastY;
            lastY = event.getY();
            int n = data.size();
            // Each half row of drag moves the selection by one item and takes a row off the
            // offset: with a row of 80, an offset of 100 becomes 20 with selected minus 1. A fast
            // drag can loop several times in one event.
            while (offset > row / 2 && canStep(-1)) {
                selected = (selected - 1 + n) % n;
                offset -= row;
            }
            while (offset < -row / 2 && canStep(1)) {
                selected = (selected + 1) % n;
                offset += row;
            }
            // At a non-looping end, the wheel can be pulled at most half a row past the last item.
            if (!canStep(-1) && offset > row / 2) {
                offset = row / 2;
            } else if (!canStep(1) && offset < -row / 2) {
                offset = -row / 2;
            }
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            settle();
            break;
        }
        return true;
    }

    private void settle() {
        // Animates the offset back to 0 over 150 ms; the selected index was already chosen during
        // the drag.
        animator = ValueAnimator.ofFloat(offset, 0f);
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag per animation, so a cancelled settle stays silent while a later settle
            // still reports.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, which is why the flag is checked here.
                if (!canceled && listener != null) {
                    listener.onSelect(data.get(selected));
                }
            }
        });
        animator.start();
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}

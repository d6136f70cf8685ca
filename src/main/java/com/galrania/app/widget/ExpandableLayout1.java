/*
 * Linear layout that expands and collapses registered views and also rotates a paired arrow image
 * on each tap. addAnimViews records a click view, a collapsible view and a rotate view under one
 * index, stored as the click view's tag. onMeasure records each collapsible view's full height.
 * The listener uses the tag to start a DropDownAnim on this layout and a matching rotation on the
 * image. The heights list, the flags array and the two shared rotation animations are state common
 * to every registered pair.
 */
package com.galrania.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrania.app.R;
import com.galrania.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpandableLayout1 extends LinearLayout {

    private List<View> clickViews;
    private List<View> animViews;
    private List<ImageView> rotateViews;
    List<Integer> animViewHeights;
    private int count;

    public ExpandableLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAnimViews(View clickView, View animView, ImageView rotateView){
        if (clickViews == null)
            clickViews = new ArrayList<>();
        if (animViews == null)
            animViews = new ArrayList<>();
        if (rotateViews == null)
            rotateViews = new ArrayList<>();
        if (animViewHeights == null)
            animViewHeights = new ArrayList<>();

        clickView.setOnClickListener(expandListener);
        // The index stored here selects the matching entries in all three lists and the flags
        // array.
        clickView.setTag(count);
        clickViews.add(clickView);
        animViews.add(animView);
        rotateViews.add(rotateView);

        count++;
        // The new array starts with every flag false, so any pair that was expanded before this
        // call is treated as collapsed afterwards.
        isExpands = new boolean[count];
    }

    private boolean[] isExpands;

    private Animation animationUp;
    private Animation animationDown;
    private Animation animation180;
    private Animation animation360;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measuring happens only while fewer heights than views are recorded, so normally just on
        // the first pass after registration.
        if (animViews == null || animViewHeights.size() >= animViews.size())
            return;
        // measure each collapsible view with an unspecified height to get its full size
        for (int i = 0; i < count; i ++){
            animViews.get(i).measure(widthMeasureSpec, 0);
            // Zero measured heights fall back to 100 so the drop-down always has a nonzero size.
            animViewHeights.add(animViews.get(i).getMeasuredHeight() == 0 ? 100 : animViews.get(i).getMeasuredHeight());
        }
    }

    View.OnClickListener expandListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = StringUtils.toInt(String.valueOf(v.getTag()), 0);
            clearAnimation();
            // The two rotations are loaded once, using the context of the first tapped image, and
            // then shared by every rotate view.
            if (animation180 == null || animation360 == null) {
                animation180 = AnimationUtils.loadAnimation(rotateViews.get(id).getContext(), R.anim.rotate_0_180);
                animation360 = AnimationUtils.loadAnimation(rotateViews.get(id).getContext(), R.anim.rotate_180_360);
                // Fill-after keeps the image at its final angle, so it stays at 180 until the
                // 180-to-360 turn brings it back.
                animation180.setFillAfter(true);
                animation360.setFillAfter(true);
            }
            // An expanded pair collapses and turns its image from 180 to 360; a collapsed pair
            // expands and turns it from 0 to 180.
            if (isExpands[id]) {
                animationUp = DropDownAnim.getIntance(animViews.get(id), animViewHeights.get(id), false);
                animationUp.setDuration(200);
                startAnimation(animationUp);
                rotateViews.get(id).startAnimation(animation360);
            } else {
                animationDown = DropDownAnim.getIntance(animViews.get(id), animViewHeights.get(id), true);
                animationDown.setDuration(200);
                startAnimation(animationDown);
                rotateViews.get(id).startAnimation(animation180);
            }
            // The flag is flipped after the animation starts, so it describes the state being
            // shown next.
            isExpands[id] = !isExpands[id];
        }
    };
}

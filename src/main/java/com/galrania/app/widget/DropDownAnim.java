/*
 * Animates a view's layout height between 0 and a given height, growing it when down is true and
 * shrinking it otherwise. Instances come from getIntance, and each frame rewrites the view's
 * existing layout params.
 */
package com.galrania.app.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 展开/收起动画：把目标View的高度在0与给定高度之间渐变
 */
public class DropDownAnim extends Animation {
    private final View view;
    private final int targetHeight;
    private final boolean down;

    private DropDownAnim(View view, int targetHeight, boolean down) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.down = down;
    }

    public static DropDownAnim getIntance(View view, int targetHeight, boolean down) {
        return new DropDownAnim(view, targetHeight, down);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For targetHeight 200 and down false, interpolatedTime 0.25 gives height 150.
        view.getLayoutParams().height = (int) (targetHeight * (down ? interpolatedTime : 1 - interpolatedTime));
        view.setVisibility(View.VISIBLE);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}

/*
 * Linear layout that expands and collapses registered views when their paired click views are
 * tapped. addAnimViews gives each click view the shared listener and tags it with its registration
 * index. onMeasure records each collapsible view's full height. On a tap, the listener reads the
 * tag to pick the view, its height and its expanded flag, then starts a DropDownAnim built from
 * them on this whole layout.
 */
package com.galrania.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.galrania.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpandableLayout extends LinearLayout {

    private List<View> clickViews;
    private List<View> animViews;
    /**
     * Heights are held in the same order as animViews, so each index in the list matches the view
     * added at that index.
     */
    List<Integer> animViewHeights;
    private int count;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAnimViews(View clickView, View animView){
        if (clickViews == null)
            clickViews = new ArrayList<>();
        if (animViews == null)
            animViews = new ArrayList<>();
        if (animViewHeights == null)
            animViewHeights = new ArrayList<>();

        clickView.setOnClickListener(expandListener);
        // The tag is the index the listener later uses to look up this pair's view, height and
        // flag.
        clickView.setTag(count);
        clickViews.add(clickView);
        animViews.add(animView);

        count++;
        // Recreating the array resets every flag to false (collapsed), so adding a pair after
        // toggling forgets the earlier pairs' state.
        isExpands = new boolean[count];
    }

    private boolean[] isExpands;

    private Animation animationUp;
    private Animation animationDown;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Skips when nothing is registered or heights have already been recorded, so the measuring
        // runs once rather than on every layout pass.
        if (animViews == null || animViewHeights.size() >= animViews.size())
            return;
        // measure each collapsible view with an unspecified height to get its full size
        for (int i = 0; i < count; i ++){
            animViews.get(i).measure(widthMeasureSpec, 0);
            // A measured height of zero is replaced by 100.
            animViewHeights.add(animViews.get(i).getMeasuredHeight() == 0 ? 100 : animViews.get(i).getMeasuredHeight());
        }
    }

    View.OnClickListener expandListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the Integer set in addAnimViews and is read back through its string
            // form.
            int id = StringUtils.toInt(String.valueOf(v.getTag()), 0);
            clearAnimation();
            // A true flag means expanded, so this tap collapses with direction false; the flag is
            // flipped afterwards.
            if(isExpands[id]){
                animationUp = DropDownAnim.getIntance(animViews.get(id), animViewHeights.get(id), false);
                animationUp.setDuration(200);
                startAnimation(animationUp);
            }else{
                animationDown = DropDownAnim.getIntance(animViews.get(id), animViewHeights.get(id), true);
                animationDown.setDuration(200);
                startAnimation(animationDown);
            }
            isExpands[id] = !isExpands[id];
        }
    };
}

/*
 * Single-item ticker that replaces its content and plays a slide-and-fade. setData inflates a
 * fresh item, fills its texts and image, then starts a set that moves the layout up by height
 * while fading it out. This class listens to that set, so when it ends it starts a second set that
 * moves the layout from one height below back to rest while fading it in. Both sets are built
 * lazily, once, and then reused on every later call.
 */
package com.galrania.app.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrania.app.R;
import com.galrania.app.utils.PictureLoaderByWiFi;

public class UpMarqueeLinearLayout extends LinearLayout implements Animator.AnimatorListener {

    private static final String TAG = "UpMarqueeLinearLayout";

    private static final int ANIMATION_DURATION = 100;

    /**
     * Used as the slide distance; it holds 50 pixels until onDraw reads the real height.
     */
    private float height = 50.0f;

    private AnimatorSet mAnimatorStartSet;
    private AnimatorSet mAnimatorEndSet;

    private TextView tv_type;
    private TextView tv_title;
    private TextView tv_content;
    private ImageView iv_image;

    private Context context;

    public UpMarqueeLinearLayout(Context context) {
        super(context);
        this.context = context;
    }

    public UpMarqueeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.w(TAG, "--- onDraw ---");

        // Only sets built after a draw pick up the measured height, because each set captures
        // height once, when it is first created.
        height = getHeight();
    }

    private void initLayout(String type, String title, String content, String imageUrl){
        // The previous item's child is removed, so the fields point at the one child shown.
        removeAllViews();
        // With attachToRoot true, inflate returns this layout, so the lookups below search the
        // newly added child.
        View view = LayoutInflater.from(context).inflate(R.layout.item_upmarqueelinearlayout,this,true);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        iv_image= (ImageView) view.findViewById(R.id.iv_image);
        tv_type.setText(type);
        tv_content.setText(content);
        tv_title.setText(title);
        PictureLoaderByWiFi.loadNetPic(context, imageUrl, iv_image);
    }

    private void initStartAnimation(){
        // Slides up by one height while fading from fully opaque to invisible.
        ObjectAnimator transOut = ObjectAnimator.ofFloat(this,"translationY", 0f, -height);
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(this,"alpha", 1f, 0f);

        mAnimatorStartSet = new AnimatorSet();
        mAnimatorStartSet.play(transOut).with(alphaOut);
        mAnimatorStartSet.setDuration(ANIMATION_DURATION);
        // Only the start set has this listener, so its end triggers the end set, while the end
        // set's own finish triggers nothing.
        mAnimatorStartSet.addListener(this);
    }
    private void initEndAnimation(){
        // Starts one height below rest and fully transparent, then returns to position and full
        // opacity.
        ObjectAnimator transOut = ObjectAnimator.ofFloat(this,"translationY", height, 0f);
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(this,"alpha", 0f, 1f);

        mAnimatorEndSet = new AnimatorSet();
        mAnimatorEndSet.play(transOut).with(alphaOut);
        mAnimatorEndSet.setDuration(ANIMATION_DURATION);
    }

    /**
     * The content is replaced before the start set runs, so the new item is what slides out and
     * then returns.
     */
    public void setData(String type, String title, String content, String imageUrl){
        initLayout(type, title, content, imageUrl);
        if (mAnimatorStartSet == null) {
            initStartAnimation();
        }
        mAnimatorStartSet.start();
    }


    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Built on first use and reused afterwards, keeping the height captured at that moment.
        if (mAnimatorEndSet == null) {
            initEndAnimation();
        }
        mAnimatorEndSet.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

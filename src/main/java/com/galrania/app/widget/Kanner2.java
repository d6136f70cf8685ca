/*
 * Kanner whose auto-advance can be switched on and off; setIsCarousel stores the flag and calls
 * startPlay, which cancels or rearms the timer immediately.
 */
package com.galrania.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 详情页顶部图片：同Kanner，可关闭自动轮播
 */
public class Kanner2 extends Kanner {

    public Kanner2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCarousel(boolean isCarousel) {
        this.isCarousel = isCarousel;
        startPlay();
    }
}

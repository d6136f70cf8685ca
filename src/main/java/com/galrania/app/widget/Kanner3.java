/*
 * Kanner2 that can also switch page scaling between stretching to fill and fitting centred. The
 * choice is applied to existing pages and stored for pages built by later setImagesUrl calls. Its
 * own click interface is wrapped onto the base listener and receives the same page index.
 */
package com.galrania.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 平面图、客流图用的图片页：可关闭自动轮播，可选择拉伸铺满或按比例完整显示
 */
public class Kanner3 extends Kanner2 {

    public Kanner3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsScaleXY(boolean isScaleXY) {
        scaleType = isScaleXY ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER;
        for (ImageView iv : pages) {
            iv.setScaleType(scaleType);
        }
    }

    public void setOnKanner3ItemClickListener(final OnKanner3ItemClickListener listener) {
        setOnKannerItemClickListener(new OnKannerItemClickListener() {
            @Override
            public void onClick(int position) {
                listener.onClick(position);
            }
        });
    }

    public interface OnKanner3ItemClickListener {
        void onClick(int position);
    }
}

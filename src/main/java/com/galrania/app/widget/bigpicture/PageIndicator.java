/*
 * Contract for an indicator that follows page changes of a HackyViewPager, binds to it at an
 * optional start page, and refreshes on request.
 */
package com.galrania.app.widget.bigpicture;

import android.support.v4.view.ViewPager;

/**
 *图片指示器借口
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(HackyViewPager view);

    void setViewPager(HackyViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}

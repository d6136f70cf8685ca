/*
 * Image carousel. setImagesUrl builds one ImageView per URL plus a matching dot, hands them to a
 * ViewPager through an adapter that serves the pages list, and starts auto-advance. A Handler
 * reposts autoScroll every DELAY ms, wrapping from the last page to the first. Touch down and
 * detaching from the window cancel it, and touch up, cancel and attach rearm it through startPlay.
 * Selecting a page recolours the dots, and clicking a page reports its index to the registered
 * listener. Subclasses read and change isCarousel, scaleType and pages directly.
 */
package com.galrania.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：按图片地址生成页面，底部圆点指示，自动翻页，点击回调页面下标
 */
public class Kanner extends FrameLayout {
    /**
     * Milliseconds between automatic page turns, and also before the first turn.
     */
    private static final int DELAY = 4000;
    protected boolean isCarousel = true;
    protected ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    private ViewPager pager;
    private LinearLayout dots;
    /**
     * One ImageView per URL, in order, so a list index equals both the pager position and the dot
     * index; the adapter, autoScroll and subclasses all read this list.
     */
    protected final List<ImageView> pages = new ArrayList<ImageView>();
    private OnKannerItemClickListener listener;
    private final Handler handler = new Handler();
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first page: with 3 pages, position 2 goes to (2+1)%3 = 0. startPlay
            // posts this only while there are at least two pages.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
            handler.postDelayed(this, DELAY);
        }
    };

    public Kanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Converts dp to pixels for this display, truncating to an int.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * The dot row is added after the pager so it paints over the pager's bottom edge, 8dp up.
     */
    private void init(Context context) {
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.bottomMargin = dp(8);
        addView(dots, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    /**
     * 高度未定死时按宽度的一半
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the height is not fixed, asks for half the width, capped by any AT_MOST limit: a
        // 1080px width gives 540px. The result is then forced to EXACTLY so the children get that
        // height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = resolveSize(MeasureSpec.getSize(widthMeasureSpec) / 2, heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setImagesUrl(String[] urls) {
        Context context = getContext();
        // Clears the old pages and dots first, so a second call replaces the set instead of
        // appending to it.
        pages.clear();
        dots.removeAllViews();
        for (int i = 0; i < urls.length; i++) {
            // Each click listener captures its own index, so a click reports that page's position.
            final int position = i;
            ImageView iv = new ImageView(context);
            iv.setScaleType(scaleType);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            });
            // An empty or null URL still gets a page and a dot, but no image is loaded into it.
            if (!TextUtils.isEmpty(urls[i])) {
                Picasso.with(context).load(urls[i]).into(iv);
            }
            pages.add(iv);
            View dot = new View(context);
            // Each dot owns a separate GradientDrawable, so updateDots can recolour one dot
            // without changing the others.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackgroundDrawable(shape);
            LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(dp(6), dp(6));
            dlp.setMargins(dp(3), 0, dp(3), 0);
            dots.addView(dot, dlp);
        }
        // With one image or none, the dot row is hidden.
        dots.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
        // A new adapter is set on every call. instantiateItem adds the stored ImageView and
        // returns it as its key, isViewFromObject compares by identity, and destroyItem only
        // detaches the view so it can be added again later.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        updateDots(0);
        startPlay();
    }

    /**
     * Paints the selected dot white and every other dot the second colour. It relies on each dot's
     * background being the GradientDrawable set in setImagesUrl.
     */
    private void updateDots(int selected) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((GradientDrawable) dots.getChildAt(i).getBackground()).setColor(i == selected ? Color.WHITE : 0x80888888);
        }
    }

    protected void startPlay() {
        // Removing first keeps at most one pending post. The timer is rearmed only while attached
        // (a window token exists), when carousel mode is on, and when there is more than one page.
        handler.removeCallbacks(autoScroll);
        if (isCarousel && pages.size() > 1 && getWindowToken() != null) {
            handler.postDelayed(autoScroll, DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A finger held down pauses auto-advance, and release or cancel restarts the full delay.
        // The event still reaches the pager through super.
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(autoScroll);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the repost loop so the pager no longer advances while the view is detached.
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    public void setOnKannerItemClickListener(OnKannerItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnKannerItemClickListener {
        void onClick(int position);
    }
}

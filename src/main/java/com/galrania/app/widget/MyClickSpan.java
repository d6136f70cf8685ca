/*
 * Abstract clickable span that paints its text in the given colour, underlined or not, in place of
 * the default link styling; subclasses supply onClick.
 */
package com.galrania.app.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 可点击的文字片段，颜色与下划线可设
 */
public abstract class MyClickSpan extends ClickableSpan {
    private int color;
    private boolean underline;

    public MyClickSpan(Context context, int color, boolean underline) {
        this.color = color;
        this.underline = underline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}

// Stand-in for the sticker library's TextSticker: a working replacement that draws a background
// Drawable with text fitted inside it. It touches no view, so it may be built off the main thread.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {
    private final Context context;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    private String text = "";
    private Layout.Alignment align = Layout.Alignment.ALIGN_CENTER;
    private float maxTextSize;
    private final float minTextSize;
    private StaticLayout layout;

    public TextSticker(Context context) {
        this.context = context;
        minTextSize = sp(6);
        maxTextSize = sp(24);
        paint.setTextSize(maxTextSize);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }

    /** The background; its intrinsic size is the sticker's size. */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
        layout = null;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        layout = null;
    }

    public String getText() {
        return text;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        layout = null;
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public int getTextColor() {
        return paint.getColor();
    }

    public void setTextAlign(Layout.Alignment align) {
        this.align = align;
        layout = null;
    }

    /** The largest text size, in sp; resizeText starts from it. */
    public void setMaxTextSize(float size) {
        maxTextSize = sp(size);
        layout = null;
    }

    private int padding() {
        return getWidth() / 12;
    }

    /** Shrinks the text size from the maximum until the wrapped text fits inside the drawable. */
    public void resizeText() {
        int w = Math.max(1, getWidth() - 2 * padding());
        int h = getHeight() - 2 * padding();
        float size = maxTextSize;
        while (true) {
            paint.setTextSize(size);
            layout = new StaticLayout(text, paint, w, align, 1f, 0f, false);
            if (size <= minTextSize || layout.getHeight() <= h) {
                return;
            }
            size = Math.max(minTextSize, size - 1);
        }
    }

    @Override
    public int getWidth() {
        return drawable == null ? 1 : Math.max(1, drawable.getIntrinsicWidth());
    }

    @Override
    public int getHeight() {
        return drawable == null ? 1 : Math.max(1, drawable.getIntrinsicHeight());
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
        if (layout == null) {
            resizeText();
        }
        canvas.save();
        canvas.translate(padding(), (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}

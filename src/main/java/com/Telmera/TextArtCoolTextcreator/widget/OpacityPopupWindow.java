/*
 * A popup that shows a percentage. Its whole content is one white TextView sized to wrap its text,
 * and it takes no touches, so it can float beside a control while that control is dragged.
 * setValue rewrites the text.
 */
package com.Telmera.TextArtCoolTextcreator.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Small bubble above the opacity bar; its content view is the TextView showing e.g. "50%".
 */
public class OpacityPopupWindow extends PopupWindow {
    private final TextView mText;

    public OpacityPopupWindow(Context context) {
        super(context);
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        // Eight density-independent pixels in physical pixels: at density 2.0 this gives 16 px
        // left and right and 8 px top and bottom.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        mText.setPadding(pad, pad / 2, pad, pad / 2);
        setContentView(mText);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xCC000000));
        // With touch off, the popup does not take touch events, so a drag under it is not cut off.
        setTouchable(false);
    }

    public void setValue(int percent) {
        mText.setText(percent + "%");
    }
}

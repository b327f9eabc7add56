/*
 * A SeekBar that places its own change listener on the base class when built and keeps the
 * caller's listener in a separate field. Each progress, start and stop event first updates or
 * hides an optional OpacityPopupWindow and is then passed on to that caller. The popup opens when
 * a drag starts, moves and updates with each progress change while it is showing, and closes when
 * the drag stops. If setValuePopupWindow is never called, the bar acts as a plain SeekBar.
 */
package com.Telmera.TextArtCoolTextcreator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * SeekBar that shows its value in a popup above the thumb while it is dragged. The listener set
 * with setOnSeekBarChangeListener is still called for every event.
 */
public class PopupSeekBar extends SeekBar {
    private OpacityPopupWindow mPopup;
    private OnSeekBarChangeListener mListener;

    public PopupSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is needed here because this class's own override only stores a listener and never
        // installs it on the base class.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a popup that is already showing gets updated, so a progress change made in
                // code outside a drag does not open it.
                if (mPopup != null && mPopup.isShowing()) {
                    showValue();
                }
                if (mListener != null) {
                    mListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mPopup != null) {
                    showValue();
                }
                if (mListener != null) {
                    mListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPopup != null) {
                    mPopup.dismiss();
                }
                if (mListener != null) {
                    mListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    public void setValuePopupWindow(OpacityPopupWindow popup) {
        mPopup = popup;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    // Writes the value in percent and places the popup centred above the thumb.
    private void showValue() {
        // Whole percent, rounded down: progress 53 of max 100 gives 53, and progress 1 of max 3
        // gives 33. A max of zero shows 0 instead of dividing by zero.
        mPopup.setValue(getMax() > 0 ? getProgress() * 100 / getMax() : 0);
        View content = mPopup.getContentView();
        content.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // Thumb bounds are drawn relative to the track, shifted by the left padding less the thumb
        // offset, so this sum gives the thumb's centre in this view's coordinates. Subtracting
        // half the popup's measured width centres the popup on it.
        int x = getPaddingLeft() - getThumbOffset() + getThumb().getBounds().centerX() - content.getMeasuredWidth() / 2;
        // showAsDropDown measures offsets from the bar's bottom-left corner, so going up by the
        // bar's height and the popup's height puts the popup's bottom edge at the bar's top.
        int y = -getHeight() - content.getMeasuredHeight();
        // update moves a visible popup without closing it; the first call shows it instead.
        if (mPopup.isShowing()) {
            mPopup.update(this, x, y, -1, -1);
        } else {
            mPopup.showAsDropDown(this, x, y);
        }
    }
}

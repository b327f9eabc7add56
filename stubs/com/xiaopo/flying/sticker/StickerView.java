// Stand-in for the sticker library's StickerView: a working replacement that draws stickers and
// lets the user select, drag, delete, flip and zoom them. The selected sticker gets a frame with
// three round handles: delete (red, top left), flip (blue, top right), zoom (green, bottom right).
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private static final int NONE = 0, DRAG = 1, DELETE = 2, FLIP = 3, ZOOM = 4;

    public interface OnStickerOperationListener {
        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    // Added before the view had a size; placed in onSizeChanged.
    private final List<Sticker> unplaced = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final float radius;
    private final int touchSlop;
    private Sticker current;
    private Sticker lastTapped;
    private long lastTapTime;
    private boolean locked;
    private boolean constrained;
    private int mode = NONE;
    private boolean moved;
    private float downX, downY;
    private OnStickerOperationListener listener;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        radius = 12 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(radius / 6);
        framePaint.setColor(Color.DKGRAY);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    /** Adds the sticker in the centre, scaled down to fit the view, and selects it. */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        current = sticker;
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker);
        } else {
            unplaced.add(sticker);
        }
        invalidate();
    }

    private void place(Sticker sticker) {
        float scale = Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()));
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        m.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        sticker.setMatrix(m);
    }

    /** Puts the sticker in place of the selected one, keeping its position; the same one is just redrawn. */
    public boolean replace(Sticker sticker) {
        if (current == null) {
            return false;
        }
        if (sticker != current) {
            sticker.setMatrix(current.getMatrix());
            stickers.set(stickers.indexOf(current), sticker);
            unplaced.remove(current);
            current = sticker;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            for (Sticker sticker : unplaced) {
                place(sticker);
            }
            unplaced.clear();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (current != null && !locked) {
            RectF r = current.getMappedBound();
            canvas.drawRect(r, framePaint);
            drawHandle(canvas, r.left, r.top, Color.RED);
            drawHandle(canvas, r.right, r.top, Color.BLUE);
            drawHandle(canvas, r.right, r.bottom, Color.rgb(0, 160, 0));
        }
    }

    private void drawHandle(Canvas canvas, float x, float y, int color) {
        handlePaint.setColor(color);
        canvas.drawCircle(x, y, radius, handlePaint);
    }

    private boolean onHandle(float x, float y, float hx, float hy) {
        return Math.hypot(x - hx, y - hy) <= radius * 1.5f;
    }

    /** The handle or topmost sticker under the point; selects the sticker it finds. */
    private int hitTest(float x, float y) {
        if (current != null) {
            RectF r = current.getMappedBound();
            if (onHandle(x, y, r.left, r.top)) return DELETE;
            if (onHandle(x, y, r.right, r.top)) return FLIP;
            if (onHandle(x, y, r.right, r.bottom)) return ZOOM;
        }
        current = null;
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                current = stickers.get(i);
                return DRAG;
            }
        }
        return NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /**
     * Only the first pointer is read here, and second-finger events fall through to the final
     * return unused. The library's StickerView instead scales and rotates the selected sticker
     * with two fingers.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                mode = hitTest(x, y);
                if (current != null) {
                    downMatrix.set(current.getMatrix());
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                }
                if (mode == DRAG && moved) {
                    drag(x - downX, y - downY);
                } else if (mode == ZOOM) {
                    zoom(x, y);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                onUp(event.getEventTime());
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        return true;
    }

    private void drag(float dx, float dy) {
        Matrix m = new Matrix(downMatrix);
        m.postTranslate(dx, dy);
        current.setMatrix(m);
        if (constrained) {
            // Keeps the sticker's centre inside the view.
            RectF r = current.getMappedBound();
            float cx = Math.max(0, Math.min(getWidth(), r.centerX()));
            float cy = Math.max(0, Math.min(getHeight(), r.centerY()));
            current.getMatrix().postTranslate(cx - r.centerX(), cy - r.centerY());
        }
    }

    /**
     * Only scales, about the sticker's centre at touch-down; the library's zoom handle also
     * rotates the sticker.
     */
    private void zoom(float x, float y) {
        RectF r = new RectF(0, 0, current.getWidth(), current.getHeight());
        downMatrix.mapRect(r);
        float start = (float) Math.hypot(downX - r.centerX(), downY - r.centerY());
        float now = (float) Math.hypot(x - r.centerX(), y - r.centerY());
        if (start < 1 || now < radius) {
            return;
        }
        Matrix m = new Matrix(downMatrix);
        m.postScale(now / start, now / start, r.centerX(), r.centerY());
        current.setMatrix(m);
    }

    private void onUp(long time) {
        Sticker sticker = current;
        int done = mode;
        mode = NONE;
        if (sticker == null) {
            return;
        }
        if (done == DELETE) {
            stickers.remove(sticker);
            unplaced.remove(sticker);
            current = null;
            if (listener != null) listener.onStickerDeleted(sticker);
        } else if (done == FLIP) {
            sticker.flip();
            if (listener != null) listener.onStickerFlipped(sticker);
        } else if (done == ZOOM) {
            if (listener != null) listener.onStickerZoomFinished(sticker);
        } else if (done == DRAG && moved) {
            if (listener != null) listener.onStickerDragFinished(sticker);
        } else if (done == DRAG) {
            // A second tap on the same sticker within the double-tap timeout is a double tap.
            boolean doubleTap = sticker == lastTapped && time - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
            lastTapped = doubleTap ? null : sticker;
            lastTapTime = time;
            if (listener != null) {
                listener.onStickerClicked(sticker);
                if (doubleTap) listener.onStickerDoubleTapped(sticker);
            }
        }
    }
}

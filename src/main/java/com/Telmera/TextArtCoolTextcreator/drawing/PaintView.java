/*
 * Draws finger strokes with the chosen Brush into an off-screen bitmap that onSizeChanged creates
 * and carries over between sizes. onTouchEvent turns touch points into a smoothed path; on lift
 * the path is painted into the bitmap, and until then onDraw paints the bitmap and then the live
 * path on top. The setters only store values, and setupPaint copies them into the Paint at finger
 * down, so a change during a stroke applies from the next one.
 */
package com.Telmera.TextArtCoolTextcreator.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Paint layer of NameArt. Finished strokes are kept in a bitmap the size of the view; the stroke
 * under the finger is drawn on top until it is lifted. The eraser clears the bitmap as it moves.
 */
public class PaintView extends View {
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Brush mBrush;
    private int mColor = Color.BLACK;
    /**
     * Until setDrawingScaledSize is called, strokes are half the brush's maxSize.
     */
    private float mScaledSize = 0.5f;
    private float mAlpha = 1f;
    /**
     * Last touch point, used as the control point of the next curve segment.
     */
    private float mX, mY;

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setBrush(Brush brush) {
        mBrush = brush;
    }

    public void setDrawingColor(int color) {
        mColor = color;
    }

    /** 0..1 of the brush's maxSize. */
    public void setDrawingScaledSize(float scale) {
        mScaledSize = scale;
    }

    /** 0..1, 1 is opaque. */
    public void setDrawingAlpha(float alpha) {
        mAlpha = alpha;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // createBitmap throws on a zero size, so the old bitmap and canvas are kept instead.
        if (w <= 0 || h <= 0) {
            return;
        }
        // Keep what was drawn when the view is resized.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(bitmap);
        if (mBitmap != null) {
            // Copied unscaled at the top left: shrinking cuts off the right and bottom, growing
            // adds transparent area.
            mCanvas.drawBitmap(mBitmap, 0, 0, null);
        }
        mBitmap = bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        // An erasing path has already been applied to the bitmap, so it is not drawn again here.
        if (mBrush != null && !mBrush.erase && !mPath.isEmpty()) {
            canvas.drawPath(mPath, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no brush, or before the first size change, touches are refused and pass on to views
        // behind.
        if (mBrush == null || mCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setupPaint();
                mPath.reset();
                mPath.moveTo(x, y);
                // A tap leaves a dot.
                mPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds a curve with the previous point as control, ending halfway to the
                // new one: from (10,20) to (20,40) the control is (10,20) and the end (15,30),
                // which rounds corners between samples.
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                // Closes the gap from the last midpoint to the lift point before the stroke is
                // committed.
                mPath.lineTo(x, y);
                mCanvas.drawPath(mPath, mPaint);
                // Reset after committing so onDraw does not paint the same stroke twice.
                mPath.reset();
                break;
            default:
                // Other actions, such as cancel or a second finger, are refused, and the current
                // path stays in place.
                return false;
        }
        if (mBrush.erase) {
            // The whole path is applied on every event; CLEAR only empties pixels again, so
            // repeats change nothing. After ACTION_UP the path is empty.
            mCanvas.drawPath(mPath, mPaint);
        }
        mX = x;
        mY = y;
        invalidate();
        return true;
    }

    private void setupPaint() {
        // At least 1 px: a 6 dp pen at scale 0.1 and density 1 gives 0.6, raised to 1.
        float size = Math.max(1, mBrush.maxSize * mScaledSize);
        mPaint.setStrokeWidth(size);
        mPaint.setColor(mColor);
        // Scales the colour's own alpha instead of replacing it: alpha 0.5 with an opaque colour
        // (255) gives 128.
        mPaint.setAlpha(Math.round(mAlpha * Color.alpha(mColor)));
        mPaint.setXfermode(mBrush.erase ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        // The blur radius grows with the stroke: the airbrush at full size on density 1 is 48 px
        // wide with a 48 px radius.
        mPaint.setMaskFilter(mBrush.blur > 0 ? new BlurMaskFilter(size * mBrush.blur, BlurMaskFilter.Blur.NORMAL) : null);
    }
}

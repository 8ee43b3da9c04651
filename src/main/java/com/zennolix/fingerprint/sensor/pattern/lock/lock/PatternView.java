/*
 * A touch view with a 3x3 dot grid. Dragging adds each dot the finger comes near, in order and
 * only once, and lines are drawn between dots in the order they were touched. When the finger
 * lifts, the indexes are joined into a code string and passed to the listener. Dot images come
 * from DesignPrefference and may be null, and a null image is simply not drawn.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A 3x3 grid of dots drawn with the theme's images. The pattern is the sequence of touched dot
 * indexes (0 to 8), handed to the listener when the finger lifts.
 */
public class PatternView extends View {
    public interface OnPatternListener {
        void onPattern(String code);
    }

    /**
     * Dot images for the untouched, touched and error states.
     */
    private final Bitmap mUnpress, mPress, mCancel;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot indexes in the order they were touched, with no repeats; this order is the code.
     */
    private final ArrayList<Integer> mDots = new ArrayList<>();
    private boolean mError;
    private OnPatternListener mListener;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mUnpress = DesignPrefference.getUnpress(context);
        mPress = DesignPrefference.getPatternPress(context);
        mCancel = DesignPrefference.getpatternCancel(context);
        mLinePaint.setColor(DesignPrefference.getColor(context));
        // The stroke width is in pixels, with no density scaling.
        mLinePaint.setStrokeWidth(8);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    /**
     * Shows the touched dots with the error image until the next touch.
     */
    public void setError() {
        mError = true;
        invalidate();
    }

    public void clear() {
        mDots.clear();
        mError = false;
        invalidate();
    }

    private float centerX(int dot) {
        // The column is dot % 3; with width 300, dot 4 is in column 1 and centers at 1.5 * 300 / 3
        // = 150.
        return (dot % 3 + 0.5f) * getWidth() / 3;
    }

    private float centerY(int dot) {
        // The row is dot / 3 in integer division, so dots 0 to 2 form the top row and 6 to 8 the
        // bottom.
        return (dot / 3 + 0.5f) * getHeight() / 3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines are drawn before the dots so the dot images sit on top of them.
        for (int i = 1; i < mDots.size(); i++) {
            canvas.drawLine(centerX(mDots.get(i - 1)), centerY(mDots.get(i - 1)),
                    centerX(mDots.get(i)), centerY(mDots.get(i)), mLinePaint);
        }
        // Each image is drawn in a square 2/9 of the shorter side wide, smaller than the 1/3 cell.
        int half = Math.min(getWidth(), getHeight()) / 9;
        for (int dot = 0; dot < 9; dot++) {
            // Untouched dots always use the untouched image; touched ones use the error image only
            // while an error is shown.
            Bitmap image = !mDots.contains(dot) ? mUnpress : mError ? mCancel : mPress;
            int x = (int) centerX(dot), y = (int) centerY(dot);
            // An "online" theme image is null when its file could not be read.
            if (image != null) {
                canvas.drawBitmap(image, null, new Rect(x - half, y - half, x + half, y + half), null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch starts a new pattern and clears any error display.
            clear();
        }
        // The hit radius is half a cell on the shorter side, 50 for a 300-pixel view, so
        // neighbouring hit areas just meet.
        float radius = Math.min(getWidth(), getHeight()) / 6f;
        for (int dot = 0; dot < 9; dot++) {
            // Each down, move and up event checks every dot, so a fast drag can add several dots
            // in one event, in index order.
            if (!mDots.contains(dot) && Math.hypot(event.getX() - centerX(dot), event.getY() - centerY(dot)) < radius) {
                mDots.add(dot);
                invalidate();
            }
        }
        // The code is sent only on lift; an L shape through dots 0, 3, 6, 7, 8 gives "03678".
        if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
            StringBuilder code = new StringBuilder();
            for (int dot : mDots) {
                code.append(dot);
            }
            mListener.onPattern(code.toString());
        }
        // Returning true keeps the move and up events coming to this view.
        return true;
    }
}

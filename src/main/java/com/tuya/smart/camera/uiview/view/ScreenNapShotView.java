/*
 * Draws a translucent red selection rectangle with corner marks and lets one finger resize or move
 * it. On ACTION_DOWN, onTouchEvent picks a mode: a corner within `near` of the touch, or NONE.
 * Each ACTION_MOVE then goes to drag() to resize from that corner, or to move() to translate the
 * rectangle. On ACTION_UP the final edges go to the callback. The rectangle lives in `rect`, which
 * drawing and touch handling share. onSizeChanged must run before touches, since it sets the
 * bounds used for clamping, the corner hit radius and the static DisplayUtil scale factors.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DisplayUtil;

import static java.lang.Math.abs;
import static java.lang.Math.pow;

/**
 * Overlay showing a selection rectangle.
 * Touching near a corner resizes the rectangle, touching inside it moves it.
 */

public class ScreenNapShotView extends View {
    private static final String TAG = "ScreenNapShotView";

    /**
     * Outline paint; mStorkPaint2 draws the corner marks and mPaint the translucent fill, all set
     * up in initPaint.
     */
    private Paint mStrokPaint;
    private Paint mPaint, mStorkPaint2;
    /**
     * View size from onSizeChanged; it bounds every clamped coordinate in drag() and move(), so
     * both are 0 until the first layout.
     */
    private int mWidth;
    private int mHeight;
    private int mTop;
    private int mleft;
    private int mRight;
    private int mBottom;

    /**
     * Reference point for move(): set on ACTION_DOWN, then reset to the current point after each
     * handled move, so each ACTION_MOVE shifts the rectangle by the distance since the previous
     * event, not since the press.
     */
    private float mDownX;
    private float mDownY;
    private float mCurrentX;
    private float mCurrentY;


    /**
     * NONE or one of the DRAG_* corner values, fixed on ACTION_DOWN for the whole gesture; NONE
     * sends moves to move().
     */
    private int mode = 0;

    private int mStrokeWidth = 5;

    private Rect rect = new Rect(0, 0, 0, 0);

    private final static int NONE = 0;
    private final static int DRAG_LEFT_TOP = 1;
    private final static int DRAG_LEFT_BOTTOM = 2;
    private final static int DRAG_RIGHT_TOP = 3;
    private final static int DRAG_RIGHT_BOTTOM = 4;

    /**
     * Results of moveMode(); MOVE_EDGE makes move() do nothing, not even advance the reference
     * point.
     */
    private final static int MOVE_H = 21;
    private final static int MOVE_V = 22;
    private final static int MOVE_VH = 23;
    private final static int MOVE_EDGE = 24;


    /**
     * Corner hit radius, set in onSizeChanged to a tenth of the shorter view side.
     */
    private float near = 0f;

    /**
     * Length in pixels of each corner mark drawn in onDraw.
     */
    private int screenRate = 30;
    private IScreenNapShotCallback mCallback;

    public ScreenNapShotView(Context context) {
        super(context);
        initPaint();
    }

    public ScreenNapShotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }



    public ScreenNapShotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        mStrokPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokPaint.setStyle(Paint.Style.STROKE);
        mStrokPaint.setStrokeWidth(mStrokeWidth);
        mStrokPaint.setColor(0xffff0000);

        mStorkPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStorkPaint2.setStyle(Paint.Style.FILL);
        mStorkPaint2.setStrokeWidth(mStrokeWidth);
        mStorkPaint2.setColor(0xffff0000);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setARGB(30, 246, 6, 6);
    }

    /**
     * Copies the edges into the drawn rect without clamping or ordering them, then requests a
     * redraw; later touches start from these values.
     */
    public void setRect(int l, int t, int r, int b) {
        this.mleft = l;
        this.mTop = t;
        this.mRight = r;
        this.mBottom = b;

        rect.left = mleft;
        rect.top = mTop;
        rect.right = mRight;
        rect.bottom = mBottom;
        invalidate();
    }

    public void setCallback(IScreenNapShotCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        //draw the rect
        canvas.drawRect(rect, mPaint);
        // The outline is drawn over the fill, so the translucent fill does not tint it.
        canvas.drawRect(rect, mStrokPaint);

        //draw the corner
        canvas.drawLine(rect.left, rect.top - mStrokeWidth / 2f, rect.left + screenRate, rect.top - mStrokeWidth / 2f, mStorkPaint2);
        // Each corner gets a horizontal and a vertical mark screenRate long, shifted outward by
        // half the stroke width so they thicken the outline on its outer side.
        canvas.drawLine(rect.left - mStrokeWidth / 2f, rect.top, rect.left - mStrokeWidth / 2f, rect.top + screenRate, mStorkPaint2);
        canvas.drawLine(rect.right - screenRate, rect.top - mStrokeWidth / 2f, rect.right, rect.top - mStrokeWidth / 2f, mStorkPaint2);
        canvas.drawLine(rect.right + mStrokeWidth / 2f, rect.top, rect.right + mStrokeWidth / 2f, rect.top + screenRate, mStorkPaint2);
        canvas.drawLine(rect.left, rect.bottom + mStrokeWidth / 2f, rect.left + screenRate, rect.bottom + mStrokeWidth / 2f, mStorkPaint2);
        canvas.drawLine(rect.left - mStrokeWidth / 2f, rect.bottom - screenRate, rect.left - mStrokeWidth / 2f, rect.bottom, mStorkPaint2);
        canvas.drawLine(rect.right - screenRate, rect.bottom + mStrokeWidth / 2f, rect.right, rect.bottom + mStrokeWidth / 2f, mStorkPaint2);
        canvas.drawLine(rect.right + mStrokeWidth / 2f, rect.bottom - screenRate, rect.right + mStrokeWidth / 2f, rect.bottom, mStorkPaint2);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // Static factors from view pixels to a 1920x1080 frame; a 960x540 view gives 2.0 on both
        // axes.
        DisplayUtil.scaleX = (1920f / mWidth);
        DisplayUtil.scaleY = (1080f / mHeight);
        // Integer division happens before widening to float: a 1080x607 view gives near = 60.
        near = Math.min(w, h) / 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Truncated to whole pixels; drag(), move() and checkMode() read these fields rather than
        // the event.
        mCurrentX = (int) event.getX();
        mCurrentY = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mode = checkMode(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // A press that missed every corner moves the rectangle; otherwise the chosen
                // corner follows the finger.
                if (mode == NONE) {
                    move();
                } else {
                    //Rules of dragging
                    drag();
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "x " + rect.left + "y " + rect.top + "x2 " + rect.right + "y2 " + rect.bottom);
                if (mCallback != null) {
                    // Reports the final edges in view pixels, unscaled; ACTION_CANCEL falls to
                    // default and reports nothing.
                    mCallback.onActionUp(rect.left, rect.top, rect.right, rect.bottom);
                }
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what lets this view receive the rest of
        // the gesture.
        return true;
    }

    /**
     * API Of rect draggging
     */
    private void drag() {
        // Clamp the finger into the view so a corner cannot be dragged outside it.
        mCurrentX = roundLength(mCurrentX, mWidth);
        mCurrentY = roundLength(mCurrentY, mHeight);

        // Minimum size in pixels: a drag that would make either side shorter than 300 is ignored
        // entirely. For example, with rect.right = 800, a left-top drag to x = 600 leaves 200, so
        // the rect stays put.
        int hRegion = 300;
        int vRegion = 300;
        switch (mode) {
            case DRAG_LEFT_TOP:
                if (rect.right - mCurrentX < hRegion) {
                    return;
                }
                if (rect.bottom - mCurrentY < vRegion) {
                    return;
                }
                rect.set((int) mCurrentX, (int) mCurrentY, rect.right, rect.bottom);
                break;
            case DRAG_LEFT_BOTTOM:
                if (rect.right - mCurrentX < hRegion) {
                    return;
                }
                if (mCurrentY - rect.top < vRegion) {
                    return;
                }
                rect.set((int) mCurrentX, rect.top, rect.right, (int) mCurrentY);
                break;
            case DRAG_RIGHT_TOP:
                if (mCurrentX - rect.left < hRegion) {
                    return;
                }
                if (rect.bottom - mCurrentY < vRegion) {
                    return;
                }
                rect.set(rect.left, (int) mCurrentY, (int) mCurrentX, rect.bottom);
                break;
            case DRAG_RIGHT_BOTTOM:
                if (mCurrentX - rect.left < hRegion) {
                    return;
                }
                if (mCurrentY - rect.top < vRegion) {
                    return;
                }
                rect.set(rect.left, rect.top, (int) mCurrentX, (int) mCurrentY);
                break;
            default:
                break;
        }


    }


    /**
     * API of rect moving
     */
    private void move() {
        // The mode is judged from the current point and rect before any shift.
        int moveMode = moveMode();
        Log.d(TAG, " onTouchEvent ACTION_MOVE  " + moveMode);
        // Delta since the last handled event; each target edge is then clamped into the view.
        float moveLengthX = mCurrentX - mDownX;
        float moveLengthY = mCurrentY - mDownY;

        float moveTargetLeft = roundLength(rect.left + moveLengthX, mWidth);
        float moveTargetRight = roundLength(rect.right + moveLengthX, mWidth);
        float moveTargetTop = roundLength(rect.top + moveLengthY, mHeight);
        float moveTargetBottom = roundLength(rect.bottom + moveLengthY, mHeight);

        switch (moveMode) {
            case MOVE_H:
                // If clamping changed the width, the shift is dropped rather than shrinking the
                // rect. For example, in a 1000-wide view with left 600 and right 950, a move of
                // +100 gives 700 and 1000: width 300 instead of 350, so nothing moves.
                if (!distortionInMove(rect, moveTargetLeft, rect.top, moveTargetRight, rect.bottom)) {
                    rect.set((int) moveTargetLeft, rect.top, (int) moveTargetRight, rect.bottom);
                }
                // The reference point advances even when the shift was dropped, so that part of
                // the finger travel is lost.
                mDownX = mCurrentX;
                mDownY = mCurrentY;
                break;
            case MOVE_V:
                // Vertical only; moveMode picks this when the rect spans the full width.
                if (!distortionInMove(rect, rect.left, (int) moveTargetTop, rect.right, (int) moveTargetBottom)) {
                    rect.set(rect.left, (int) moveTargetTop, rect.right, (int) moveTargetBottom);
                }
                mDownX = mCurrentX;
                mDownY = mCurrentY;
                break;
            case MOVE_VH:
                if (!distortionInMove(rect, moveTargetLeft, (int) moveTargetTop, moveTargetRight, (int) moveTargetBottom)) {
                    rect.set((int) moveTargetLeft, (int) moveTargetTop, (int) moveTargetRight, (int) moveTargetBottom);
                }
                mDownX = mCurrentX;
                mDownY = mCurrentY;
                break;
            default:
                break;
        }
    }

    /**
     * True when the target width or height differs from the rect's current one by more than a
     * rounding margin.
     */
    private boolean distortionInMove(Rect rect, float moveTargetLeft, int moveTargetTop, float moveTargetRight, int moveTargetBottom) {
        return abs((moveTargetRight - moveTargetLeft) - (rect.right - rect.left)) > 0.001 || abs((moveTargetBottom - moveTargetTop) - (rect.bottom - rect.top)) > 0.001;
    }

    /**
     * @return the move mode
     */
    private int moveMode() {
        // Checks run in order. A rect outside the view, a touch outside the rect, or a rect
        // filling the whole view all give MOVE_EDGE. A full-width rect moves only vertically, and
        // a full-height one only horizontally.
        int moveMode = MOVE_EDGE;
        if (touchEdge()) {
            moveMode = MOVE_EDGE;
        } else if (!rect.contains((int) mCurrentX, (int) mCurrentY)) {
            moveMode = MOVE_EDGE;
        } else if (rect.right - rect.left == mWidth && rect.bottom - rect.top == mHeight) {
            moveMode = MOVE_EDGE;
        } else if (rect.right - rect.left == mWidth && rect.bottom - rect.top != mHeight) {
            moveMode = MOVE_V;
        } else if (rect.right - rect.left != mWidth && rect.bottom - rect.top == mHeight) {
            moveMode = MOVE_H;
        } else {
            moveMode = MOVE_VH;
        }
        return moveMode;
    }

    /**
     * drag() and move() clamp the edges they set into the view, so this catches rects placed out
     * of bounds by setRect or left over from a larger size.
     */
    private boolean touchEdge() {
        return rect.left < 0 || rect.right > mWidth || rect.top < 0 || rect.bottom > mHeight;
    }

    private int checkMode(MotionEvent event) {
        // Corners are tried in this order, so when two corners lie within near of the touch, the
        // first match wins.
        if (near(mCurrentX, mCurrentY, rect.left, rect.top)) {
            return DRAG_LEFT_TOP;
        }
        if (near(mCurrentX, mCurrentY, rect.left, rect.bottom)) {
            return DRAG_LEFT_BOTTOM;
        }
        if (near(mCurrentX, mCurrentY, rect.right, rect.top)) {
            return DRAG_RIGHT_TOP;
        }
        if (near(mCurrentX, mCurrentY, rect.right, rect.bottom)) {
            return DRAG_RIGHT_BOTTOM;
        }
        return NONE;
    }

    private boolean near(float x, float y, int x2, int y2) {
        float a = abs(x - x2);
        float b = abs(y - y2);

        // Euclidean distance from the touch to the corner.
        double length = pow((a * a + b * b), 0.5D);
        return length <= near;
    }

    /**
     * Clamps x into [0, max].
     */
    private float roundLength(float x, float max) {
        if (x < 0) {
            return 0;
        }
        if (x > max) {
            return max;
        }
        return x;
    }

    public interface IScreenNapShotCallback {
        /**
         * Edges of the selection in view pixels when the finger lifts.
         */
        void onActionUp(int x, int y, int x2, int y2);
    }
}

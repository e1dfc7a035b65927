/*
 * Draws and tracks a gesture pattern over a grid of GesturePoint cells. Touch events hit-test
 * points with getPointAt, highlight each newly entered point, record a line pair between
 * consecutive points and append each point's number to passwordBuilder. When the finger lifts, the
 * collected string and the number of line pairs go to the GestureCallBack. Lines are painted onto
 * an off-screen bitmap whose canvas is created in the first onDraw, and onDraw only copies that
 * bitmap to the screen. The canvas and points must therefore exist before touch, reset or error
 * drawing runs.
 */
package com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.GesturePoint;
import unnamed.GestureRes;

public class Drawl extends View {
    public Bitmap bitmap;
    public Canvas canvas;
    public Paint paint;

    /**
     * Supplied through setPoints; reset, touch handling and getPointAt all iterate it.
     */
    public List<GesturePoint> points;

    /**
     * Segments joining consecutive selected points, in drawing order; its size is the dotCount
     * passed to the callback, one less than the number of points selected.
     */
    public List<Pair<GesturePoint, GesturePoint>> linePairs;

    /**
     * Last selected point, from which the live line to the finger is drawn; null until the finger
     * first lands on a point.
     */
    public GesturePoint currentPoint;

    public int downX;
    public int downY;

    /**
     * While true, down and move events are ignored, so the error drawing stays as it is.
     */
    public boolean isError;

    public GestureCallBack gestureCallBack;

    /**
     * Collects getNumber of each selected point in selection order; it is replaced by a fresh
     * builder after each callback or cancel.
     */
    public StringBuilder passwordBuilder;

    /**
     * Lets reset keep isError set while a finger is still down.
     */
    public boolean isTouching;

    /**
     * True from showErrorResult until the delayed reset; while set, the callback on up and the
     * reset on cancel are skipped.
     */
    public boolean isShowingResult;

    // 提示清空画笔的handler
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1001 is posted by showErrorResult; clearing isShowingResult here lets the
            // next gesture be delivered again.
            if (msg.what == 1001) {
                reset();
                isShowingResult = false;
            }
        }
    };

    public Drawl(Context context) {
        super(context);
        int width = Utils.getScreenWidth(context) / 6;

        paint = new Paint(Paint.DITHER_FLAG);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8.0F);
        paint.setColor(getResources().getColor(GestureRes.gesture_password_normal_line));
        paint.setAntiAlias(true);

        linePairs = new ArrayList<>();

        passwordBuilder = new StringBuilder();
    }

    public void setPoints(List<GesturePoint> dots) {
        this.points = dots;
    }

    // 重置画板
    public void reset() {
        // linePairs is cleared before drawNormalLines, so that call only wipes the bitmap.
        linePairs.clear();
        drawNormalLines();
        for (GesturePoint next : points) {
            next.setHighlighted(false);
        }

        // A finger that is still down keeps isError, so the rest of that touch stays ignored.
        if (!isTouching) {
            isError = false;
        }
        invalidate();
    }

    public final void drawNormalLines() {
        // Wipes the whole bitmap to transparent, then redraws only the completed segments; the
        // live segment to the finger is dropped, and callers redraw it if needed.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        for (Pair<GesturePoint, GesturePoint> next : linePairs) {
            GesturePoint first = next.first;
            GesturePoint second = next.second;
            canvas.drawLine(first.getCenterX(), first.getCenterY(), second.getCenterX(), second.getCenterY(), paint);
        }
    }

    public final void drawErrorLines() {
        // Redraws every segment in the error colour and marks both ends, then empties linePairs
        // and restores the normal colour. Later drawNormalLines calls draw nothing until a new
        // gesture adds segments.
        paint.setColor(getResources().getColor(GestureRes.gesture_password_error_line));

        for (Pair<GesturePoint, GesturePoint> next : linePairs) {
            GesturePoint dotA = next.first;
            GesturePoint dotB = next.second;
            canvas.drawLine(dotA.getCenterX(), dotA.getCenterY(), dotB.getCenterX(), dotB.getCenterY(), paint);
            dotA.markError();
            dotB.markError();
        }
        linePairs.clear();
        paint.setColor(getResources().getColor(GestureRes.gesture_password_normal_line));

    }

    /**
     * Returns the first point whose bounds contain (x, y), with left and top inclusive and right
     * and bottom exclusive; returns null if none does.
     */
    public final GesturePoint getPointAt(int x, int y) {
        int left, right, top, bottom;
        for (GesturePoint next : points) {
            left = next.getLeft();
            right = next.getRight();
            if (x >= left && x < right) {
                top = next.getTop();
                bottom = next.getBottom();
                if (y >= top && y < bottom) {
                    return next;
                }
            }
        }
        return null;
    }

    public void showErrorResult() {
        isError = true;
        // Normal lines are drawn first and then overdrawn in the error colour. currentPoint is
        // marked separately, so a single-point gesture, which has no line pairs, still shows as an
        // error.
        drawNormalLines();
        if (currentPoint != null) {
            currentPoint.markError();
        }
        drawErrorLines();
        isShowingResult = true;
        invalidate();
        // After 1000 ms the handler resets the board and clears isShowingResult.
        handler.sendEmptyMessageDelayed(1001, 1000L);
    }

    @Override
    public void onDetachedFromWindow() {
        // Frees the bitmap and drops the reference, so a reattached view recreates it in onDraw;
        // removing message 1001 stops a delayed reset from running after detach.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        if (handler != null) {
            handler.removeMessages(1001);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null) {
            // Created at the first draw, once measurements are known; both sides use the measured
            // width, so the bitmap is square.
            bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredWidth(), Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas();
            this.canvas.setBitmap(bitmap);
        }

        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Pair<GesturePoint, GesturePoint> linePair;

        switch (event.getAction()) {

            // 手指开始接触屏幕
            case MotionEvent.ACTION_DOWN:

                // A leftover isError is dropped unless an error result is still on screen, in
                // which case the whole touch is ignored.
                isTouching = true;
                if (!isShowingResult) {
                    isError = false;
                }
                if (isError) {
                    break;
                }

                downX = (int) event.getX();
                downY = (int) event.getY();

                // Landing between points leaves currentPoint null; the first point entered during
                // the move then starts the path.
                currentPoint = getPointAt(downX, downY);

                if (currentPoint != null) {
                    currentPoint.setHighlighted(true);
                    passwordBuilder.append(currentPoint.getNumber());
                }

                invalidate();
                break;

            // 手指移动时调用
            case MotionEvent.ACTION_MOVE:
                if (isError) {
                    break;
                }

                // Wipes and redraws the completed segments on each move, so the previous line to
                // the finger disappears.
                drawNormalLines();

                GesturePoint dot = getPointAt((int) event.getX(), (int) event.getY());
                if (currentPoint == null && dot == null) {
                    // 刚开始移动，但是点不在九宫格范围内
                    return true;
                }
                if (currentPoint == null) {
                    currentPoint = dot;
                    currentPoint.setHighlighted(true);
                    passwordBuilder.append(currentPoint.getNumber());
                }

                // A point joins the path only once. Re-entering a highlighted point, or staying on
                // the current one, just draws the line to the finger; for example, on path 1→2,
                // moving back over 1 keeps currentPoint at 2.
                if (dot != null && !currentPoint.equals(dot) && !dot.isHighlighted()) {
                    canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(), dot.getCenterX(), dot.getCenterY(), paint);
                    dot.setHighlighted(true);
                    linePair = new Pair<>(currentPoint, dot);
                    linePairs.add(linePair);
                    currentPoint = dot;

                    passwordBuilder.append(currentPoint.getNumber());
                } else {
                    canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(), event.getX(), event.getY(), paint);
                }
                invalidate();
                break;

            // 移动结束时调用
            case MotionEvent.ACTION_UP:
                // If an error appeared during this touch, the flag is only cleared. Otherwise the
                // string and segment count are delivered and the builder restarts; points numbered
                // 1, 5 and 9 give "159" with dotCount 2. gestureCallBack must be set before the
                // first lift.
                isTouching = false;
                if (!isShowingResult) {
                    if (isError) {
                        isError = false;
                    } else {
                        gestureCallBack.onGestureFinished(passwordBuilder.toString(), linePairs.size());
                        passwordBuilder = new StringBuilder();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel discards the partial gesture without calling back, unless an error result
                // is still displayed.
                isTouching = false;
                if (!isShowingResult) {
                    passwordBuilder = new StringBuilder();
                    currentPoint = null;
                    reset();
                }
                break;
        }
        return true;
    }

    public void setGestureCallBack(GestureCallBack gestureCallBack) {
        this.gestureCallBack = gestureCallBack;
    }

    /**
     * Receives the drawn number string and the count of line segments.
     */
    public interface GestureCallBack {
        void onGestureFinished(String password, int dotCount);
    }
}

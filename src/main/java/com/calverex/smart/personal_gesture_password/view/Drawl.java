/*
 * Lets the user draw a pattern by dragging across a list of cells. Lines go into an offscreen
 * bitmap, and onDraw copies that bitmap to the screen. A touch down picks the start cell. Each
 * move joins a newly entered, unhighlighted cell to the previous one, records the pair and appends
 * that cell's number to the pattern. Lifting the finger hands the pattern and the pair count to
 * the callback. The flags isError, isWaitingReset, isTouching and success decide which touch
 * events are handled while an error shows or after success.
 */
package com.calverex.smart.personal_gesture_password.view;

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

import unnamed.ColorRes8;
import unnamed.GesturePoint;
import unnamed.ScreenUtil;

public class Drawl extends View {

    public boolean isError;
    public boolean isTouching;
    public boolean isWaitingReset;
    public boolean success = false;

    /**
     * Message 1001 is only posted by showError, with a 1000 ms delay; on arrival it clears the
     * drawing and ends the wait, so the next touch down may clear isError.
     */
    public Handler resetHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                reset();
                isWaitingReset = false;
            }
        }
    };

    public Paint paint;
    public List<GesturePoint> cells;
    /**
     * Ordered pairs of joined cells; its size is reported as the gesture length, so a four-cell
     * pattern reports 3 and a single cell reports 0.
     */
    public List<Pair<GesturePoint, GesturePoint>> connections;
    /**
     * Last cell joined, from which the trailing line follows the finger; null when the touch went
     * down outside every cell.
     */
    public GesturePoint currentNode;
    public int downX;
    public int downY;

    public Canvas canvas;
    public Bitmap bitmap;

    public GestureCallBack callback;
    /**
     * Holds the number of each joined cell in order; a new builder replaces it after a completed
     * gesture or a cancel, but reset leaves it alone.
     */
    public StringBuilder pattern;

    public Drawl(Context context, List<GesturePoint> inCells, GestureCallBack callback) {
        super(context);
        paint = new Paint(Paint.DITHER_FLAG);

        int screenSize = ScreenUtil.getScreenWidth(context);
        // Integer math gives a square bitmap of five sixths of the screen width, e.g. 1080 - 180 =
        // 900 pixels per side.
        int canvasSize = screenSize - screenSize / 6;

        bitmap = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f);
        paint.setColor(getResources().getColor(ColorRes8.ty_theme_color_b6_n2));
        paint.setAntiAlias(true);

        cells = inCells;
        connections = new ArrayList<>();
        this.callback = callback;

        pattern = new StringBuilder();
        success = false;
    }

    // Draws the current connections in the error color and marks their cells as failed
    public final void commitLines() {
        paint.setColor(getResources().getColor(ColorRes8.ty_theme_color_m2));
        for (Pair<GesturePoint, GesturePoint> connection : connections) {
            canvas.drawLine(
                    connection.first.getCenterX(),
                    connection.first.getCenterY(),
                    connection.second.getCenterX(),
                    connection.second.getCenterY(),
                    paint
            );
            connection.first.markError();
            connection.second.markError();
        }
        // Emptying the list means a later redrawLines will not paint these lines again in the
        // normal color; the normal color is then restored for the next strokes.
        connections.clear();
        paint.setColor(getResources().getColor(ColorRes8.ty_theme_color_b6_n2));
    }

    public void reset() {
        connections.clear();
        redrawLines(); // Clear canvas
        for (GesturePoint cell : cells) {
            cell.setHighlighted(false); // Reset cells
        }
        // While a finger is still down, isError stays set, so the rest of that touch is ignored
        // and ACTION_UP clears the flag instead of reporting a pattern.
        if (!isTouching) {
            isError = false;
        }
        invalidate();
    }

    // Redraws connections between currently selected cells
    public final void redrawLines() {
        // Wiping to transparent also erases the trailing segment drawn to the finger on the
        // previous move, leaving only committed connections.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (Pair<GesturePoint, GesturePoint> connection : connections) {
            canvas.drawLine(connection.first.getCenterX(), connection.first.getCenterY(),
                    connection.second.getCenterX(), connection.second.getCenterY(), paint);
        }
    }

    // Finds the cell containing the touch point
    public final GesturePoint findCellAt(int touchX, int touchY) {
        for (GesturePoint cell : cells) {
            // Right and bottom edges are exclusive, so a point on a shared border belongs to one
            // cell; the first match in list order wins, null if none.
            if (touchX >= cell.getLeft() && touchX < cell.getRight() && touchY >= cell.getTop() && touchY < cell.getBottom()) {
                return cell;
            }
        }
        return null;
    }

    public void showError() {
        isError = true;
        // Repainting first drops the dangling line to the finger, so only committed connections
        // turn red; isWaitingReset then blocks up and cancel handling until the delayed reset
        // runs.
        redrawLines();
        if (currentNode != null) {
            currentNode.markError();
        }
        commitLines();
        isWaitingReset = true;
        invalidate();
        resetHandler.sendEmptyMessageDelayed(1001, 1000);
    }

    @Override
    public void onDetachedFromWindow() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Pending resets are dropped so reset does not draw into the bitmap recycled just above.
        if (resetHandler != null) {
            resetHandler.removeMessages(1001);
        }
        super.onDetachedFromWindow();
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                // During the one-second error display isError is kept, so this down and its later
                // moves are ignored.
                if (!isWaitingReset) {
                    isError = false;
                }

                if (isError || success) {
                    return true;
                }

                downX = (int) event.getX();
                downY = (int) event.getY();
                currentNode = findCellAt(downX, downY);

                if (currentNode != null) {
                    currentNode.setHighlighted(true);
                    pattern.append(currentNode.getNumber());
                }
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                if (isError || success) {
                    return true;
                }
                // Each move starts again from the committed lines, so only one trailing segment to
                // the finger is ever visible.
                redrawLines();

                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                GesturePoint endCell = findCellAt(moveX, moveY);

                if (currentNode == null && endCell == null) {
                    return true;
                }

                // If the down missed every cell, the first cell entered during the move becomes
                // the start.
                if (currentNode == null) {
                    currentNode = endCell;
                    currentNode.setHighlighted(true);
                    pattern.append(currentNode.getNumber());
                }

                // A cell joins only once: it must differ from the current cell and not be
                // highlighted yet; otherwise a temporary line to the finger is drawn and erased on
                // the next move.
                if (endCell != null && !currentNode.equals(endCell) && !endCell.isHighlighted()) {
                    canvas.drawLine(
                            currentNode.getCenterX(),
                            currentNode.getCenterY(),
                            endCell.getCenterX(),
                            endCell.getCenterY(),
                            paint
                    );
                    endCell.setHighlighted(true);
                    Pair<GesturePoint, GesturePoint> connection = new Pair<>(currentNode, endCell);
                    connections.add(connection);
                    currentNode = endCell;
                    pattern.append(currentNode.getNumber());
                } else {
                    canvas.drawLine(
                            currentNode.getCenterX(),
                            currentNode.getCenterY(),
                            event.getX(),
                            event.getY(),
                            paint
                    );
                }
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                isTouching = false;
                // isError can be set here without a pending reset when the delayed reset ran
                // mid-touch; that gesture is then dropped. Otherwise, e.g., cells 1, 5, 9 report
                // "159" with length 2; lines and highlights stay until reset or showError.
                if (!isWaitingReset && !success) {
                    if (isError) {
                        isError = false;
                    } else {
                        callback.onGestureComplete(pattern.toString(), connections.size());
                        pattern = new StringBuilder();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                // A cancelled gesture discards its pattern, start cell and drawing without calling
                // the callback.
                if (!isWaitingReset && !success) {
                    pattern = new StringBuilder();
                    currentNode = null;
                    reset();
                }
                break;
        }
        return true; // Consume all touch events
    }

    /**
     * While true, downs and moves are ignored and up or cancel do nothing.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public interface GestureCallBack {
        void onGestureComplete(String pattern, int gestureLength);
    }
}

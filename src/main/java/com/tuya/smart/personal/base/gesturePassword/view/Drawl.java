/*
 * Draws a gesture-unlock pattern over a fixed set of nodes. Touch events are hit-tested against
 * each node's bounds; lines are drawn onto an offscreen bitmap, which onDraw then copies to the
 * screen. When the finger lifts, the node keys in visiting order and the count of joined segments
 * go to the GestureCallBack. showError recolours the recorded segments and locks input, and one
 * second later the handler calls reset to wipe the bitmap and highlights. The locked, errorShown
 * and touching flags decide whether a new touch is drawn or ignored.
 */
package com.tuya.smart.personal.base.gesturePassword.view;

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

import unnamed.AnimRes2;
import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.GestureNode;

public class Drawl extends View {

    private Paint paint;
    private Bitmap bitmap;
    private Canvas canvas;
    private GestureNode currentNode;
    /**
     * True from showError until the delayed message fires; while set, touches neither unlock the
     * view nor report or discard a gesture.
     */
    private boolean errorShown;
    private int downX, downY;
    private List<GestureNode> nodes;
    private GestureCallBack gestureCallBack;
    /**
     * While true, down and move events are ignored and the next lift only clears the flag instead
     * of reporting.
     */
    private boolean locked;
    /**
     * Segments joined so far, in order; redraw replays them after each clear, and their count is
     * the length reported on lift.
     */
    private List<Pair<GestureNode, GestureNode>> paths;
    /**
     * True between down and up or cancel; reset reads it so that a finger still on the screen
     * keeps the view locked.
     */
    private boolean touching;
    // Clears the error path once the delay posted by showError() has passed
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                reset();
                errorShown = false;
            }
        }
    };

    public Drawl(Context context, List<GestureNode> nodes,GestureCallBack callBack) {

        super(context);
        paint = new Paint(Paint.DITHER_FLAG);

        // The bitmap is a square of the screen width minus one sixth, e.g. 1080 - 180 = 900 gives
        // 900x900.
        int r = Utils.getScreenWidth(context);
        int min = r- r / 6;

        bitmap = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);

        canvas = new Canvas();
        canvas.setBitmap(bitmap);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);

        paint.setColor(getResources().getColor(AnimRes2.color.gesture_password_normal_line));
        paint.setAntiAlias(true);

        this.nodes = nodes;
        paths = new ArrayList<>();
        gestureCallBack = callBack;
        path = new StringBuilder();
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    /**
     * Node keys appended in visiting order; reported and replaced on lift, and replaced on cancel.
     */
    private StringBuilder path;

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touching = true;
                // A down during the error display leaves locked set, so that touch is ignored
                // until it ends.
                if (!errorShown) {
                    locked = false;
                }
                if (!locked) {
                    downX = (int) event.getX();
                    downY = (int) event.getY();

                    currentNode = findNode(downX, downY);
                    if (currentNode != null){
                        currentNode.setHighLighted(true);
                        path.append(currentNode.getKey());
                    }
                    invalidate();
                }

                break;

            case MotionEvent.ACTION_MOVE:

                if (locked) {
                    break;
                }
                // Wiping and replaying the committed segments first stops the free line to the
                // finger from the previous move piling up on the bitmap.
                redraw();
                GestureNode node = findNode((int) event.getX(), (int) event.getY());
                if (currentNode == null && node == null) {
                    break;
                }

                // A gesture that started outside every node begins at the first node the finger
                // enters.
                if (currentNode == null) {
                    currentNode = node;
                    currentNode.setHighLighted(true);
                    path.append(currentNode.getKey());
                }

                // The highlight check stops a node from being joined twice, so each key appears in
                // path at most once.
                if (node != null && !currentNode.equals(node) && !node.isHighLighted()) {
                    canvas.drawLine(currentNode.getCenterX(), currentNode.getCenterY(), node.getCenterX(), node.getCenterY(), paint);
                    node.setHighLighted(true);

                    Pair<GestureNode, GestureNode> pair = new Pair<>(currentNode, node);
                    paths.add(pair);
                    currentNode = node;
                    path.append(currentNode.getKey());

                } else {
                    // Not on a new node: draw a temporary line from the last node to the finger,
                    // erased by the next redraw.
                    canvas.drawLine(currentNode.getCenterX(), currentNode.getCenterY(), event.getX(), event.getY(), paint);
                }
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                touching = false;
                if (!errorShown) {
                    // A touch that began while locked ends here without a report; it only releases
                    // the lock.
                    if (locked) {
                        locked = false;
                    } else {
                        // The key lists the nodes in order and len counts segments, so nodes A, B,
                        // C give "ABC"-style keys and len 2. Highlights and segments stay until
                        // reset is called.
                        gestureCallBack.onGestureComplete(path.toString(), paths.size());
                        path = new StringBuilder();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (!errorShown) {
                    path = new StringBuilder();
                    currentNode = null;
                    reset();
                }
                break;
            default:
                break;
        }
        // Returning true for every action keeps the move and up events coming to this view.
        return true;
    }


    /**
     * Runs redraw in the normal colour first, then drawErrorPath paints over those segments in the
     * error colour. Posts message 1001 to run reset after 1000 ms.
     */
    public void showError() {
        //Error
        locked = true;
        redraw();
        if (currentNode != null) {
            currentNode.markError();
        }
        drawErrorPath();
        errorShown = true;
        invalidate();
        handler.sendEmptyMessageDelayed(1001, 1000);
    }

    public void reset() {
        paths.clear();
        redraw();

        for (GestureNode node : nodes) {
            node.setHighLighted(false);
        }
        // A finger still down keeps locked set; its lift then unlocks without reporting, because
        // errorShown is false by then.
        if (!touching) {
            locked = false;
        }
        invalidate();
    }

    /**
     * The single shared paint is switched to the error colour and back, so later lines use the
     * normal colour again. Clearing paths means the next redraw leaves an empty bitmap.
     */
    private void drawErrorPath() {
        paint.setColor(getResources().getColor(AnimRes2.color.gesture_password_error_line));
        for (Pair<GestureNode, GestureNode> pair : paths) {
            canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(), pair.second.getCenterX(), pair.second.getCenterY(), paint);
            pair.first.markError();
            pair.second.markError();
        }

        paths.clear();

        paint.setColor(getResources().getColor(AnimRes2.color.gesture_password_normal_line));
    }

    /**
     * Bounds are half-open, so on a shared edge only one of two neighbouring nodes matches. The
     * first match in list order wins, and null means the point is outside every node.
     */
    private GestureNode findNode(int x, int y) {
        for (GestureNode node : nodes) {
            if (x >= node.getLeftX() && x < node.getRightX()) {
                if (y >= node.getTopY() && y < node.getBottomY()) {
                    return node;
                }
            }
        }
        return null;
    }

    private void redraw() {
        // CLEAR mode sets every pixel to transparent, whatever the colour passed in.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        for (Pair<GestureNode, GestureNode> pair : paths) {
            canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(), pair.second.getCenterX(), pair.second.getCenterY(), paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (handler != null){
            // Removes a pending reset so it cannot run after the view has left the window.
            handler.removeMessages(1001);
        }
        super.onDetachedFromWindow();
    }

    public interface GestureCallBack{
        void onGestureComplete(String key, int len);
    }
}

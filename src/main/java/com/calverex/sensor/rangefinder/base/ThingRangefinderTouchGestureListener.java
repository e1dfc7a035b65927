/*
 * Turns a GestureDetector's taps and drags into edits of the attached canvas. The canvas must be
 * set through attach before the first touch arrives. A drag's first scroll event creates the line,
 * or the rectangle's four lines, on the canvas, and later scroll events only move their end
 * points. The owner calls onUp when the finger lifts, which ends the drawing and selects it.
 */
package com.calverex.sensor.rangefinder.base;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calverex.sensor.rangefinder.core.IThingDrawInfoItem;
import com.calverex.sensor.rangefinder.core.ThingDrawShape;
import com.calverex.sensor.rangefinder.core.callback.ItemClickListener;
import com.calverex.sensor.rangefinder.view.draw.ThingCanvasView;
import com.calverex.sensor.rangefinder.view.draw.ThingDrawLine;

/**
 * The canvas's touches: a tap selects the item under the finger (and reports it tapped) or clears
 * the selection; a drag draws a line, or a rectangle of four lines, from where it began.
 */
public class ThingRangefinderTouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    private ThingCanvasView canvasView;
    private ItemClickListener itemClickListener;
    /**
     * The lines of the drag under way: four for a rectangle, one for a line, and null between
     * drags.
     */
    private ThingDrawLine[] drawing;

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void attach(ThingCanvasView canvasView) {
        this.canvasView = canvasView;
    }

    /**
     * Passes the canvas's selection state on to the listener, and does nothing when no listener is
     * set.
     */
    public void selectionChanged(boolean hasItem) {
        if (itemClickListener != null) {
            itemClickListener.onSelectStateChanged(hasItem);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Forgets the previous drag, so each new drag creates new items instead of moving old
        // ones.
        drawing = null;
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // On empty canvas the item is null, and selectItem(null) clears the selection. Only items
        // that are ThingDrawItemBase are reported to the listener.
        IThingDrawInfoItem item = canvasView.findItem(e.getX(), e.getY());
        canvasView.selectItem(item);
        if (item instanceof ThingDrawItemBase && itemClickListener != null) {
            itemClickListener.onItemClick((ThingDrawItemBase) item);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Without the gesture's down event there is no start point, so nothing is drawn.
        if (e1 == null) {
            return false;
        }
        float x0 = e1.getX();
        float y0 = e1.getY();
        float x = e2.getX();
        float y = e2.getY();
        // Every line starts as a zero-length line at the touch-down point. The selection is
        // cleared before the new lines are added.
        if (drawing == null) {
            if (canvasView.getThingShape() == ThingDrawShape.RECT) {
                drawing = new ThingDrawLine[4];
                for (int i = 0; i < 4; i++) {
                    drawing[i] = new ThingDrawLine(canvasView, x0, y0, x0, y0);
                }
            } else {
                drawing = new ThingDrawLine[] {new ThingDrawLine(canvasView, x0, y0, x0, y0)};
            }
            canvasView.selectItem(null);
            for (ThingDrawLine line : drawing) {
                canvasView.addItem(line);
            }
        }
        if (drawing.length == 4) {
            // Chains the corners. A start at (10,20) and the finger at (50,80) give top
            // (10,20)–(50,20), right (50,20)–(50,80), bottom (50,80)–(10,80) and left
            // (10,80)–(10,20).
            drawing[0].setPoints(x0, y0, x, y0);
            drawing[1].setPoints(x, y0, x, y);
            drawing[2].setPoints(x, y, x0, y);
            drawing[3].setPoints(x0, y, x0, y0);
        } else {
            drawing[0].setPoints(x0, y0, x, y);
        }
        return true;
    }

    /** The finger is lifted: a line being drawn is done and selected, for its length. */
    public void onUp() {
        // A plain tap never creates lines, so nothing changes then. For a rectangle its top edge
        // is selected.
        if (drawing != null) {
            canvasView.selectItem(drawing[0]);
            drawing = null;
        }
    }
}

/*
 * Shows a picture stretched over the whole view, with line and text items drawn over it in list
 * order, so later items sit on top. Most edits (adding, deleting, clearing, setting a line's
 * length, changing a text) push a Runnable onto the undo deque. They then report the new undo
 * count and send the whole drawing as JSON to the ready listener. `undo` runs the newest step and
 * reports the same way. Items read the shared paint, theme colour, pen size, unit and text-mark
 * flag from this view when they draw or hit-test. Touches reach the gesture listener only after
 * `setDefaultTouchDetector` has been called.
 */
package com.calverex.sensor.rangefinder.view.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.calverex.sensor.rangefinder.base.ThingRangefinderTouchGestureListener;
import com.calverex.sensor.rangefinder.core.IThingDrawInfo;
import com.calverex.sensor.rangefinder.core.IThingDrawInfoItem;
import com.calverex.sensor.rangefinder.core.ThingDrawColor;
import com.calverex.sensor.rangefinder.core.ThingDrawPen;
import com.calverex.sensor.rangefinder.core.ThingDrawShape;
import com.calverex.sensor.rangefinder.core.callback.IThingDrawReadyListener;
import com.calverex.sensor.rangefinder.core.callback.IThingUndoSizeListener;
import com.calverex.sensor.rangefinder.util.ColorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.ArrayDeque;
import java.util.List;

/**
 * The rangefinder's canvas: a picture (the room's photo, or the page's plain background) with the
 * measured lines and texts drawn over it. Each change can be undone, and each is handed to the ready
 * listener as the drawing's JSON.
 */
public class ThingCanvasView extends View implements IThingDrawInfo {
    /**
     * One paint shared by every item, so each item sets the style, colour and sizes it needs
     * before drawing, or it inherits whatever the last item left.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<IThingDrawInfoItem> items = new ArrayList<>();
    /**
     * Newest step last, and `undo` takes from the end, so changes are undone in reverse order;
     * each Runnable restores the state from just before one change.
     */
    private final Deque<Runnable> undoSteps = new ArrayDeque<>();
    private IThingDrawReadyListener readyListener;
    private IThingUndoSizeListener undoSizeListener;
    private GestureDetector gestureDetector;
    private ThingRangefinderTouchGestureListener touchListener;
    private Bitmap background;
    private Bitmap picture;
    private int themeColor = Color.BLUE;
    private ThingDrawShape shape = ThingDrawShape.LINE;
    private ThingDrawPen pen = ThingDrawPen.BRUSH;
    /**
     * Scales line stroke width: 4 × pathSize normally and 6 × pathSize when selected, so 1f gives
     * 4 px and 6 px.
     */
    private float pathSize = 1f;
    private int pathColor = Color.WHITE;
    private boolean nodeCircle;
    private boolean showTextMark;
    private String valueUnit = "m";
    private IThingDrawInfoItem currentSelectItem;

    public ThingCanvasView(Context context) {
        super(context);
    }

    public ThingCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the pictures and tells the listener, once laid out, that the canvas is ready. */
    public void init(Context context, String themeColor, Bitmap background, Bitmap picture,
                     IThingDrawReadyListener listener) {
        this.themeColor = ColorUtil.parseColor(themeColor);
        this.background = background;
        this.picture = picture;
        this.readyListener = listener;
        // The listener is read again inside the posted task, so a `release` that runs before the
        // task skips the callback.
        post(() -> {
            if (readyListener != null) {
                readyListener.onDrawReady(this);
            }
        });
        invalidate();
    }

    @Override
    public List<IThingDrawInfoItem> getItems() {
        // Read-only view, so callers can't change the list behind the undo steps; edits go through
        // addItem, deleteSelectedItem and clear.
        return Collections.unmodifiableList(items);
    }

    public Paint getPaint() {
        return paint;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public void setThingShape(ThingDrawShape shape) {
        this.shape = shape;
    }

    public ThingDrawShape getThingShape() {
        return shape;
    }

    public void setThingPen(ThingDrawPen pen) {
        this.pen = pen;
    }

    public void setThingPathSize(float size) {
        this.pathSize = size;
    }

    public float getPathSize() {
        return pathSize;
    }

    public void setThingPathColor(ThingDrawColor color) {
        this.pathColor = color.getColor();
    }

    public int getPathColor() {
        return pathColor;
    }

    public void setNodeCircle(boolean nodeCircle) {
        this.nodeCircle = nodeCircle;
    }

    public boolean isNodeCircle() {
        return nodeCircle;
    }

    /** The unit the lines' lengths are shown in. */
    public void setCanvasValueUnit(String unit) {
        this.valueUnit = unit;
        invalidate();
    }

    public String getValueUnit() {
        return valueUnit;
    }

    public boolean isShowTextMark() {
        return showTextMark;
    }

    public void setShowTextMark(boolean show) {
        this.showTextMark = show;
        invalidate();
    }

    public void setDefaultTouchDetector(ThingRangefinderTouchGestureListener listener) {
        this.touchListener = listener;
        listener.attach(this);
        // The detector is built only here, after the listener is attached; until then
        // `onTouchEvent` falls back to plain View handling.
        this.gestureDetector = new GestureDetector(getContext(), listener);
    }

    public void setUndoItemSizeListener(IThingUndoSizeListener listener) {
        this.undoSizeListener = listener;
    }

    public void setDrawBitmap(Bitmap bitmap) {
        this.picture = bitmap;
        invalidate();
    }

    public PointF getScreenCenterPoint() {
        // Centre in view pixels; a 1080 × 1920 view gives (540, 960).
        return new PointF(getWidth() / 2f, getHeight() / 2f);
    }

    public IThingDrawInfoItem getCurrentSelectItem() {
        return currentSelectItem;
    }

    /** The topmost item at the point, or null. */
    public IThingDrawInfoItem findItem(float x, float y) {
        // Searches from the end because later items are drawn later and lie on top, so the visible
        // one wins where items overlap.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).contains(x, y)) {
                return items.get(i);
            }
        }
        return null;
    }

    /** Selects the item (null: none) and tells the touch listener's item listener. */
    public void selectItem(IThingDrawInfoItem item) {
        // The previous item is cleared first, so at most one item ever carries the selected flag.
        if (currentSelectItem != null) {
            currentSelectItem.setSelected(false);
        }
        currentSelectItem = item;
        if (item != null) {
            item.setSelected(true);
        }
        if (touchListener != null) {
            touchListener.selectionChanged(item != null);
        }
        invalidate();
    }

    /** Gives the selected line the length, in the canvas's unit. */
    public void setSelectedItemValue(float value) {
        // Only lines carry a length; any other selection is ignored and no undo step is pushed.
        if (currentSelectItem instanceof ThingDrawLine) {
            ThingDrawLine line = (ThingDrawLine) currentSelectItem;
            // Both old value and old unit are kept: a line holding 2.5 "m", set to 250 while the
            // canvas unit is "cm", goes back to 2.5 "m" on undo.
            Float oldValue = line.getValue();
            String oldUnit = line.getUnit();
            line.setValue(value, valueUnit);
            itemChanged(() -> line.setValue(oldValue, oldUnit));
        }
    }

    public void addItem(IThingDrawInfoItem item) {
        items.add(item);
        // Undo removes the item and drops the selection if it pointed at that item, so no removed
        // item stays selected.
        itemChanged(() -> {
            items.remove(item);
            if (currentSelectItem == item) {
                selectItem(null);
            }
        });
    }

    /** Adds a drawing's kept items; they are no step to undo. */
    public void addItems(List<IThingDrawInfoItem> added) {
        // Besides pushing no undo step, this neither reports the undo count nor sends JSON; it
        // only redraws.
        items.addAll(added);
        invalidate();
    }

    public void deleteSelectedItem(boolean undoable) {
        IThingDrawInfoItem item = currentSelectItem;
        if (item == null) {
            return;
        }
        // The index is kept so undo puts the item back at its place in the draw order. Math.min
        // clamps it if the list has shrunk, so index 3 with 2 items left appends at 2.
        int index = items.indexOf(item);
        items.remove(item);
        selectItem(null);
        if (undoable) {
            itemChanged(() -> items.add(Math.min(index, items.size()), item));
        } else {
            // A deletion that can't be undone still redraws and sends the JSON, but adds no step.
            submit();
        }
    }

    public void clear() {
        // The copy is taken before clearing; undo appends the items back in their old order.
        List<IThingDrawInfoItem> old = new ArrayList<>(items);
        items.clear();
        selectItem(null);
        itemChanged(() -> items.addAll(old));
    }

    public void undo() {
        // pollLast gives null on an empty deque, so undo with nothing left does nothing.
        Runnable step = undoSteps.pollLast();
        if (step != null) {
            step.run();
            undoSizeChanged();
            submit();
        }
    }

    /** A change was made; the step undoes it. */
    public void itemChanged(Runnable undoStep) {
        // The step is pushed before the count and JSON go out, so listeners see a count that
        // includes it.
        undoSteps.addLast(undoStep);
        undoSizeChanged();
        submit();
    }

    public int getUndoSize() {
        return undoSteps.size();
    }

    private void undoSizeChanged() {
        if (undoSizeListener != null) {
            undoSizeListener.onUndoSizeChanged(undoSteps.size());
        }
    }

    private void submit() {
        invalidate();
        if (readyListener != null) {
            readyListener.onDrawSubmitted(toJson());
        }
    }

    /** The drawing's items as JSON. */
    public String toJson() {
        // Items are written in draw order, each as its own JSON object.
        JSONArray array = new JSONArray();
        for (IThingDrawInfoItem item : items) {
            array.add(item.toJson());
        }
        return array.toJSONString();
    }

    /** The canvas as it shows, as a picture. */
    public Bitmap toBitmap() {
        // Each size is at least 1 because createBitmap rejects a zero width or height, so an
        // unlaid-out 0 × 0 view yields a 1 × 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // draw runs the full View drawing, onDraw included, so the bitmap matches what is on
        // screen.
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The picture takes priority over the background; a recycled bitmap is skipped because a
        // canvas can't draw it.
        Bitmap shown = picture != null ? picture : background;
        if (shown != null && !shown.isRecycled()) {
            // A null source rect takes the whole bitmap, stretched to the view's size without
            // keeping its aspect ratio.
            canvas.drawBitmap(shown, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        for (IThingDrawInfoItem item : items) {
            item.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        // GestureDetector reports taps and scrolls but not the end of a gesture, so the touch
        // listener is told on lift or cancel here.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            touchListener.onUp();
        }
        // The event counts as consumed if the detector handled it; otherwise plain View handling
        // decides.
        return handled || super.onTouchEvent(event);
    }

    public void release() {
        // Items and undo steps are emptied and the listeners and bitmaps dropped; the bitmaps are
        // only dereferenced here, not recycled.
        items.clear();
        undoSteps.clear();
        readyListener = null;
        undoSizeListener = null;
        picture = null;
        background = null;
    }
}

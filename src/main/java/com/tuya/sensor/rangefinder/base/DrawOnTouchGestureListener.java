/*
 * Turns touch gestures on a DrawView into canvas actions: pinches zoom and pan the view, taps
 * select the topmost unlocked item, and drags move or resize the selected path item, draw a
 * measuring line or a four-edge rectangle from the cursor point, move the cursor in cursor mode,
 * or pan the view. Gesture state lives in fields shared across callbacks: onDown records the down
 * point and resets scroll tracking, onScrollBegin picks the drag mode, onScroll applies each move
 * and onScrollEnd finishes and snaps the view back inside the canvas. Pinches run onScaleBegin,
 * onScale and onScaleEnd, with the last focus kept between calls, and every selection change goes
 * through selectItem so the listener is told.
 */
package com.tuya.sensor.rangefinder.base;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.tuya.sensor.rangefinder.core.ITyDrawInfo;
import com.tuya.sensor.rangefinder.core.ITyDrawInfoItem;
import com.tuya.sensor.rangefinder.core.ITyDrawSelectableItem;

import java.util.List;

import unnamed.TyShapeType;
import unnamed.DrawView;
import unnamed.DrawLine;
import unnamed.DrawMovableItem;
import unnamed.DrawBaseItem;
import unnamed.DrawUtils;
import unnamed.DrawPathItem;
import unnamed.DrawLogger;

public class DrawOnTouchGestureListener extends TouchGestureDetector.SimpleOnTouchGestureListener {

    public final DrawView drawView;

    /**
     * The line being drawn during the current drag; null when no drawing is in progress, which
     * makes onScroll pan the view instead.
     */
    public DrawLine currentLine;
    /**
     * The four rectangle edges exist only between onScrollBegin and onScrollEnd while the shape is
     * RECT; onScrollEnd uses topEdge being non-null to tell that a rectangle was drawn.
     */
    public DrawLine topEdge;
    public DrawLine rightEdge;
    public DrawLine bottomEdge;
    public DrawLine leftEdge;

    /**
     * Canvas coordinates of the drawing anchor: first the down point, replaced by the cursor point
     * once a line starts.
     */
    public float startCursorX;
    public float startCursorY;
    /**
     * True only when, in cursor mode, the drag began inside the cursor area; onScroll and
     * onScrollEnd then move and settle the cursor instead of drawing.
     */
    public boolean cursorDragging = false;
    public ITyDrawSelectableItem selectedItem;
    /**
     * Distance between the finger and the selected item from onDown or the previous scale step;
     * scaleSelectedItem divides by it to get the step factor.
     */
    public float lastDistance = 0;
    // 保存选中item的位置
    public float itemAnchorX;
    /**
     * Filled in onScrollBegin from the selected item's location; dragSelectedItem adds the
     * finger's offset from the down point to it.
     */
    public float itemAnchorY;

    public float touchX;
    public float touchY;

    // ScrollBegin
    public Float downX;
    /**
     * Screen position of the latest onDown, boxed and null until the first one; the scroll
     * callbacks unbox it.
     */
    public Float downY;

    // ScrollTo
    public Float lastScrollX;
    /**
     * Screen position at the previous panView call; null right after onDown, so the first move of
     * a gesture only records a sample.
     */
    public Float lastScrollY;

    // Scale
    public Float lastScaleX;
    /**
     * Pinch focus from the previous onScale; null at the start of each pinch, so moveViewByFocus
     * skips its first call.
     */
    public Float lastScaleY;
    /**
     * Current pinch focus in screen coordinates, set at the start of each onScale.
     */
    public float scaleFocusX;
    public float scaleFocusY;

    public final ISelectionListener selectionListener;

    /**
     * Lets the owner react when an item becomes selected or deselected, and when a selected path
     * item is double-tapped.
     */
    public interface ISelectionListener {
        void onItemSelectionChanged(ITyDrawInfo drawView, ITyDrawSelectableItem item, boolean selected);

        void onItemDoubleTap(ITyDrawInfo drawView, DrawBaseItem line);
    }

    public DrawOnTouchGestureListener(DrawView drawView, ISelectionListener selectionListener) {
        this.drawView = drawView;
        this.selectionListener = selectionListener;
    }

    /**
     * Pans first, by how far the focus moved since the last call, then zooms about the new focus,
     * and finally stores that focus for the next call.
     */
    @Override
    public boolean onScale(ScaleGestureDetectorApi27 detector) {
        DrawLogger.debug("DrawOnTouchGestureListe--onScale");
        // 移动视图中心点: 此处不对边界做处理, 因为可以滑动到空白区域
        scaleFocusX = detector.getFocusX();
        scaleFocusY = detector.getFocusY();
        //放大缩小前Focus与变化之后的Focus居中
        moveViewByFocus();
        //放大缩小
        float s = detector.getScaleFactor();
        scaleView(s);

        lastScaleX = scaleFocusX;
        lastScaleY = scaleFocusY;
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetectorApi27 scaleGestureDetectorApi27) {
        // Clearing the previous focus keeps a new pinch from jumping by the distance between where
        // the last pinch ended and where this one starts.
        lastScaleX = null;
        lastScaleY = null;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetectorApi27 scaleGestureDetectorApi27) {
        DrawLogger.debug("DrawOnTouchGestureListe--onScaleEnd");
        super.onScaleEnd(scaleGestureDetectorApi27);
        // Once the pinch ends, the view snaps back if zooming or panning left empty space at an
        // edge.
        clampViewTranslation();
    }

    /**
     * 检查图片是否超过的控件边界
     */
    public void clampViewTranslation() {
        // Maps the canvas corners at 0,0 and 5000,5000 to screen positions; a left or top corner
        // above zero, or a right or bottom corner short of the view size, means empty space shows
        // on that side.
        float left = this.drawView.toTouchX(0.0F);
        float top = this.drawView.toTouchY(0.0F);
        float right = this.drawView.toTouchX(5000.0F);
        float bottom = this.drawView.toTouchY(5000.0F);
        // 有空白区域
        if (left > 0 && top > 0) {
            // Shifts the translation by the gap so the corner lands at the view edge; e.g. left 30
            // and top -10 take the left-only branch and lower the X translation by 30.
            this.drawView.setViewTranX(this.drawView.getViewTranX() - left);
            this.drawView.setViewTranY(this.drawView.getViewTranY() - top);
        } else if (left > 0) {
            this.drawView.setViewTranX(this.drawView.getViewTranX() - left);
        } else if (top > 0) {
            this.drawView.setViewTranY(this.drawView.getViewTranY() - top);
        }
        // right and bottom were read before the left and top shifts, so when the canvas is
        // narrower than the view both fixes add up: left 30 and right 900 in a 1080-wide view give
        // a net X change of +150.
        if (right < (float) this.drawView.getWidth() && bottom < (float) this.drawView.getHeight()) {
            this.drawView.setViewTranX(this.drawView.getViewTranX() + (float) this.drawView.getWidth() - right);
            this.drawView.setViewTranY(this.drawView.getViewTranY() + (float) this.drawView.getHeight() - bottom);
        } else if (right < (float) this.drawView.getWidth()) {
            this.drawView.setViewTranX(this.drawView.getViewTranX() + (float) this.drawView.getWidth() - right);
        } else if (bottom < (float) this.drawView.getHeight()) {
            this.drawView.setViewTranY(this.drawView.getViewTranY() + (float) this.drawView.getHeight() - bottom);
        }
    }

    /**
     * 放大缩小
     */
    public void scaleView(float s) {
        // 缩放变化超过0.5%才处理
        if (Math.abs(1 - s) > 0.005f) {
            // With nothing selected, the view zoom is multiplied by the factor about the canvas
            // point under the focus, e.g. zoom 2.0 and factor 1.1 give 2.2.
            if (this.selectedItem == null) {
                float scale = this.drawView.getViewScale() * s;
                this.drawView.setViewScale(scale, this.drawView.toX(scaleFocusX), this.drawView.toY(scaleFocusY));
            } else if (DrawUtils.canTransform(this.selectedItem)) {
                float scale = this.selectedItem.getScale() * s;
                this.selectedItem.setRotation(scale);
            }
        }
    }

    /**
     * 移动视图中心点: 此处不对边界做处理, 因为可以滑动到空白区域
     */
    public void moveViewByFocus() {
        // Needs the previous focus, so the first onScale of a pinch never pans.
        if (lastScaleX != null && lastScaleY != null) {
            float transX = scaleFocusX - lastScaleX;
            float transY = scaleFocusY - lastScaleY;
            // 使跟随双指中间点移动
            if ((Math.abs(transX) > 1.0f || Math.abs(transY) > 1.0f) && selectedItem == null) {
                // A focus moving from 100,200 to 103,200 adds 3 to the X translation; moves of 1
                // pixel or less on both axes, or any move while an item is selected, are ignored.
                float tempX = this.drawView.getViewTranX() + transX;
                float tempY = this.drawView.getViewTranY() + transY;
                this.drawView.setViewTranX(tempX);
                this.drawView.setViewTranY(tempY);
            }
        }
    }

    @Override
    public void onScrollBegin(MotionEvent event) {
        DrawLogger.info("DrawOnTouchGestureListe--onScrollBegin");
        this.touchX = event.getX();
        this.touchY = event.getY();
        // The anchor starts at the down point in canvas coordinates; a new line replaces it with
        // the cursor point below.
        this.startCursorX = this.drawView.toX(this.downX);
        this.startCursorY = this.drawView.toY(this.downY);
        float x = this.drawView.toX(this.touchX);
        float y = this.drawView.toY(this.touchY);
        // A transformable selection is about to be dragged or scaled, so only its location is
        // remembered as the anchor.
        if (DrawUtils.canTransform(this.selectedItem)) {
            PointF location = this.selectedItem.getLocation();
            this.itemAnchorX = location.x;
            this.itemAnchorY = location.y;
        } else {
            // Any other drag first clears the selection, which notifies the listener.
            this.selectItem(null);
            boolean cursorMode = this.drawView.isCursorMode();
            RectF cursorArea = getCursorArea();
            // In cursor mode a drag never draws; it only decides whether the cursor follows the
            // finger, and nothing is refreshed.
            if (cursorMode) {
                // 触摸在十字线附近时开始拖动十字线
                if (cursorArea.contains(x, y)) {
                    cursorDragging = true;
                    this.drawView.updateCursor();
                } else {
                    cursorDragging = false;
                }
                return;
            }
            // Outside cursor mode a line starts only when the finger lands near the cursor;
            // otherwise currentLine stays null and onScroll pans the view.
            if (!cursorArea.contains(x, y)) {
                return;
            }
            this.drawView.setDrawState(false, false);
            // The line starts at the cursor point, not at the finger.
            this.startCursorX = this.drawView.getCursorPoint().x;
            this.startCursorY = this.drawView.getCursorPoint().y;
            currentLine = DrawLine.create(this.drawView, this.startCursorX, this.startCursorY, x, y);
            currentLine.setShowInfo(!this.drawView.isInfoHidden());
            // The cursor is shown only while the new line shows its info.
            this.drawView.setShowCursor(currentLine.isShowInfo());
            this.drawView.updateCursor();
            this.drawView.setCurrentPathDrawEnd(false);
            if (isRectShape()) {
                // Builds the four edges between the cursor anchor and the finger.
                buildSelectionEdges(x, y);
            }
            if (isRectShape()) {
                // Edges get index 0 to 3 in the order top, right, bottom, left, each with a count
                // of 4; in RECT mode only the edges are added to the view, while currentLine is
                // kept just so onScroll knows a drawing is in progress.
                topEdge.setEdgeIndex(0);
                rightEdge.setEdgeIndex(1);
                bottomEdge.setEdgeIndex(2);
                leftEdge.setEdgeIndex(3);
                topEdge.setEdgeCount(4);
                rightEdge.setEdgeCount(4);
                bottomEdge.setEdgeCount(4);
                leftEdge.setEdgeCount(4);
                this.drawView.addItem(topEdge);
                this.drawView.addItem(rightEdge);
                this.drawView.addItem(bottomEdge);
                this.drawView.addItem(leftEdge);
            } else {
                this.drawView.addItem(currentLine);
            }
        }
        this.drawView.refresh();
    }

    @Override
    public void onScrollEnd(MotionEvent event) {
        this.touchX = event.getX();
        this.touchY = event.getY();
        // Ending a cursor drag keeps the cursor visible and marks the current path finished
        // without clamping the view.
        if (this.drawView.isCursorMode() && cursorDragging) {
            this.drawView.setShowCursor(true);
            this.drawView.setCurrentPathDrawEnd(true);
            this.drawView.setDrawState(false, false);
        } else {
            // 超出边界时回弹
            clampViewTranslation();
            // Any other drag snaps the view back and drops the in-progress line, so the next drag
            // starts fresh.
            if (currentLine != null) {
                currentLine = null;
            }
            // topEdge is set only after a rectangle was drawn, so the cursor and its hint are
            // hidden only in that case.
            if (topEdge != null) {
                topEdge = null;
                rightEdge = null;
                bottomEdge = null;
                leftEdge = null;
                this.drawView.setShowCursor(false);
                this.drawView.setShowCursorHint(false);
                this.drawView.updateCursor();
            }
            this.drawView.refresh();
            //完成绘制
            this.drawView.setCurrentPathDrawEnd(true);
        }
    }

    /**
     * 根据点击位置查找选择的元素
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        DrawLogger.info("DrawOnTouchGestureListe--onSingleTapUp");
        this.touchX = event.getX();
        this.touchY = event.getY();
        float x = this.drawView.toX(this.touchX);
        float y = this.drawView.toY(this.touchY);
        ITyDrawSelectableItem oldItem = this.selectedItem;
        boolean selectItemFlag = false;
        List<ITyDrawInfoItem> pathShapeList = this.drawView.getAllPathAndTextItem();
        // 从后面开始查找(后面的绘制在上面)
        for (int i = pathShapeList.size() - 1; i >= 0; i--) {
            ITyDrawSelectableItem item = (ITyDrawSelectableItem) pathShapeList.get(i);
            // Only the first item from the top that contains the point and is not locked gets
            // selected; every other item, including locked ones under the point, is deselected.
            // Every element must implement ITyDrawSelectableItem or the cast throws.
            if (item.contains(x, y) && !selectItemFlag && !item.isLocked()) {
                this.selectItem(item);
                // 只获取最上层的item
                selectItemFlag = true;
            } else {
                // 只选择最上层的元素
                item.setSelected(false);
            }
        }
        // A tap on empty space deselects. selectItem(null) notifies the listener.
        if (!selectItemFlag && this.selectedItem != null) {
            this.selectItem(null);
        }

        this.drawView.refresh();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        DrawLogger.info("DrawOnTouchGestureListe--onDoubleTap");
        // Forwards only when a listener is set and the current selection is a path item.
        if (this.selectionListener != null) {
            if (DrawUtils.isPathItem(this.selectedItem)) {
                this.selectionListener.onItemDoubleTap(this.drawView, (DrawPathItem) selectedItem);
            }
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        DrawLogger.info("DrawOnTouchGestureListe--onDown");
        // Stores the same point as both the touch and the down position, and clearing the scroll
        // sample makes the next panView only record.
        this.touchX = this.downX = event.getX();
        this.touchY = this.downY = event.getY();
        lastScrollX = null;
        lastScrollY = null;
        float x = this.drawView.toX(touchX);
        float y = this.drawView.toY(touchY);
        // Only a selected path item is handled here.
        if (selectedItem == null) return true;
        if (!DrawUtils.isPathItem(selectedItem)) {
            return true;
        }
        DrawPathItem item = (DrawPathItem) selectedItem;
        // A down on the item's action handle runs its action; anywhere else the finger distance
        // becomes the baseline for scaling, and scaling mode is switched on only when the down
        // lands on the scale handle.
        if (item.isOnActionHandle(x, y)) {
            this.drawView.performItemAction(selectedItem);
        } else {
            lastDistance = DrawUtils.distance(selectedItem.getRotation(), this.selectedItem.getAngle(), x, y);
            item.setScaling(item.isOnScaleHandle(x, y));
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        DrawLogger.info("DrawOnTouchGestureListe--onScroll");
        touchX = e2.getX();
        touchY = e2.getY();
        float x = this.drawView.toX(touchX);
        float y = this.drawView.toY(touchY);
        // A scaling path item is resized and any other path item is moved; other transformable
        // items are left unchanged but still refreshed.
        if (DrawUtils.canTransform(selectedItem)) {
            if (selectedItem instanceof DrawPathItem && ((DrawPathItem) selectedItem).isScaling()) {
                scaleSelectedItem(x, y);
            } else if (selectedItem instanceof DrawPathItem) {
                dragSelectedItem(x, y);
            }
        } else {
            // 手指绘制时，拖动十字线
            if (this.drawView.isCursorMode() && cursorDragging) {
                this.drawView.setShowCursorHint(false);
                // The cursor is placed 150 canvas units above the touch point.
                this.drawView.moveCursor(x, y - 150);
                this.drawView.updateCursor();
                return false;
            } else {
                // With no line in progress the drag pans the view and skips the refresh.
                if (currentLine == null) {
                    panView();
                    return false;
                }
                if (isRectShape()) {
                    // Despite the names, top and bottom hold the smaller and larger X, and left
                    // and right the smaller and larger Y; e.g. anchor 100,200 and finger 40,260
                    // give 40, 200, 100 and 260, so the top edge runs from 40,200 to 100,200.
                    float top = Math.min(startCursorX, x);
                    float left = Math.min(startCursorY, y);
                    float bottom = Math.max(startCursorX, x);
                    float right = Math.max(startCursorY, y);

                    topEdge.setPoints(top, left, bottom, left, true);
                    rightEdge.setPoints(bottom, left, bottom, right, true);
                    bottomEdge.setPoints(bottom, right, top, right, true);
                    leftEdge.setPoints(top, right, top, left, true);

                    this.drawView.moveCursor(x, y);
                    this.drawView.setShowCursorHint(false);
                    this.drawView.moveCursor(x, y);
                    this.drawView.updateCursor();
                } else {
                    // A plain line runs from the fixed anchor to the finger.
                    currentLine.setPoints(this.startCursorX, this.startCursorY, x, y, true);
                }
            }
        }
        this.drawView.refresh();
        return true;
    }

    public void scaleSelectedItem(float x, float y) {
        // 获取当前点与选中元素的距离
        float touchWidth = DrawUtils.distance(selectedItem.getRotation(),
                this.selectedItem.getAngle(), x, y);

        // The step factor is the new distance over the previous one, e.g. 60 over 50 gives 1.2;
        // lastDistance must already have been set in onDown.
        float touchScale = touchWidth / lastDistance;
        // lastDistance 这里是放缩前的值，这里更新记录。用于距离线非垂直触摸后新距离计算
        lastDistance = touchWidth;
        float pathScale = selectedItem.getScale();
        float scale = pathScale * touchScale;
        selectedItem.setRotation(scale);
    }


    public void selectItem(ITyDrawSelectableItem item) {
        // The old item is always deselected and reported first, then the new one selected and
        // reported, so passing the current item again sends a false then a true notification.
        ITyDrawSelectableItem oldSelectItem = selectedItem;
        this.selectedItem = item;
        if (oldSelectItem != null) {
            oldSelectItem.setSelected(false);
            if (this.selectionListener != null) {
                this.drawView.setCurrentSelectItem(null);
                this.selectionListener.onItemSelectionChanged(this.drawView, oldSelectItem, false);
            }
        }
        if (this.selectedItem != null) {
            this.selectedItem.setSelected(true);
            if (this.selectionListener != null) {
                this.drawView.setCurrentSelectItem(this.selectedItem);
                this.selectionListener.onItemSelectionChanged(this.drawView, this.selectedItem, true);
            }
        } else {
            this.drawView.setCurrentSelectItem(null);
        }
    }

    public void panView() {
        // Moves the view by the screen distance since the previous sample, e.g. 500,300 to 510,298
        // adds 10 to the X translation and -2 to the Y translation; tempY holds the new X value
        // and tempX the new Y value.
        if (this.lastScrollX != null && this.lastScrollY != null) {
            float transX = this.touchX - this.lastScrollX;
            float transY = this.touchY - this.lastScrollY;
            if (Math.abs(transX) > 1 || Math.abs(transY) > 1) {
                if (selectedItem == null || !(selectedItem instanceof DrawMovableItem)) {
                    float tempY = this.drawView.getViewTranX() + transX;
                    float tempX = this.drawView.getViewTranY() + transY;
                    this.drawView.setViewTranX(tempY);
                    this.drawView.setViewTranY(tempX);
                }
            }
        }
        // The sample updates even when the move was 1 pixel or less, so a drag that never moves
        // more than 1 pixel between events never pans.
        this.lastScrollX = this.touchX;
        this.lastScrollY = this.touchY;
    }

    public void dragSelectedItem(float x, float y) {
        DrawMovableItem item = (DrawMovableItem) selectedItem;
        // New location is the anchor plus the finger's canvas offset from the down point, e.g.
        // anchor 100,100, down 50,50 and finger 70,40 give 120,90.
        float transX = this.itemAnchorX + x - this.drawView.toX(this.downX);
        float transY = this.itemAnchorY + y - this.drawView.toY(this.downY);

        item.setLocation(transX, transY, true);
    }

    public boolean isRectShape() {
        return this.drawView.getTyShape() == TyShapeType.RECT;
    }

    public void buildSelectionEdges(float x, float y) {
        // Same corner layout as in onScroll; only the top edge hides its info, the other three
        // keep what DrawLine.create gives them.
        float top = Math.min(startCursorX, x);
        float left = Math.min(startCursorY, y);
        float bottom = Math.max(startCursorX, x);
        float right = Math.max(startCursorY, y);

        topEdge = DrawLine.create(this.drawView, top, left, bottom, left);
        topEdge.setShowInfo(false);
        rightEdge = DrawLine.create(this.drawView, bottom, left, bottom, right);
        bottomEdge = DrawLine.create(this.drawView, bottom, right, top, right);
        leftEdge = DrawLine.create(this.drawView, top, right, top, left);
    }

    public RectF getCursorArea() {
        // A radius of 40 screen pixels turned into canvas units and truncated to an int, e.g. zoom
        // 2 gives 20 and zoom 3 gives 13.
        int r = (int) (1 / this.drawView.getViewScale() * 40);
        return DrawUtils.rectAround(this.drawView.getCursorPoint().x, this.drawView.getCursorPoint().y, r);
    }

}

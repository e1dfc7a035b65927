/*
 * Holds the virtual wall views drawn over the map and keeps a list of them in step with its
 * children. Walls are added from saved area data or as new coloured walls. Each wall is built with
 * the current zoom factor and a listener through which it asks to be removed or selected;
 * selecting one makes it the only editable wall and brings it to the front. A new wall is refused
 * while any existing wall is outside draw mode 4. Scale, translate and matrix animations go to
 * every wall, and each requestLayout also posts an explicit measure and layout pass at the current
 * size.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.virtualwall;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.MapTypeAreaBean;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.MatrixView;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

public class VirtualWallLayout extends FrameLayout implements MatrixView {
    public static final String TAG = VirtualWallLayout.class.getSimpleName();
    public List<VirtualWallView> wallViews;
    public String mapId;
    /**
     * Passed to walls created afterwards; earlier walls keep the value they were given.
     */
    public int viewManagerId = 0;
    /**
     * Offsets the next default wall; reset by clearWalls and decremented, while positive, whenever
     * any wall removes itself.
     */
    public int wallCount = 0;

    public VirtualWallLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VirtualWallLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWallList();
    }

    /**
     * Re-measures with the current width and height as exact sizes and lays out at the current
     * bounds, so children are sized even without a parent layout pass.
     */
    public final Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    public void addWall(final MapAreaData mapAreaData, float preScaleFactor, boolean isNew) {
        if (hasUnfinishedWall()) {
            L.w(TAG, "haveNotFinishWall  so do nothing");
            return;
        }
        final VirtualWallView wallView = createWallView(preScaleFactor);
        wallView.setMapId(mapId);

        // Endpoints and editability are set only when exactly two points are given; otherwise the
        // wall keeps only its area data.
        if (mapAreaData.getPoints() != null && mapAreaData.getPoints().size() == 2) {
            wallView.setStartAndEnd(mapAreaData.getPoints().get(0), mapAreaData.getPoints().get(1));
            wallView.setEditable(isNew, false);
            // The new wall is not yet in wallViews, so this loop locks every older wall and leaves
            // the new one editable.
            if (isNew) {
                for (VirtualWallView item : wallViews) {
                    item.setEditable(false, true);
                }
            }
        }
        wallView.setMapAreaData(mapAreaData);
        wallViews.add(wallView);
        addView(wallView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        requestLayout();
    }

    public final void addColorWall(String color, PointF startAndPoint, PointF endAndPoint, float preScaleFactor) {
        if (hasUnfinishedWall()) {
            L.w(TAG, "haveNotFinishWall  so do nothing");
            return;
        }
        // An empty colour adds nothing; this is checked after the unfinished-wall test.
        if (TextUtils.isEmpty(color)) {
            return;
        }
        VirtualWallView wallView = createWallView(preScaleFactor);
        wallView.setMapId(mapId);
        if (startAndPoint != null && endAndPoint != null) {
            wallView.setStartAndEnd(startAndPoint, endAndPoint);
            wallView.setEditable(true, false);
        }
        wallView.setColor(color);
        wallViews.add(wallView);
        addView(wallView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        requestLayout();
        // Points go to JS for walls created here, not for walls loaded through addWall.
        wallView.sendPointsToJs();
    }

    public void addWalls(List<MapAreaData> areaList, float preScaleFactor) {
        if (areaList == null || areaList.size() == 0) return;
        for (MapAreaData mapAreaData : areaList) {
            addWall(mapAreaData, preScaleFactor, false);
        }
    }

    public void addDefaultWall(String color, float preScaleFactor) {
        int wallWidth = getWidth();
        int wallHeight = getHeight();
        // Example: a 900×600 layout with wallCount 2 gives an offset of 100, a start of (400, 400)
        // and an end of (700, 400). Because of integer division, a width of 1000 gives 333 and 666
        // before the offset.
        int widthOffset = wallCount > 0 ? wallCount * 50 : 0;
        PointF startPoint = new PointF(wallWidth / 3 + widthOffset, wallHeight / 2 + widthOffset);
        PointF endPoint = new PointF(wallWidth / 3 * 2 + widthOffset, wallHeight / 2 + widthOffset);
        addColorWall(color, startPoint, endPoint, preScaleFactor);
        // Incremented even when addColorWall returned early because of an unfinished wall or an
        // empty colour.
        wallCount++;
    }

    public List<List<PointF>> getPointInfo() {
        List<List<PointF>> pointList = new ArrayList<>();
        for (VirtualWallView item : wallViews) {
            pointList.add(item.getStartAndEndPoint());
        }
        return pointList;
    }

    public MapTypeAreaBean getVirtualWallInfo() {
        MapTypeAreaBean data = new MapTypeAreaBean();
        data.setType(4);
        // One entry per wall, in list order, with id, extend and points copied from each wall's
        // area data.
        List<MapTypeAreaBean.DataBean> dataList = new ArrayList<>();
        for (VirtualWallView wallView : wallViews) {
            MapTypeAreaBean.DataBean dataBean = new MapTypeAreaBean.DataBean();
            dataBean.setId(wallView.getMapAreaData().getId());
            dataBean.setExtend(wallView.getMapAreaData().getExtend());
            dataBean.setPoints(wallView.getMapAreaData().getPoints());
            dataList.add(dataBean);
        }
        data.setData(dataList);
        return data;
    }

    public final VirtualWallView createWallView(float preScaleFactor) {
        VirtualWallView wallView = new VirtualWallView(getContext());
        wallView.setPreScale(preScaleFactor);
        wallView.setViewManagerId(viewManagerId);
        wallView.setZoomFactor(SweeperMapStateManager.getInstance().getZoomFactor());
        wallView.setOnActionListener(new OnVirtualActionListener() {
            @Override
            public void onRemove() {
                // Kept at zero or above.
                if (wallCount > 0) {
                    wallCount--;
                }
                wallViews.remove(wallView);
                removeView(wallView);
                requestLayout();
            }

            @Override
            public void onSelected(VirtualWallView wallView1) {
                // If the wall is not in the list, index is -1, and every listed wall is locked
                // after the selected one is made editable.
                int index = wallViews.indexOf(wallView1);
                wallView1.setEditable(true, true);
                wallView1.bringToFront();
                int size = wallViews.size();
                for (int i = 0; i < size; i++) {
                    VirtualWallView otherWallView = wallViews.get(i);
                    if (otherWallView != null && index != i) {
                        otherWallView.setEditable(false, true);
                    }
                }
            }
        });
        return wallView;
    }

    public final boolean hasUnfinishedWall()
    {
        // With no walls, nothing can be unfinished.
        if (wallViews.isEmpty()) {
            return false;
        }
        boolean isFinished = true;
        for (VirtualWallView wallView : wallViews) {
            // Any single wall outside draw mode 4 makes the result true; the loop does not stop
            // early.
            if (wallView.getDrawMode() != 4) {
                isFinished = false;
            }
        }
        return !isFinished;
    }

    public final void initWallList() {
        wallViews = new ArrayList<>();
    }

    public void clearWalls() {
        // Reset even when there are no walls, so the next default wall starts without an offset.
        wallCount = 0;
        if (wallViews.isEmpty()) {
            return;
        }
        wallViews.clear();
        removeAllViews();
        requestLayout();
    }

    public void applyMatrix(Matrix matrix) {
        for (VirtualWallView wallView : wallViews) {
            wallView.animateMatrix(matrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the layout itself locks every wall before normal handling.
        for (VirtualWallView item : wallViews) {
            item.setEditable(false, true);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void postScale(float sx, PointF px) {
        for (VirtualWallView wallView : wallViews) {
            wallView.scaleBy(sx, px);
        }
    }

    @Override
    public void postTranslate(float dx, float dy) {
        for (VirtualWallView wallView : wallViews) {
            wallView.translate(dx, dy);
        }
    }

    public void setViewManagerId(int viewManagerId) {
        this.viewManagerId = viewManagerId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    @Override
    public void requestLayout() {
        // The explicit pass is posted on every call, so a burst of adds queues one run per call.
        super.requestLayout();
        post(layoutRunnable); // 使用requestlayout间接调到了onlayout
    }
}

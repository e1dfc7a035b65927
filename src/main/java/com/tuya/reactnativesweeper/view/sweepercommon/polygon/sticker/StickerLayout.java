/*
 * Hosts editable polygon sticker views laid over a map, grouped by integer area type in
 * stickerGroups and indexed by area id in stickersById. addMapArea turns a MapAreaData into a
 * StickerView, fills in a default square when no points are given, and wires the sticker's
 * listeners back into this layout for removal, selection and focus. Map pan, zoom and matrix
 * changes are fanned out to every sticker in every group. init registers with the
 * SweeperMapStateManager singleton for state and polygon-state updates. Any state change resets
 * the cascade offset used to place new default stickers, and mapId must be set for polygon-state
 * updates to be matched.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.MapTypeAreaBean;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.MatrixView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtil;
import unnamed.DensityUtil2;

public class StickerLayout extends FrameLayout implements MatrixView, SweeperMapStateManager.SweeperStateListener,
        SweeperMapStateManager.SweeperPolygonStateListener {

    /**
     * Passed to every sticker built afterwards; stickers that already exist keep the value they
     * were built with.
     */
    public int viewManagerId = 0;

    public Context context;

    /**
     * Sticker Group
     */
    public SparseArray<List<StickerView>> stickerGroups;
    /**
     * Compared in onPolygonStateChanged to filter updates, and copied into each sticker at build
     * time.
     */
    public String mapId;
    /**
     * Counts the default stickers placed since the last reset; each step shifts the next default
     * square 50px right and 50px down.
     */
    public int stickerOffsetIndex = 0;
    /**
     * Only read when a sticker is built, so a change does not reach stickers that already exist.
     */
    public int polygonState = 0;

    /***
     * 用于计算新增贴图的默认位置
     */
    public PointF currentPoint;

    public StickerLayout(Context context) {
        this(context, null);
    }

    public StickerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Holds only stickers whose area id is non-empty; a second area with the same id replaces the
     * earlier entry.
     */
    public Map<String, StickerView> stickersById;

    public final void init(Context context) {
        this.context = context;
        stickerGroups = new SparseArray<>();
        stickersById = new HashMap<>();
        // Registration happens once per instance, so each layout gets both state and polygon-state
        // callbacks for its whole lifetime.
        SweeperMapStateManager.getInstance().registerStateListener(this);
        SweeperMapStateManager.getInstance().registerPolygonStateListener(this);
    }

    @Override
    public void onPolygonStateChanged(String mapId, int state) {
        // Updates for other maps, or any update that arrives before mapId is set, are ignored.
        if (this.mapId != null && this.mapId.equals(mapId)) {
            this.polygonState = state;
        }
    }

    public PointF getCurrentPoint() {
        return currentPoint;
    }

    public void addMapArea(MapAreaData mapAreaData, float scaleAverage, boolean addToTail, boolean isRequestLayout) {
        if (mapAreaData == null) {
            return;
        }
        // With no points, a default square is generated and stored on the data, then the method
        // calls itself once; the second call finds points and carries on.
        if (CollectionUtil.isEmpty(mapAreaData.getPoints())) {
            List<PointF> points = createDefaultPoints();
            mapAreaData.setPoints(points);
            addMapArea(mapAreaData, scaleAverage, addToTail, isRequestLayout);
            return;
        }
        int type = mapAreaData.getType();
        // The group list is created before the sticker is built, so addStickerView always finds a
        // list for this type.
        if (stickerGroups.get(type) == null) {
            stickerGroups.put(mapAreaData.getType(), new ArrayList<StickerView>());
        }
        final List<StickerView> stickers = stickerGroups.get(type);
        // The shared icon cache from the state manager is handed to the sticker as its state map.
        HashMap<String, Object> map = SweeperMapStateManager.getInstance().getIconCache();
        boolean renameEnable = false;
        if (mapAreaData.getContent() != null) {
            renameEnable = mapAreaData.getContent().isRenameEnable();
        }
        StickerView sticker = StickerView.builder(context).setMapAreaData(mapAreaData).setRequestLayout(isRequestLayout).setPolygonState(polygonState).setRenameEnable(renameEnable).setScaleAverage(scaleAverage).setMapId(mapId).setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)).setViewManagerId(viewManagerId).setAddToTail(addToTail).setPoints(mapAreaData.getPoints()).setType(type).setStateMap(map).build();
        if (!TextUtils.isEmpty(mapAreaData.getId())) {
            stickersById.put(mapAreaData.getId(), sticker);
        }
        // The listener closes over the group list and type taken at creation, so selection looks
        // up positions in that same list.
        sticker.setOnStickerActionListener(new OnStickerActionListener() {
            @Override
            public void onStickerRemoved(StickerView view) {
                removeStickerView(StickerLayout.this, view, type);
                //当删除时，回退新增贴图的起始点偏移
                if (getStickerOffsetIndex(StickerLayout.this) > 0) {
                    decrementStickerOffsetIndex(StickerLayout.this);
                }
            }

            @Override
            public void onStickerSelected(StickerView stickerView) {
                // bringToFront changes only the child drawing order, not this list, so pos still
                // picks the right sticker. If the sticker is not in the list, pos is -1 and every
                // sticker in the group leaves edit mode.
                final int pos = stickers.indexOf(stickerView);
                //选中置顶
                stickerView.bringToFront();

                setStickerEditAt(StickerLayout.this, pos, type);
            }

            @Override
            public void onStickerFocused(StickerView stickerView) {
                // Walks every group, not just this type, and turns off focus for all other
                // stickers; the given sticker's own focus flags are left unchanged.
                for (int i = 0; i < getStickerGroups(StickerLayout.this).size(); i++) {
                    final List<StickerView> currentGroup = (List<StickerView>) getStickerGroups(StickerLayout.this).valueAt(i);
                    Iterator iterator = currentGroup.iterator();

                    while (iterator.hasNext()) {
                        StickerView view = (StickerView) iterator.next();
                        if (view != stickerView) {
                            view.setFocusable(false);
                            view.setFocusableInTouchMode(false);
                        }
                    }
                }
            }
        });
        sticker.setOnLongClickCenterListener(new StickerView.OnLongClickCenterListener() {
            @Override
            public void onCenterLongClick(StickerView stickerView) {
                // A long press on the centre sends an event only when renaming is enabled for that
                // area.
                if (stickerView.isRenameEnable()) {
                    stickerView.sendLongPressEvent(context(StickerLayout.this));
                }
            }
        });
        addStickerView(sticker, type, isRequestLayout);
    }

    /**
     * Batch adds pass false for isRequestLayout, so loading a list does not put the last sticker
     * of each type into edit mode.
     */
    public void addMapAreas(List<MapAreaData> list, float scaleAverage, boolean addToTail) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (MapAreaData mapAreaData : list) {
            addMapArea(mapAreaData, scaleAverage, addToTail, false);
        }
    }

    /**
     * isCurrent receives the caller's isRequestLayout flag; when true, the newly added sticker,
     * being last in its group, becomes the only editable one of its type.
     */
    public final void addStickerView(final StickerView stickerView, int type, boolean isCurrent) {
        addView(stickerView);
        stickerView.requestLayout();
        final List<StickerView> stickers = stickerGroups.get(type);
        if (stickers != null) {
            stickers.add(stickerView);
        }
        if (isCurrent) {
            setLastStickerEdit(type);
        }
    }

    /**
     * 创建默认的四边形点
     *
     * @return
     */
    public final List<PointF> createDefaultPoints() {
        // The square is 140dp converted to px. If that gives 280px, then with currentPoint
        // (500,400) and offset index 1 the square spans x 410..690 and y 310..590. Points go
        // top-left, top-right, bottom-right, bottom-left.
        List<PointF> pointFList = new ArrayList<>();
        if (currentPoint != null) {
            int size = (int) DensityUtil2.dpToPx(getContext(), 140.0f);
            final float deltaWidth = stickerOffsetIndex * 50;
            final float deltaHeight = stickerOffsetIndex * 50;
            final float deltaLeft = currentPoint.x + deltaWidth - size / 2;
            final float deltaTop = currentPoint.y + deltaHeight - size / 2;

            final float left = deltaLeft;
            final float top = deltaTop;
            final float right = deltaLeft + size;
            final float bottom = deltaTop + size;
            pointFList.add(new PointF(left, top));
            pointFList.add(new PointF(right, top));
            pointFList.add(new PointF(right, bottom));
            pointFList.add(new PointF(left, bottom));
        } else {
            // Without a current point the square is centred in the layout. With a 1080x1920
            // layout, size 280 and index 0, the top-left is ((1080-280)/2, (1920-280)/2) =
            // (400,820). The halving is integer division, so odd differences round down.
            int size = (int) DensityUtil2.dpToPx(getContext(), 140.0f);
            final int width = getWidth();
            final int height = getHeight();
            final float deltaWidth = stickerOffsetIndex * 50;
            final float deltaHeight = stickerOffsetIndex * 50;
            final float deltaLeft = (width - size) / 2 + deltaWidth;
            final float deltaTop = (height - size) / 2 + deltaHeight;

            final float left = deltaLeft;
            final float top = deltaTop;
            final float right = deltaLeft + size;
            final float bottom = deltaTop + size;
            pointFList.add(new PointF(left, top));
            pointFList.add(new PointF(right, top));
            pointFList.add(new PointF(right, bottom));
            pointFList.add(new PointF(left, bottom));
        }

        // The offset index advances on every call, whichever branch ran, so the next default
        // square is shifted further.
        stickerOffsetIndex++;
        return pointFList;
    }

    public MapTypeAreaBean getMapTypeArea(int type) {
        // When the type has no stickers, a bean carrying only the type is returned and its data is
        // left unset.
        MapTypeAreaBean mapTypeAreaBean = new MapTypeAreaBean();
        mapTypeAreaBean.setType(type);
        final List<StickerView> list = stickerGroups.get(type);
        if (list == null || list.isEmpty()) {
            return mapTypeAreaBean;
        }
        List<MapTypeAreaBean.DataBean> dataBeans = new ArrayList<>();
        for (StickerView sticker : list) {
            final MapAreaData mapAreaData = sticker.getMapAreaData();
            MapTypeAreaBean.DataBean dataBean = new MapTypeAreaBean.DataBean();
            dataBean.setId(mapAreaData.getId());
            // Points come from the sticker's current geometry, not from the MapAreaData it was
            // built with, so edits and transforms are included.
            dataBean.setPoints(sticker.getPointInfo());
            dataBean.setExtend(mapAreaData.getExtend());
            MapTypeAreaBean.ContentBean contentBean = new MapTypeAreaBean.ContentBean();
            contentBean.setText(sticker.getSticker().getText());
            dataBean.setContent(contentBean);
            dataBeans.add(dataBean);
        }
        mapTypeAreaBean.setData(dataBeans);
        return mapTypeAreaBean;
    }

    public List<List<PointF>> getPointsByType(int type) {
        final List<StickerView> list = stickerGroups.get(type);
        // Returns null, not an empty list, when the type has no stickers, so callers must check
        // for null.
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<List<PointF>> data = new ArrayList<>();
        for (StickerView sticker : list) {
            data.add(sticker.getPointInfo());
        }
        return data;
    }

    /**
     * 以当前尺寸重新测量并布局
     */
    public void relayoutChildren() {
        // Does nothing before the layout has a positive size. Otherwise it measures with EXACTLY
        // at the current size and lays out right away, without waiting for the next layout pass.
        if (getWidth() > 0 && getHeight() > 0) {
            measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY));
            layout(getPaddingLeft() + getLeft(), getPaddingTop() + getTop(), getWidth() + getPaddingLeft() + getLeft(),
                    getHeight() + getPaddingTop() + getTop());
        }
    }

    @Override
    public void onStateChanged(String mapId, int state) {
        // The reset ignores mapId and state, so a change for any map restarts the cascade of
        // default positions.
        stickerOffsetIndex = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the layout itself clears edit mode on every sticker before the
        // default touch handling runs.
        clearEditState();
        return super.onTouchEvent(event);
    }

    public final void setLastStickerEdit(int type) {
        final List<StickerView> stickers = stickerGroups.get(type);
        if (CollectionUtil.isEmpty(stickers)) {
            return;
        }
        // The last sticker in the list is the most recently added one of that type.
        setStickerEdit(stickers.size() - 1, type);
    }

    @Override
    public void postScale(float deltaScale, PointF scaleCenter) {
        // Scale and translate are applied to every sticker in every group, so stickers follow the
        // map during gestures.
        for (int i = 0; i < stickerGroups.size(); i++) {
            final List<StickerView> stickers = stickerGroups.valueAt(i);
            for (StickerView sticker : stickers) {
                sticker.postScale(deltaScale, scaleCenter);
            }
        }
    }

    @Override
    public void postTranslate(float deltaTx, float deltaTy) {
        for (int i = 0; i < stickerGroups.size(); i++) {
            final List<StickerView> stickers = stickerGroups.valueAt(i);
            for (StickerView sticker : stickers) {
                sticker.postTranslate(deltaTx, deltaTy);
            }
        }
    }

    /**
     * 设置第几个贴图处于编辑状态
     *
     * @param pos
     */
    public final void setStickerEdit(int pos, int type) {
        final List<StickerView> stickers = stickerGroups.get(type);
        if (CollectionUtil.isEmpty(stickers)) {
            return;
        }
        final int size = stickers.size();
        //只可以有一个可编辑状态
        for (int idx = 0; idx < size; idx++) {
            final StickerView sticker = stickers.get(idx);
            //外边框
            if (pos != idx) {
                sticker.setEdit(false);
            } else {
                sticker.setEdit(true);
            }
        }
    }

    /**
     * 删除类型下的贴图
     *
     * @param type
     */
    public void removeStickersByType(int type) {
        List<StickerView> list = stickerGroups.get(type);
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        // Each view is removed from the hierarchy and from the id index before the whole group
        // entry is dropped.
        for (StickerView view : list) {
            removeView(view);
            final MapAreaData mapAreaData = view.getMapAreaData();
            if (mapAreaData != null && !TextUtils.isEmpty(mapAreaData.getId())) {
                stickersById.remove(mapAreaData.getId());
            }
        }
        stickerGroups.remove(type);
        // Because requestLayout is overridden, this also re-measures and re-lays out the children
        // immediately.
        requestLayout();
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Runs after scheduling the normal layout pass, so children are re-laid out right away at
        // the current size.
        relayoutChildren();
    }

    /**
     * This and the static helpers below give the anonymous listeners in addMapArea access to the
     * instance's state and methods.
     */
    public static void removeStickerView(StickerLayout StickerLayout, StickerView view, int type) {
        StickerLayout.detachSticker(view, type);
    }

    public static int getStickerOffsetIndex(StickerLayout StickerLayout) {
        return StickerLayout.stickerOffsetIndex;
    }

    public static int decrementStickerOffsetIndex(StickerLayout StickerLayout) {
        // Post-decrement, so the value before the decrement is returned.
        return StickerLayout.stickerOffsetIndex--;
    }

    public static void setStickerEditAt(StickerLayout stickerLayout, int pos, int type) {
        stickerLayout.setStickerEdit(pos, type);
    }

    public static SparseArray getStickerGroups(StickerLayout stickerLayout) {
        return stickerLayout.stickerGroups;
    }

    public static Context context(StickerLayout StickerLayout) {
        return StickerLayout.context;
    }

    /**
     * 刷新类型 2 和 3 的贴图
     */
    public void refreshStickerTypes() {
        // Applies refreshStickersByType only to the groups keyed 2 and 3; other groups are not
        // touched.
        refreshStickersByType(2);
        refreshStickersByType(3);
    }

    public void setCurrentPoint(PointF currentPoint) {
        this.currentPoint = currentPoint;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public void setViewManagerId(int viewManagerId) {
        this.viewManagerId = viewManagerId;
    }

    /**
     * 根据类型刷新贴图
     *
     * @param type
     */
    public final void refreshStickersByType(int type) {
        final List<StickerView> stickers = stickerGroups.get(type);
        if (CollectionUtil.isEmpty(stickers)) {
            return;
        }
        for (StickerView sticker : stickers) {
            // Each sticker in the group is asked to delete its selected point.
            sticker.deleteSelectedPoint();
        }
    }

    /**
     * 移除贴图
     *
     * @param view
     * @param type
     */
    public final void detachSticker(StickerView view, int type) {
        // The sticker leaves its group list, the view hierarchy and the id index. The group entry
        // stays even if it becomes empty.
        final List<StickerView> stickers = stickerGroups.get(type);
        if (!CollectionUtil.isEmpty(stickers)) {
            stickers.remove(view);
        }
        removeView(view);
        final MapAreaData mapAreaData = view.getMapAreaData();
        if (mapAreaData != null && !TextUtils.isEmpty(mapAreaData.getId())) {
            stickersById.remove(mapAreaData.getId());
        }
    }

    public void applyMatrix(Matrix matrix) {
        for (int i = 0; i < stickerGroups.size(); i++) {
            final List<StickerView> stickerViews = stickerGroups.valueAt(i);
            for (StickerView sticker : stickerViews) {
                // Each sticker animates to the given matrix; the same Matrix instance is passed to
                // all of them.
                sticker.animateMatrix(matrix);
            }
        }
    }

    /**
     * 清除所有外框的编辑状态
     */
    public final void clearEditState() {
        for (int i = 0; i < stickerGroups.size(); i++) {
            final List<StickerView> stickerViews = stickerGroups.valueAt(i);
            for (StickerView sticker : stickerViews) {
                sticker.setEdit(false);
            }
        }
    }

    /**
     * 合并名称信息
     *
     * @param sourceMapAreaData
     * @param ext
     */
    public final void mergeContent(MapAreaData sourceMapAreaData, MapAreaData ext) {
        // With no content on the update, the source is left unchanged.
        if (ext.getContent() == null) {
            return;
        }
        if (sourceMapAreaData.getContent() == null) {
            // The update's content object itself is adopted, so both MapAreaData objects share it
            // afterwards.
            sourceMapAreaData.setContent(ext.getContent());
            return;
        }
        // Only fields that are set are copied: non-empty text, non-empty color and non-zero size.
        // For example, an update with text "Kitchen", no color and size 0 changes only the text.
        if (!TextUtils.isEmpty(ext.getContent().getText())) {
            sourceMapAreaData.getContent().setText(ext.getContent().getText());
        }
        if (!TextUtils.isEmpty(ext.getContent().getTextColor())) {
            sourceMapAreaData.getContent().setTextColor(ext.getContent().getTextColor());
        }
        if (ext.getContent().getTextSize() != 0) {
            sourceMapAreaData.getContent().setTextSize(ext.getContent().getTextSize());
        }
    }

    /**
     * 功能描述：根据id更新贴图内容
     *
     * @param updateMapAreaData 外升信息id不能为空
     */
    public void updateMapArea(MapAreaData updateMapAreaData) {
        if (updateMapAreaData == null || TextUtils.isEmpty(updateMapAreaData.getId())) {
            return;
        }
        // An unknown id is ignored, so updates cannot create stickers; only addMapArea adds them.
        final StickerView stickerView = stickersById.get(updateMapAreaData.getId());
        if (stickerView == null) {
            return;
        }
        mergeContent(stickerView.getMapAreaData(), updateMapAreaData);
        // The merged data is set back on the sticker, so it re-reads the content it already holds
        // in place.
        stickerView.setMapAreaData(stickerView.getMapAreaData());
    }
}

/*
 * A FrameLayout that holds one StickerView per map area and indexes each view twice: by area type
 * in stickersByType and by area id in stickersById. Areas enter through addSticker, addStickers or
 * addColoredSticker. Missing corners are filled with a default square, a view is built with its
 * icons and callbacks, and attachSticker adds and indexes it. removeSticker and
 * removeStickersByType clear both indexes together. Pan, zoom and matrix changes go to every
 * indexed sticker, edit mode is exclusive within one type, and offsetIndex staggers default
 * squares until the map state manager reports a change.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.calverex.react_sweeper_common.R;
import com.calverex.reactnativesweeper.bean.MapAreaBoxBean;
import com.calverex.reactnativesweeper.bean.MapAreaContentBean;
import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.MapTypeAreaBean;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.MatrixView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtil;
import unnamed.DensityUtil2;
import unnamed.StickerIcon;

public class StickerLayout extends FrameLayout implements MatrixView, SweeperMapStateManager.SweeperStateListener {

    /**
     * 按类型区分贴片
     */
    public SparseArray<List<StickerView>> stickersByType;

    /**
     * 按 mapdata 的 id 记录贴片
     */
    public Map<String, StickerView> stickersById;

    /**
     * Read when each StickerView is built, so call setMapId before adding stickers; changing it
     * later does not reach stickers that already exist.
     */
    public String mapId;

    /**
     * Passed to each StickerView at build time, like mapId, so later changes only reach stickers
     * built afterwards.
     */
    public int viewManagerId = 0;

    public Context hostContext;

    //新建区域时默认使用的中心点
    public PointF currentPoint;

    /**
     * Counts the default squares placed. Each step shifts the next default square 50 px right and
     * down. A delete steps it back by one, and a map state change resets it to zero.
     */
    public int offsetIndex = 0;

    public StickerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * UI初始化：初始化 Sticker的类型列表，记录下Context，混合 type 和 id 记录贴片
     *
     * @param context context
     */
    public final void initLayout(Context context) {
        hostContext = context;
        stickersByType = new SparseArray<>();
        stickersById = new HashMap<>();
        // Registering here is what makes onStateChanged reset offsetIndex on every state change
        // the manager reports.
        SweeperMapStateManager.getInstance().addStateListener(this);
    }

    @Override
    public void onStateChanged(String mapId, int mapState) {
        //状态发生变化后，offsetIndex 也应该重置为 0
        offsetIndex = 0;
    }

    /**
     * 根据区域数据创建贴片，设置动作监听并添加到布局中
     *
     * @param sticker 区域数据
     */
    public void addSticker(final MapAreaData sticker, final float canvasScale, final boolean menuCanShow, boolean delayEdit) {
        // A null area is ignored, with no view and no index entry.
        if (sticker == null) {
            return;
        }
        //处理一下，如果没有点信息，为其生成默认的点信息
        if (CollectionUtil.isEmpty(sticker.getPoints())) {
            // Mutates the caller's area. The recursive call then passes the empty check, because
            // createDefaultPoints returns four points, so the recursion goes only one level deep.
            // Filling the points also advances offsetIndex.
            sticker.setPoints(createDefaultPoints());
            //重新调用兜底方法
            addSticker(sticker, canvasScale, menuCanShow, delayEdit);
            return;
        }
        //此类坐标矩形必须是4个点
        if (sticker.getPoints().size() != 4) {
            return;
        }
        final int type = sticker.getType();
        // Creating the list here is what lets attachSticker find it and track the new view.
        if (stickersByType.get(type) == null) {
            stickersByType.put(sticker.getType(), new ArrayList<StickerView>());
        }
        //获取list就一定不为null了
        final List<StickerView> stickers = stickersByType.get(type);
        //获取图标
        HashMap<String, Object> iconCache = SweeperMapStateManager.getInstance().getIconCache();
        //删除图标
        StickerIcon deleteIcon = new StickerIcon(getContext());
        deleteIcon.setDrawableRes(R.drawable.panel_sticker_remove);

        //缩放图标
        StickerIcon moveIcon = new StickerIcon(getContext());
        moveIcon.setDrawableRes(R.drawable.panel_sticker_resize);

        // rename icon
        StickerIcon renameIcon = new StickerIcon(getContext());
        renameIcon.setDrawableRes(R.drawable.sweeper_edit_name);

        //旋转图标
        final StickerIcon rotateIcon;
        // A rotate handle exists only for type 3, and only while the manager enables rotation;
        // otherwise the builder receives null.
        if (type == 3 && SweeperMapStateManager.getInstance().isRotateEnable()) {
            rotateIcon = new StickerIcon(getContext());
            rotateIcon.setDrawableRes(R.drawable.sweeper_rotate);
        } else {
            rotateIcon = null;
        }
        // Areas without content get renaming turned off.
        boolean renameEnabled = false;
        if (sticker.getContent() != null) {
            renameEnabled = sticker.getContent().isRenameEnable();
        }
        final StickerView stickerView = StickerView
                .builder(hostContext)
                .mapAreaData(sticker)
                .delayEdit(delayEdit)
                .renameEnable(renameEnabled)
                .canvasScale(canvasScale)
                .mapId(mapId)
                .layoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                .deleteIcon(deleteIcon)
                .resizeIcon(moveIcon)
                .rotateIcon(rotateIcon)
                .renameIcon(renameIcon)
                .viewManagerId(viewManagerId)
                .menuCanShow(menuCanShow)
                .points(sticker.getPoints())
                .type(type)
                .iconCache(iconCache)
                .build();

        // Only non-empty ids are indexed. A repeated id maps to the newest view, and only that
        // view is reachable from updateSticker.
        if (!TextUtils.isEmpty(sticker.getId())) {
            stickersById.put(sticker.getId(), stickerView);
        }

        stickerView.setOnStickerActionListener(new OnStickerActionListener() {
            @Override
            public void onStickerDeleted(com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerView sticker1) {
                // Uses the type captured when the view was built to find the list it is removed
                // from.
                StickerLayout.handleStickerRemove(StickerLayout.this, sticker1, type);
                //删除贴片后，offset初始偏移量也进行回退
                if (offsetIndex > 0) {
                    offsetIndex--;
                }
            }

            @Override
            public void onStickerSelected(com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerView sticker1) {
                // indexOf returns -1 if the view is not in this type's list, and setEditedSticker
                // then takes every sticker of the type out of edit mode. bringToFront changes the
                // drawing order only, not the list order.
                int editIndex = stickers.indexOf(sticker1);
                sticker1.bringToFront();
                setEditedSticker(editIndex, type);
            }

            @Override
            public void onStickerFocused(com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerView stickerView) {
                // Searches every type. All stickers except the focused one lose both focusable
                // flags, and the focused view is left unchanged.
                for (int i = 0; i < stickersByType.size(); i++) {
                    for (StickerView sticker : stickersByType.valueAt(i)) {
                        if (sticker != stickerView) {
                            sticker.setFocusable(false);
                            sticker.setFocusableInTouchMode(false);
                        }
                    }
                }
            }
        });
        stickerView.setOnLongClickCenterListener(new StickerView.OnLongClickCenterListener() {
            @Override
            public void onCenterLongClick(StickerView stickerView) {
                // A long press on the center only sends its event when the sticker allows
                // renaming.
                if (stickerView.isRenameEnabled()) {
                    stickerView.sendLongPressEvent(hostContext);
                }
            }
        });
        // Attached after the listeners are set. With delayEdit, the new sticker becomes the edited
        // one of its type.
        attachSticker(stickerView, type, delayEdit);
    }

    public PointF getCurrentPoint() {
        return currentPoint;
    }

    /**
     * StickerLayout的对外接口方法。用来加载所有的 MapArea
     */
    public void addStickers(final List<MapAreaData> mapItems, final float canvasScale, boolean menuCanScale) {
        // A null or empty list adds nothing.
        if (mapItems == null || mapItems.size() == 0) {
            return;
        }

        for (MapAreaData mapArea : mapItems) {
            // Passes menuCanScale as menuCanShow, with delayEdit false, so a bulk load puts no
            // sticker into edit mode.
            addSticker(mapArea, canvasScale, menuCanScale, false);
        }
    }

    public void addColoredSticker(String color, int type, float scale) {
        //想办法拼出数据
        MapAreaData mapAreaData = createAreaData(type, color);
        // delayEdit is true, so the new area opens in edit mode as the last sticker of its type.
        addSticker(mapAreaData, scale, true, true);
    }

    public final void attachSticker(StickerView sticker, int type, boolean delayEdit) {
        addView(sticker);
        sticker.requestLayout();
        //更新到记录列表中
        List<StickerView> stickers = stickersByType.get(type);
        // For a type with no list, the view is shown but untracked. Pan, zoom, edit state and
        // removal by type then skip it.
        if (stickers != null) {
            stickers.add(sticker);
        }
        // add appends, so editLastSticker selects exactly this sticker.
        if (delayEdit) {
            editLastSticker(type);
        }
    }

    /**
     * 根据一个色号，生成一个区域
     */
    public final MapAreaData createAreaData(int type, String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        MapAreaBoxBean box = new MapAreaBoxBean();
        box.setBgColor(color);
        // Fixed defaults: a white border and 18-size #DDDDDD text, with the caller's color as the
        // background.
        box.setBorderColor("#FFFFFF");
        MapAreaContentBean content = new MapAreaContentBean();
        //设置缺省值
        content.setTextSize(18);
        content.setTextColor("#DDDDDD");
        return new MapAreaData.Builder()
                .box(box)
                .content(content)
                .type(type)
                .points(createDefaultPoints())
                .build();
    }

    /**
     * 生成一组默认的四个点坐标
     *
     * @return 返回生成的默认坐标
     */
    public final List<PointF> createDefaultPoints() {
        // Corners run top-left, top-right, bottom-right, bottom-left, with y growing downward.
        List<PointF> result = new ArrayList<>();
        //基准边长为 140dp
        if (currentPoint != null) {
            // Example: at density 3, 140 dp is 420 px. With currentPoint (500, 800) and
            // offsetIndex 2, left = 500 + 100 - 210 = 390 and top = 800 + 100 - 210 = 690, giving
            // a square from 390..810 by 690..1110.
            int size = (int) DensityUtil2.dpToPx(getContext(), 140.0F);
            float left = (float) currentPoint.x + offsetIndex * 50 - size / 2;
            float top = (float) currentPoint.y + offsetIndex * 50 - size / 2;
            result.add(new PointF(left, top));
            result.add(new PointF(left + size, top));
            result.add(new PointF(left + size, top + size));
            result.add(new PointF(left, top + size));
        } else {
            // Without a center point, the square is centered in this view, using integer division.
            // Before layout, width and height are 0, so left = offsetIndex * 50 - size / 2, which
            // is negative for the first squares.
            int size = (int) DensityUtil2.dpToPx(getContext(), 140.0F);
            int canvasWidth = getWidth();
            int canvasHeight = getHeight();
            float left = offsetIndex * 50 + (canvasWidth - size) / 2;
            float top = offsetIndex * 50 + (canvasHeight - size) / 2;
            result.add(new PointF(left, top));
            result.add(new PointF(left + size, top));
            result.add(new PointF(left + size, top + size));
            result.add(new PointF(left, top + size));
        }
        //递增偏移格子，下次叠罗汉
        offsetIndex++;
        return result;
    }

    /**
     * 获取某一类型下的 area 列表数据
     *
     * @param type 对应 type
     */
    public MapTypeAreaBean buildTypeAreaBean(int type) {
        // With no stickers of this type, the bean carries only its type and its data is never set.
        MapTypeAreaBean bean = new MapTypeAreaBean();
        bean.setType(type);
        List<StickerView> areas = stickersByType.get(type);
        if (areas == null || areas.isEmpty()) {
            return bean;
        }
        List<MapTypeAreaBean.DataBean> dataList = new ArrayList<>();
        for (StickerView area : areas) {
            MapAreaData mapAreaData = area.getMapAreaData();
            MapTypeAreaBean.DataBean data = new MapTypeAreaBean.DataBean();
            data.setId(mapAreaData.getId());

            // Points come from the view's current geometry via getPointInfo, not from the points
            // stored in mapAreaData.
            data.setPoints(area.getPointInfo());

            data.setExtend(mapAreaData.getExtend());
            MapTypeAreaBean.ContentBean content = new MapTypeAreaBean.ContentBean();
            // Only the text is reported in content; color and size are not copied.
            content.setText(area.getSticker().getText());
            data.setContent(content);

            dataList.add(data);
        }
        bean.setData(dataList);
        return bean;
    }

    public List<List<PointF>> getPointsByType(int type) {
        List<StickerView> list = stickersByType.get(type);
        if (list == null || list.isEmpty()) {
            // Returns null rather than an empty list, so callers must check for null.
            return null;
        }
        List<List<PointF>> result = new ArrayList<>();
        for (StickerView s : list) {
            result.add(s.getPointInfo());
        }
        return result;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the layout itself takes every sticker out of edit mode before
        // default handling.
        clearEditState();
        return super.onTouchEvent(event);
    }

    /**
     * Every tracked sticker animates toward the same matrix, so all areas move as one map.
     */
    public void applyMatrix(Matrix matrix) {
        for (int t = 0; t < stickersByType.size(); t++) {
            for (StickerView sticker : stickersByType.valueAt(t)) {
                sticker.animateTo(matrix);
            }
        }
    }

    @Override
    public void postScale(float scale, PointF refPoint) {
        for (int t = 0; t < stickersByType.size(); t++) {
            for (StickerView sticker : stickersByType.valueAt(t)) {
                //执行缩放动作
                sticker.postScale(scale, refPoint);
            }
        }
    }

    /**
     * Applies the same offset to every tracked sticker.
     */
    @Override
    public void postTranslate(float dx, float dy) {
        //执行平移动作
        for (int t = 0; t < stickersByType.size(); t++) {
            for (StickerView sticker : stickersByType.valueAt(t)) {
                sticker.postTranslate(dx, dy);
            }
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Once the view has a size, it re-measures and re-lays out right away at that size instead
        // of waiting for the next layout pass.
        relayoutIfSized();
    }

    public void relayoutIfSized() {
        // Skipped while either dimension is 0, for example before the first layout.
        if (getWidth() > 0 && getHeight() > 0) {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            // Keeps the current size and uses the current position shifted by the padding as the
            // new bounds.
            layout(getPaddingLeft() + getLeft(), getPaddingTop() + getTop(),
                    getWidth() + getPaddingLeft() + getLeft(),
                    getHeight() + getPaddingTop() + getTop());
        }
    }

    /**
     * Static entry point used by the delete callback in addSticker.
     */
    public static void handleStickerRemove(StickerLayout sl, StickerView sticker, int type) {
        sl.removeSticker(sticker, type);
    }

    /**
     * The last index is the most recently attached sticker of this type.
     */
    public final void editLastSticker(int type) {
        List<StickerView> list = stickersByType.get(type);
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        int lastIndex = list.size() - 1;
        setEditedSticker(lastIndex, type);
    }

    /**
     * Only this type's list is touched, so stickers of other types keep their edit state. An index
     * that matches no entry leaves the whole type out of edit mode.
     */
    public final void setEditedSticker(int editIndex, int type) {
        List<StickerView> list = stickersByType.get(type);
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        //只有 editIndex 对应的贴片进入编辑状态，其他兄弟全部取消编辑状态
        int length = list.size();
        for (int i = 0; i < length; i++) {
            StickerView sticker = list.get(i);
            if (editIndex != i) {
                sticker.setEdit(false);
            } else {
                sticker.setEdit(true);
            }
        }
    }

    //移除指定类型下的所有 sticker
    public void removeStickersByType(int type) {
        // Each view and its id entry are removed first; then the whole type list is dropped, so a
        // later add for this type starts a fresh list.
        List<StickerView> list = stickersByType.get(type);
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        for (StickerView sticker : list) {
            removeView(sticker);
            MapAreaData mapAreaData = sticker.getMapAreaData();
            if (mapAreaData != null && !TextUtils.isEmpty(mapAreaData.getId())) {
                stickersById.remove(mapAreaData.getId());
            }
        }
        // Removes the views, their id entries and the type list.
        stickersByType.remove(type);
        // Goes through the overridden requestLayout, which re-lays out at once if the view is
        // sized.
        requestLayout();
    }

    public void setCurrentPoint(PointF point) {
        this.currentPoint = point;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public void setViewManagerId(int viewManagerId) {
        this.viewManagerId = viewManagerId;
    }

    /**
     * 移除指定的类型下的 sticker
     *
     * @param sticker 将要删除的 sticker
     * @param type    sticker 的类型
     */
    public final void removeSticker(StickerView sticker, int type) {
        // The view is removed from the layout even if it is not in the list. An emptied list stays
        // in stickersByType.
        List<StickerView> list = stickersByType.get(type);
        //从列表中删除
        if (!CollectionUtil.isEmpty(list)) {
            list.remove(sticker);
        }

        //物理删除
        removeView(sticker);

        MapAreaData mapAreaData = sticker.getMapAreaData();
        if (mapAreaData != null && !TextUtils.isEmpty(mapAreaData.getId())) {
            stickersById.remove(mapAreaData.getId());
        }
    }

    /**
     * Covers every type, unlike setEditedSticker.
     */
    public final void clearEditState() {
        //编辑状态取消
        for (int t = 0; t < stickersByType.size(); t++) {
            for (StickerView sticker : stickersByType.valueAt(t)) {
                sticker.setEdit(false);
            }
        }
    }

    /**
     * 将新数据中非空的文本、文字颜色和字号合并到老的content样式中
     *
     * @param oldContent 老的样式
     * @param content    新的样式
     */
    public final void mergeContent(MapAreaData oldContent, MapAreaData content) {
        // Null or empty text and color, and a size of 0, keep the old values, so an update can't
        // clear them. When oldContent has no content, it takes the new content as it is.
        if (content.getContent() != null && oldContent.getContent() == null) {
            oldContent.setContent(content.getContent());
        } else if (content.getContent() != null) {
            if (!TextUtils.isEmpty(content.getContent().getText())) {
                oldContent.getContent().setText(content.getContent().getText());
            }

            if (!TextUtils.isEmpty(content.getContent().getTextColor())) {
                oldContent.getContent().setTextColor(content.getContent().getTextColor());
            }

            if (content.getContent().getTextSize() != 0) {
                oldContent.getContent().setTextSize(content.getContent().getTextSize());
            }
        }
    }

    public void updateSticker(MapAreaData stickerData) {
        // Data that is null, has no id, or has an unknown id is ignored.
        if (stickerData == null || TextUtils.isEmpty(stickerData.getId())) {
            return;
        }
        StickerView sticker = stickersById.get(stickerData.getId());
        if (sticker == null) {
            return;
        }
        // Only the content text, color and size are merged; points, box, type and extend in
        // stickerData are not applied.
        mergeContent(sticker.getMapAreaData(), stickerData);
        // Hands the merged object back to the view through its setter, so the new text style
        // reaches the sticker.
        sticker.setMapAreaData(sticker.getMapAreaData());
    }
}

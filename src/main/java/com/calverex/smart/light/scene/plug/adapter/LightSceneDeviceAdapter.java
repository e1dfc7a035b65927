/*
 * Drives a RecyclerView that lists the lights of a scene, each a group or a device, with an
 * optional header row at position 0 for the scene name, cover, colour and actions. The adapter
 * holds three pieces of state. The first is the full item list. The second is a cache of selected
 * items, which refreshSelectedItems rebuilds from flags on the beans. The third is an ordered list
 * of selected ids. In edit modes other than NONE, only the cached selection is shown. Each
 * LightSceneUIBean has two channels, tracked by its off and on flags, drawn as the content area
 * and the colour/temp area of a row. Row holders change these shared beans in place, report
 * through OnItemClickListener, then trigger a rebind.
 */
package com.calverex.smart.light.scene.plug.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.light.android.scene.bean.LightVasInfo;
import com.calverex.light.android.scene.bean.ThingLightSceneActionBean;
import com.calverex.light.android.scene.bean.ThingLightSceneMusicItem;
import com.calverex.light.android.scene.bean.ThingLightVasKeyPointBean;
import com.calverex.light.android.scene.bean.VasKeyPoint;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.light.scene.api.constant.LightSceneEditMode;
import com.calverex.smart.light.scene.plug.data.LightProgressData;
import com.calverex.smart.light.scene.plug.data.LightSceneActionData;
import com.calverex.smart.light.scene.plug.data.LightSceneLibData;
import com.calverex.smart.light.scene.plug.data.LightSceneUIBean;
import com.calverex.smart.light.scene.plug.utils.LightColorTempUtils;
import com.calverex.smart.light.scene.plug.utils.LightFunctionUtil;
import com.calverex.smart.light.scene.plug.utils.LightMathUtil;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.uispecs.component.lighting.R;
import com.calverex.smart.uispecs.component.seekbar.CardSeekBar;
import com.calverex.smart.uispecs.component.seekbar.enums.LightSeekBarStyle;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Rows are built by SceneDeviceViewHolder and the header by HeaderViewHolder. Both read adapter
 * fields such as editMode and vasKeyPoints at bind time, so changing those fields only shows after
 * a rebind.
 */
public class LightSceneDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every item passed to setItems, in display order. In NONE mode, row positions index this
     * list, shifted by one when a header takes position 0.
     */
    private final List<LightSceneUIBean> allItems;
    private String bgUrl;
    private final Context context;
    private OnHeaderListener headerListener;
    private OnItemClickListener itemClickListener;
    /**
     * Only the header reads this, where values 6 and 7 allow the add button.
     */
    private int layoutType;
    /**
     * 0 means no header. 1, 2 and 3 each add a header at position 0 and are also returned as its
     * view type. With 2, the list shows the header alone.
     */
    private int headerMode = 0;
    private LightSceneEditMode editMode = LightSceneEditMode.NONE;
    /**
     * Cache of items that have either channel selected and a status other than 3, kept in allItems
     * order. refreshSelectedItems rebuilds it, and edit modes use it as the row source.
     */
    private final List<LightSceneUIBean> selectedItems = new ArrayList<>();
    /**
     * Keyed by bean id. setItems reads it to compute brightness ability, and rows read it when
     * they bind or format brightness, so it should be filled before setItems.
     */
    private Map<String, ThingLightVasKeyPointBean> vasKeyPoints = new HashMap<>();
    private String sceneColor;
    private String sceneName;
    private String sceneTitle;
    /**
     * Ids in the order the user selected them, with no duplicates. getOrderedSelectedItems sorts
     * the selection by this list. clearSelection and clearAllSelection leave it as it is, while
     * the row switch handlers drop an id once both channels are off.
     */
    private final List<String> selectedIds = new ArrayList<>();

    /**
     * Receives header actions. onSceneNameChanged fires from the name field's watcher after each
     * edit, once sceneName already holds the new text.
     */
    public interface OnHeaderListener {
        void onAddClicked();

        void onBgUrlClicked(String str);

        void onCoverClicked();

        void onMoreClicked();

        void onSceneColorClicked(String str);

        void onSceneNameChanged(String str);
    }

    /**
     * Callbacks from rows and from bulk actions. In onProgressChanged, the boolean is true for the
     * temp seek bar. The int is the bar value, divided by 10 when the bright bar uses the thousand
     * style.
     */
    public interface OnItemClickListener {
        void onItemChecked(LightSceneUIBean lightSceneUIBean);

        void onListUpdated();

        void onProgressChanged(LightSceneEditMode lightSceneEditMode, LightSceneUIBean lightSceneUIBean, int i3, boolean z);

        void onSelectionCommitted(List<LightSceneUIBean> list);
    }

    public LightSceneDeviceAdapter(Context context) {
        this.context = context;
        this.allItems = new ArrayList<>();
    }

    /**
     * Keeps selectedIds free of duplicates, so an item selected again keeps its first position in
     * the order.
     */
    private void addSelectedId(String str) {
        if (this.selectedIds.contains(str)) {
            return;
        }
        this.selectedIds.add(str);
    }

    // Maps the progress through the device's brightness key points when available
    private String formatProgressText(LightSceneUIBean lightSceneUIBean, int i3) {
        ThingLightVasKeyPointBean thingLightVasKeyPointBean = this.vasKeyPoints.get(lightSceneUIBean.getId());
        int[] iArr = new int[0];
        int[] iArr2 = new int[0];
        boolean z = false;
        // Colour-data actions skip the key point mapping and show the raw percent, e.g. progress
        // 40 gives "40%".
        if (lightSceneUIBean.getActionData().getValueMap().containsKey("colour_data")) {
            return i3 + "%";
        }
        // Default unit used when the device has brightness key points but none of them names a
        // unit.
        String str = "‰";
        if (thingLightVasKeyPointBean != null && thingLightVasKeyPointBean.getVasInfo() != null && thingLightVasKeyPointBean.getVasInfo().size() > 0) {
            for (LightVasInfo lightVasInfo : thingLightVasKeyPointBean.getVasInfo()) {
                if (lightVasInfo.isAbilityEnabled() && lightVasInfo.getVasCode().equals("bright_value")) {
                    z = true;
                    // Only tables with more than two points are mapped. With two or fewer, the
                    // arrays stay empty and the value is shown raw with the unit.
                    if (lightVasInfo.getKeyPoints().size() > 2) {
                        iArr = new int[lightVasInfo.getKeyPoints().size()];
                        iArr2 = new int[lightVasInfo.getKeyPoints().size()];
                        int i4 = 0;
                        for (VasKeyPoint vasKeyPoint : lightVasInfo.getKeyPoints()) {
                            // The display and original values are cast to Integer, so the key
                            // points must hold Integer objects.
                            iArr[i4] = (Integer) vasKeyPoint.getDisplayValue();
                            iArr2[i4] = (Integer) vasKeyPoint.getOriginalValue();
                            i4++;
                            // When several key points name a unit, the last one wins.
                            if (!TextUtils.isEmpty(vasKeyPoint.getUnit())) {
                                str = vasKeyPoint.getUnit();
                            }
                        }
                    }
                }
            }
        }
        // Example: original values [10, 500, 1000] and display values [1, 50, 100]. If the scaled
        // progress is 250, findKeyPointIndex returns 1 because 10 ≤ 250 < 500. mapRange then
        // receives 250 with the bounds 10..500 and 1..50.
        if (iArr2.length > 0) {
            // The progress goes through scaleFrom999 with the bounds 10 and 1000, and the result
            // is compared against the original key point values.
            int scaleFrom999 = LightMathUtil.scaleFrom999(i3, 10, 1000);
            int findKeyPointIndex = findKeyPointIndex(iArr2, scaleFrom999);
            // findKeyPointIndex returns either -1 or an index of at least 1, so this test means a
            // containing interval was found. A scaled value equal to the last original point lies
            // in no half-open interval and falls through to the raw text.
            if (findKeyPointIndex > 0) {
                int i5 = findKeyPointIndex - 1;
                return LightMathUtil.mapRange(scaleFrom999, iArr2[i5], iArr2[findKeyPointIndex], iArr[i5], iArr[findKeyPointIndex]) + str;
            }
        }
        L.i("LightSceneDeviceAdapter", "progress:" + i3);
        // Reached when the device has brightness ability but no usable table, or the value lies
        // outside it. The raw progress is then shown with the key point unit instead of a percent.
        if (z) {
            return i3 + str;
        }
        return i3 + "%";
    }

    // Returns the index of the upper bound of the interval containing the value, or -1
    private int findKeyPointIndex(int[] iArr, int i3) {
        // Intervals are half-open, [a[i], a[i+1]), and are checked from the lowest. The array is
        // expected to ascend; otherwise no interval may match.
        for (int i4 = 0; i4 < iArr.length - 1; i4++) {
            if (i3 >= iArr[i4] && i3 < iArr[i4 + 1]) {
                return i4 + 1;
            }
        }
        return -1;
    }

    /**
     * True when any enabled LightVasInfo entry for this bean carries the bright_value code.
     * setItems stores the result on each bean.
     */
    private boolean hasBrightnessAbility(LightSceneUIBean lightSceneUIBean) {
        ThingLightVasKeyPointBean thingLightVasKeyPointBean = this.vasKeyPoints.get(lightSceneUIBean.getId());
        boolean z = false;
        if (thingLightVasKeyPointBean != null && thingLightVasKeyPointBean.getVasInfo() != null && thingLightVasKeyPointBean.getVasInfo().size() > 0) {
            for (LightVasInfo lightVasInfo : thingLightVasKeyPointBean.getVasInfo()) {
                if (lightVasInfo.isAbilityEnabled() && lightVasInfo.getVasCode().equals("bright_value")) {
                    z = true;
                }
            }
        }
        return z;
    }

    private void removeSelectedId(String str) {
        this.selectedIds.remove(str);
    }

    /**
     * Removes the disable mark that isDisabled and updateNoActionUi read. It works on
     * selectedItems as last refreshed and does not redraw, so rows change on the next notify.
     */
    public void clearNoActionDisable() {
        new StringBuilder().append("======>>>>>>>> cleanNoAction selectedItems size: ").append(this.selectedItems.size());
        for (LightSceneUIBean lightSceneUIBean : this.selectedItems) {
            if (lightSceneUIBean.getActionData() != null && lightSceneUIBean.getActionData().getExtraMap() != null) {
                lightSceneUIBean.getActionData().getExtraMap().remove("disable");
            }
        }
    }

    /**
     * Marks each cached selected item as disabled through its action's extra map. Items whose
     * action data or extra map is null are skipped.
     */
    public void setNoActionDisable() {
        for (LightSceneUIBean lightSceneUIBean : this.selectedItems) {
            if (lightSceneUIBean.getActionData() != null && lightSceneUIBean.getActionData().getExtraMap() != null) {
                lightSceneUIBean.getActionData().getExtraMap().put("disable", Boolean.TRUE);
            }
        }
    }

    /**
     * Clears only the off flag of the cached selection, then empties the cache. On flags and
     * selectedIds are kept, so items with an on flag come back at the next refreshSelectedItems.
     */
    public void clearSelection() {
        Iterator<LightSceneUIBean> it = this.selectedItems.iterator();
        while (it.hasNext()) {
            it.next().setOffSelected(false);
        }
        this.selectedItems.clear();
        notifyDataSetChanged();
    }

    public String getBgUrl() {
        return this.bgUrl;
    }

    public String getSceneName() {
        return this.sceneName;
    }

    /**
     * Returns the live map, so entries a caller puts into it affect later setItems calls and row
     * binds.
     */
    public Map<String, ThingLightVasKeyPointBean> getVasKeyPointMap() {
        return this.vasKeyPoints;
    }

    public String getSceneColor() {
        return this.sceneColor;
    }

    @NonNull
    public List<LightSceneUIBean> getOrderedSelectedItems() {
        refreshSelectedItems();
        ArrayList<LightSceneUIBean> arrayList = new ArrayList<>();
        // The lookup is linear per id, so its cost grows with the number of ids times the number
        // of selected items.
        for (String str : this.selectedIds) {
            for (LightSceneUIBean lightSceneUIBean : this.selectedItems) {
                if (str.equals(lightSceneUIBean.getId())) {
                    arrayList.add(lightSceneUIBean);
                    break;
                }
            }
        }
        // Only builds a log line of group and device names; the returned list is not touched.
        StringBuilder sb = new StringBuilder();
        Iterator<LightSceneUIBean> it = arrayList.iterator();
        while (it.hasNext()) {
            LightSceneUIBean lightSceneUIBean2 = it.next();
            if (lightSceneUIBean2.getGroup() != null) {
                sb.append(" ");
                sb.append(lightSceneUIBean2.getGroup().getName());
            }
            if (lightSceneUIBean2.getDevice() != null) {
                sb.append(" ");
                sb.append(lightSceneUIBean2.getDevice().getName());
            }
            if (lightSceneUIBean2.getActionData() != null) {
                new StringBuilder().append("getExtraProperty: ").append(JSON.toJSONString(lightSceneUIBean2.getActionData().getExtraMap()));
            }
        }
        L.e("LightSceneDeviceAdapter", sb.toString());
        return arrayList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        int size = this.editMode == LightSceneEditMode.NONE ? this.allItems.size() : this.selectedItems.size();
        int i3 = this.headerMode;
        if (i3 == 1) {
            return size + 1;
        }
        if (i3 == 2) {
            return 1;
        }
        return i3 == 3 ? size + 1 : size;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i3) {
        if (i3 == 0) {
            int i4 = this.headerMode;
            if (i4 != 0) {
                return i4;
            }
        }
        return super.getItemViewType(i3);
    }

    public boolean hasSelectedItems() {
        // Refreshes before checking, so flags that row holders changed directly on the beans are
        // counted.
        refreshSelectedItems();
        return this.selectedItems.size() > 0;
    }

    private void onBgUrlClick(View view) {
        // Passes the stored url, which is null until setBgUrl has been called.
        this.headerListener.onBgUrlClicked(this.bgUrl);
    }

    private void onMoreClick(View view) {
        this.headerListener.onMoreClicked();
    }

    private void onSceneColorClick(View view) {
        this.headerListener.onSceneColorClicked(this.sceneColor);
    }

    /**
     * Accepts null or empty values. The header then keeps whatever icon the recycled view had,
     * because bind only loads non-empty urls.
     */
    public void setBgUrl(String str) {
        this.bgUrl = str;
        new StringBuilder().append("setBgUrl:").append(str);
        notifyDataSetChanged();
    }

    public void setData(List<LightSceneUIBean> list, List<ThingLightSceneActionBean> list2) {
        // setItems runs first, so the cached selection reflects flags the new beans already carry.
        setItems(list);
        // With no actions, the previous selectedIds are kept unchanged.
        if (list2 == null || list2.isEmpty()) {
            return;
        }
        this.selectedIds.clear();
        for (ThingLightSceneActionBean thingLightSceneActionBean : list2) {
            // Actions marked isOtherTask in their extra properties are not added to the selection
            // order. A repeated entity id is added once.
            if (thingLightSceneActionBean.getExtraProperty() == null || !thingLightSceneActionBean.getExtraProperty().containsKey("isOtherTask")) {
                addSelectedId(thingLightSceneActionBean.getEntityId());
            }
        }
    }

    public void setHeaderListener(OnHeaderListener onHeaderListener) {
        this.headerListener = onHeaderListener;
    }

    /**
     * Row holders capture this listener when they are created, so it must be set before rows are
     * inflated. Setting it later does not reach rows that already exist.
     */
    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setSceneColor(String str) {
        // Empty colours are ignored, so the current colour stays.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.sceneColor = str;
        new StringBuilder().append("setSceneColor:").append(str);
        notifyDataSetChanged();
    }

    /**
     * Stores the title and name for the header. The name also changes when the user edits the
     * header field.
     */
    public void setSceneInfo(String str, String str2) {
        this.sceneTitle = str;
        this.sceneName = str2;
        notifyDataSetChanged();
    }

    private void onCoverClick(View view) {
        OnHeaderListener onHeaderListener = this.headerListener;
        if (onHeaderListener != null) {
            onHeaderListener.onCoverClicked();
        }
    }

    private void onAddClick(View view) {
        this.headerListener.onAddClicked();
    }

    public void setItems(List<LightSceneUIBean> list) {
        // allItems takes the same bean objects the caller passed, so row edits change the caller's
        // beans.
        this.allItems.clear();
        this.allItems.addAll(list);
        for (LightSceneUIBean lightSceneUIBean : list) {
            // Brightness ability is computed from vasKeyPoints as it is at this moment, and every
            // bean gets the default tint colour.
            lightSceneUIBean.setBrightnessAbility(hasBrightnessAbility(lightSceneUIBean));
            lightSceneUIBean.setTintColor(this.context.getResources().getColor(R.color.b));
        }
        // Rebuilds the cache from the flags on the new beans before the rows are redrawn.
        refreshSelectedItems();
        notifyDataSetChanged();
    }

    public void setLayoutType(int i3) {
        this.layoutType = i3;
    }

    /**
     * Changing the mode changes both the row count and the position offset that onBindViewHolder
     * uses.
     */
    public void setHeaderMode(int i3) {
        this.headerMode = i3;
        notifyDataSetChanged();
    }

    public void setEditMode(@NotNull LightSceneEditMode lightSceneEditMode) {
        // Only the value edit modes are pushed into the beans. NONE, SCENE and MUSIC leave each
        // bean's stored mode as it was.
        this.editMode = lightSceneEditMode;
        if (lightSceneEditMode != LightSceneEditMode.NONE && lightSceneEditMode != LightSceneEditMode.SCENE && lightSceneEditMode != LightSceneEditMode.MUSIC) {
            Iterator<LightSceneUIBean> it = this.allItems.iterator();
            while (it.hasNext()) {
                it.next().setEditMode(this.editMode);
            }
        }
        // The cache is rebuilt because edit modes show selectedItems instead of allItems.
        refreshSelectedItems();
        notifyDataSetChanged();
    }

    private void refreshSelectedItems() {
        this.selectedItems.clear();
        for (LightSceneUIBean lightSceneUIBean : this.allItems) {
            // Status 3 items are left out even when flagged, matching the status 3 checks in
            // commitSelection and onToggleClick.
            if (lightSceneUIBean.getStatus() != 3 && (lightSceneUIBean.isOffSelected() || lightSceneUIBean.isOnSelected())) {
                this.selectedItems.add(lightSceneUIBean);
            }
        }
    }

    private void commitSelection() {
        // Selects both channels of every item not in status 3. Only items whose applySelection
        // succeeds during this pass are reported; items that were already selected are not.
        ArrayList<LightSceneUIBean> arrayList = new ArrayList<>();
        for (LightSceneUIBean lightSceneUIBean : this.allItems) {
            if (lightSceneUIBean.getStatus() != 3) {
                // The off flag is set before applySelection and stays set even when applySelection
                // returns false.
                if (!lightSceneUIBean.isOffSelected()) {
                    lightSceneUIBean.setOffSelected(true);
                    if (lightSceneUIBean.applySelection(false)) {
                        arrayList.add(lightSceneUIBean);
                        addSelectedId(lightSceneUIBean.getId());
                    }
                }
                // The on channel is selected only for items that have the temp switch.
                if (lightSceneUIBean.hasTempSwitch() && !lightSceneUIBean.isOnSelected()) {
                    lightSceneUIBean.setOnSelected(true);
                    if (lightSceneUIBean.applySelection(true)) {
                        // Removing then adding keeps an item in the list at most once, moved to
                        // the end after its second channel succeeds.
                        arrayList.remove(lightSceneUIBean);
                        arrayList.add(lightSceneUIBean);
                        addSelectedId(lightSceneUIBean.getId());
                    }
                }
            }
        }
        // The cache is rebuilt first, then onListUpdated is called, then onSelectionCommitted.
        refreshSelectedItems();
        OnItemClickListener onItemClickListener = this.itemClickListener;
        if (onItemClickListener != null) {
            onItemClickListener.onListUpdated();
        }
        OnItemClickListener onItemClickListener2 = this.itemClickListener;
        if (onItemClickListener2 != null) {
            onItemClickListener2.onSelectionCommitted(arrayList);
        }
        notifyDataSetChanged();
    }

    public void toggleSelection() {
        // Acts as select-all when nothing is selected and as clear-all otherwise, so one selected
        // item is enough to clear everything.
        if (hasSelectedItems()) {
            clearAllSelection();
        } else {
            commitSelection();
        }
    }

    public void clearAllSelection() {
        // Clears flags on all items, status 3 items included. It leaves selectedIds as they are
        // and does not call onSelectionCommitted.
        for (LightSceneUIBean lightSceneUIBean : this.allItems) {
            if (lightSceneUIBean.isOffSelected()) {
                lightSceneUIBean.setOffSelected(false);
            }
            // The on flag is cleared only for items with the temp switch; an item without it keeps
            // its on flag.
            if (lightSceneUIBean.hasTempSwitch() && lightSceneUIBean.isOnSelected()) {
                lightSceneUIBean.setOnSelected(false);
            }
        }
        refreshSelectedItems();
        OnItemClickListener onItemClickListener = this.itemClickListener;
        if (onItemClickListener != null) {
            onItemClickListener.onListUpdated();
        }
        notifyDataSetChanged();
    }

    public void updateProgress(List<LightProgressData> list) {
        // Matches incoming values to cached selected items by id. An entry with isOnChannel goes
        // to the on channel, and only if that channel is selected; any other entry goes to the off
        // channel. The int cast truncates, e.g. 42.9 becomes 42. Entries with unknown ids are
        // ignored.
        for (LightSceneUIBean lightSceneUIBean : this.selectedItems) {
            for (LightProgressData lightProgressData : list) {
                if (lightSceneUIBean.getId().equals(lightProgressData.getId())) {
                    if (lightSceneUIBean.isOffSelected() && !lightProgressData.isOnChannel()) {
                        lightSceneUIBean.updateProgress(this.editMode, (int) lightProgressData.getValue(), false);
                    }
                    if (lightSceneUIBean.isOnSelected() && lightProgressData.isOnChannel()) {
                        lightSceneUIBean.updateProgress(this.editMode, (int) lightProgressData.getValue(), true);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void applyProgress(int i3, int i4, boolean z) {
        // In NONE mode the rows show allItems and no value is applied.
        if (this.editMode == LightSceneEditMode.NONE) {
            return;
        }
        // Both values go to every selected channel that isEditable accepts for the current mode,
        // so a bean with both channels editable receives both.
        Iterator<LightSceneUIBean> it = this.selectedItems.iterator();
        LightSceneUIBean lightSceneUIBean2 = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            LightSceneUIBean next = it.next();
            if (next.isOffSelected() && next.isEditable(this.editMode, false)) {
                next.applyValue(this.editMode, i3, i4, false);
                lightSceneUIBean2 = next;
            }
            if (next.isOnSelected() && next.isEditable(this.editMode, true)) {
                next.applyValue(this.editMode, i3, i4, true);
                lightSceneUIBean2 = next;
            }
        }
        notifyDataSetChanged();
        // Only the last bean touched is reported, and only when z is true. The list is redrawn
        // either way.
        if (lightSceneUIBean2 == null || !z) {
            return;
        }
        OnItemClickListener onItemClickListener = this.itemClickListener;
        if (onItemClickListener != null) {
            onItemClickListener.onItemChecked(lightSceneUIBean2);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i3) {
        if (viewHolder instanceof HeaderViewHolder) {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            headerViewHolder.bind(this.headerMode, this.sceneName, this.sceneTitle, this.bgUrl, this.sceneColor, this.layoutType);
            // bind's setText still tells the watcher of the last bind once; only then is it
            // swapped for a new one, so watchers do not pile up.
            if (headerViewHolder.nameEdit.getTag() instanceof TextWatcher) {
                headerViewHolder.nameEdit.removeTextChangedListener((TextWatcher) headerViewHolder.nameEdit.getTag());
            }
            // Click listeners are set again on each bind, replacing the previous ones, so they
            // track the current adapter state.
            headerViewHolder.coverView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    LightSceneDeviceAdapter.this.onCoverClick(view);
                }
            });
            // Edits write sceneName directly, so a later notifyDataSetChanged rebinds the typed
            // text rather than an older value.
            TextWatcher nameWatcher = new TextWatcher() {
                @Override // android.text.TextWatcher
                public void afterTextChanged(Editable editable) {
                    LightSceneDeviceAdapter.this.sceneName = editable.toString();
                    if (LightSceneDeviceAdapter.this.headerListener != null) {
                        LightSceneDeviceAdapter.this.headerListener.onSceneNameChanged(editable.toString());
                    }
                }

                @Override // android.text.TextWatcher
                public void beforeTextChanged(CharSequence charSequence, int i4, int i5, int i6) {
                }

                @Override // android.text.TextWatcher
                public void onTextChanged(CharSequence charSequence, int i4, int i5, int i6) {
                }
            };
            headerViewHolder.nameEdit.addTextChangedListener(nameWatcher);
            // The tag remembers this watcher so the next bind can detach it before attaching a new
            // one.
            headerViewHolder.nameEdit.setTag(nameWatcher);
            headerViewHolder.bgUrlButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    LightSceneDeviceAdapter.this.onBgUrlClick(view);
                }
            });
            headerViewHolder.sceneColorButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    LightSceneDeviceAdapter.this.onSceneColorClick(view);
                }
            });
            headerViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    LightSceneDeviceAdapter.this.onMoreClick(view);
                }
            });
            headerViewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    LightSceneDeviceAdapter.this.onAddClick(view);
                }
            });
        }
        if (viewHolder instanceof SceneDeviceViewHolder) {
            // Rows come from allItems in NONE mode and from selectedItems otherwise, shifted by
            // one when a header takes position 0. For example, header mode 3 with position 4 binds
            // index 3.
            LightSceneUIBean lightSceneUIBean = this.editMode == LightSceneEditMode.NONE ? this.headerMode == 0 ? this.allItems.get(i3) : this.allItems.get(i3 - 1) : this.headerMode == 0 ? this.selectedItems.get(i3) : this.selectedItems.get(i3 - 1);
            // A failing row bind is printed and skipped, so the error does not reach RecyclerView.
            try {
                ((SceneDeviceViewHolder) viewHolder).bind(lightSceneUIBean);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i3) {
        // View type 0 gets a device row, and any header mode value gets the header layout. The row
        // holder receives the listener that is set at this moment.
        if (i3 == 0) {
            return new SceneDeviceViewHolder(LayoutInflater.from(this.context).inflate(com.calverex.smart.light.scene.plug.R.layout.z, viewGroup, false), this.itemClickListener);
        }
        return new HeaderViewHolder(LayoutInflater.from(this.context).inflate(com.calverex.smart.light.scene.plug.R.layout.W, viewGroup, false));
    }

    /**
     * Binds one LightSceneUIBean to a row with two channels. The off channel is the content area
     * with the main switch and bright seek bar. The on channel is the colour container with the
     * temp switch and temp seek bar. Handlers edit the bean in place, update the adapter's
     * selectedIds, then call the listener and redraw.
     */
    class SceneDeviceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Bean from the last bind. Handlers and seek bar callbacks act on it, so a bind must come
         * before any view event.
         */
        private LightSceneUIBean bean;
        private final SimpleDraweeView groupIconView;

        public SceneDeviceViewHolder(@NonNull View view, OnItemClickListener onItemClickListener) {
            super(view);
            this.contentLayout = (FrameLayout) view.findViewById(com.calverex.smart.light.scene.plug.R.id.H);
            this.infoLayout = (LinearLayout) view.findViewById(com.calverex.smart.light.scene.plug.R.id.O0);
            this.iconView = (SimpleDraweeView) view.findViewById(com.calverex.smart.light.scene.plug.R.id.D1);
            this.groupIconView = (SimpleDraweeView) view.findViewById(com.calverex.smart.light.scene.plug.R.id.C1);
            this.statusIcon = (ImageView) view.findViewById(com.calverex.smart.light.scene.plug.R.id.P);
            this.arrowIcon = (ImageView) view.findViewById(com.calverex.smart.light.scene.plug.R.id.Q);
            this.nameText = (TextView) view.findViewById(com.calverex.smart.light.scene.plug.R.id.b2);
            this.modeLayout = (LinearLayout) view.findViewById(com.calverex.smart.light.scene.plug.R.id.R0);
            this.valueText = (TextView) view.findViewById(com.calverex.smart.light.scene.plug.R.id.e2);
            this.switchButton = (SwitchButton) view.findViewById(com.calverex.smart.light.scene.plug.R.id.y1);
            this.brightSeekBar = (CardSeekBar) view.findViewById(com.calverex.smart.light.scene.plug.R.id.v1);
            // Both bars start in the COLOUR style; bindGroupOrDevice switches the style according
            // to the edit mode.
            this.brightSeekBar.setCurrentStyle(LightSeekBarStyle.COLOUR);
            this.divider = view.findViewById(com.calverex.smart.light.scene.plug.R.id.S2);
            this.tempDivider = view.findViewById(com.calverex.smart.light.scene.plug.R.id.W2);
            this.colorContainer = (FrameLayout) view.findViewById(com.calverex.smart.light.scene.plug.R.id.I);
            this.tempLayout = (LinearLayout) view.findViewById(com.calverex.smart.light.scene.plug.R.id.T0);
            this.tempIconView = (SimpleDraweeView) view.findViewById(com.calverex.smart.light.scene.plug.R.id.E1);
            this.tempValueText = (TextView) view.findViewById(com.calverex.smart.light.scene.plug.R.id.g2);
            this.tempSwitch = (SwitchButton) view.findViewById(com.calverex.smart.light.scene.plug.R.id.x1);
            this.tempSeekBar = (CardSeekBar) view.findViewById(com.calverex.smart.light.scene.plug.R.id.w1);
            this.tempSeekBar.setCurrentStyle(LightSeekBarStyle.COLOUR);
            this.secondDivider = view.findViewById(com.calverex.smart.light.scene.plug.R.id.X2);
            this.disabledOverlay = view.findViewById(com.calverex.smart.light.scene.plug.R.id.Y2);
            this.clickListener = onItemClickListener;
            this.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view2) {
                    SceneDeviceViewHolder.this.onContentClick(view2);
                }
            });
            this.statusIcon.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view2) {
                    SceneDeviceViewHolder.this.onIconClick(view2);
                }
            });
            this.colorContainer.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view2) {
                    SceneDeviceViewHolder.this.onColorClick(view2);
                }
            });
            this.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override // android.widget.CompoundButton.OnCheckedChangeListener
                public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                    SceneDeviceViewHolder.this.onSwitchChanged(compoundButton, z);
                }
            });
            this.tempSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override // android.widget.CompoundButton.OnCheckedChangeListener
                public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                    SceneDeviceViewHolder.this.onTempSwitchChanged(compoundButton, z);
                }
            });
            this.brightSeekBar.setOnLightSeekBarChangeListener(new CardSeekBar.OnLightSeekBarChangeListener() {
                @Override // com.calverex.smart.uispecs.component.seekbar.CardSeekBar.OnLightSeekBarChangeListener
                public void a(int i3) {
                    if (SceneDeviceViewHolder.this.clickListener != null) {
                        SceneDeviceViewHolder.this.clickListener.onItemChecked(SceneDeviceViewHolder.this.bean);
                    }
                }

                @Override // com.calverex.smart.uispecs.component.seekbar.CardSeekBar.OnLightSeekBarChangeListener
                public void q(int i3) {
                    // In BRIGHT mode the bar is held at 1 or more: a drag to 0 is pushed back to
                    // 1, and 1 is applied.
                    if (LightSceneDeviceAdapter.this.editMode == LightSceneEditMode.BRIGHT && i3 < 1) {
                        SceneDeviceViewHolder.this.brightSeekBar.setCardProgress(1);
                        i3 = 1;
                    }
                    // In the thousand style, the bean receives the raw value and the listener a
                    // tenth of it, e.g. 537 on the bar reports 53.
                    if (SceneDeviceViewHolder.this.brightSeekBar.getCurrentStyle() == LightSeekBarStyle.BRIGHT_THOUSAND) {
                        SceneDeviceViewHolder.this.bean.applyThousandProgress(LightSceneDeviceAdapter.this.editMode, i3, false, true);
                        if (SceneDeviceViewHolder.this.clickListener != null) {
                            SceneDeviceViewHolder.this.clickListener.onProgressChanged(LightSceneDeviceAdapter.this.editMode, SceneDeviceViewHolder.this.bean, i3 / 10, false);
                        }
                    } else {
                        SceneDeviceViewHolder.this.bean.updateProgress(LightSceneDeviceAdapter.this.editMode, i3, false);
                        if (SceneDeviceViewHolder.this.clickListener != null) {
                            SceneDeviceViewHolder.this.clickListener.onProgressChanged(LightSceneDeviceAdapter.this.editMode, SceneDeviceViewHolder.this.bean, i3, false);
                        }
                    }
                    // Rebinding with false refreshes texts and colours but leaves the bar
                    // positions alone, so the drag in progress is not reset.
                    SceneDeviceViewHolder sceneDeviceViewHolder = SceneDeviceViewHolder.this;
                    sceneDeviceViewHolder.bindColorState(sceneDeviceViewHolder.bean, false);
                }
            });
            this.tempSeekBar.setOnLightSeekBarChangeListener(new CardSeekBar.OnLightSeekBarChangeListener() {
                @Override // com.calverex.smart.uispecs.component.seekbar.CardSeekBar.OnLightSeekBarChangeListener
                public void a(int i3) {
                    if (SceneDeviceViewHolder.this.clickListener != null) {
                        SceneDeviceViewHolder.this.clickListener.onItemChecked(SceneDeviceViewHolder.this.bean);
                    }
                }

                @Override // com.calverex.smart.uispecs.component.seekbar.CardSeekBar.OnLightSeekBarChangeListener
                public void q(int i3) {
                    if (LightSceneDeviceAdapter.this.editMode == LightSceneEditMode.BRIGHT && i3 < 1) {
                        SceneDeviceViewHolder.this.tempSeekBar.setCardProgress(1);
                        i3 = 1;
                    }
                    // This bar has no thousand style branch, so the raw value reaches both the
                    // bean and the listener, with the channel flag set to true.
                    SceneDeviceViewHolder.this.bean.updateProgress(LightSceneDeviceAdapter.this.editMode, i3, true);
                    SceneDeviceViewHolder sceneDeviceViewHolder = SceneDeviceViewHolder.this;
                    sceneDeviceViewHolder.bindColorState(sceneDeviceViewHolder.bean, false);
                    if (SceneDeviceViewHolder.this.clickListener != null) {
                        SceneDeviceViewHolder.this.clickListener.onProgressChanged(LightSceneDeviceAdapter.this.editMode, SceneDeviceViewHolder.this.bean, i3, true);
                    }
                }
            });
        }

        /**
         * Must run after the content binds, because the top margins of the two text blocks follow
         * whether each seek bar is visible. The side and bottom margins are the same in both
         * cases.
         */
        private void updateMargins() {
            if (this.brightSeekBar.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.infoLayout.getLayoutParams();
                layoutParams2.setMargins(LightSceneDeviceAdapter.this.context.getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.S), LightSceneDeviceAdapter.this.context.getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.v), LightSceneDeviceAdapter.this.context.getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.S), LightSceneDeviceAdapter.this.context.getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.b));
                this.infoLayout.setLayoutParams(layoutParams2);
            } else {
                FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) this.infoLayout.getLayoutParams();
                layoutParams3.setMargins(LightSceneDeviceAdapter.this.context.getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.S), LightSceneDeviceAdapter.this.context.getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.A), LightSceneDeviceAdapter.this.context.getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.S), LightSceneDeviceAdapter.this.context.getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.b));
                this.infoLayout.setLayoutParams(layoutParams3);
            }
            if (this.tempSeekBar.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) this.tempLayout.getLayoutParams();
                layoutParams4.setMargins(LightSceneDeviceAdapter.this.context.getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.S), LightSceneDeviceAdapter.this.context.getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.s), LightSceneDeviceAdapter.this.context.getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.S), LightSceneDeviceAdapter.this.context.getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.b));
                this.tempLayout.setLayoutParams(layoutParams4);
                return;
            }
            FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) this.tempLayout.getLayoutParams();
            layoutParams5.setMargins(LightSceneDeviceAdapter.this.context.getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.S), LightSceneDeviceAdapter.this.context.getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.y), LightSceneDeviceAdapter.this.context.getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.S), LightSceneDeviceAdapter.this.context.getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.b));
            this.tempLayout.setLayoutParams(layoutParams5);
        }

        private void onContentClick(View view) {
            // Tapping the content area toggles the off channel; onColorClick toggles the on
            // channel the same way.
            onToggleClick(false);
        }

        private void onIconClick(View view) {
            // Only active in NONE mode. Status 0 toggles the off channel, and any other status
            // goes to showDisabledToast.
            if (LightSceneDeviceAdapter.this.editMode != LightSceneEditMode.NONE) {
                return;
            }
            int status = this.bean.getStatus();
            if (status == 0) {
                onToggleClick(false);
            } else {
                showDisabledToast(status);
            }
        }

        private void onColorClick(View view) {
            onToggleClick(true);
        }

        private void onSwitchChanged(CompoundButton compoundButton, boolean z) {
            // Checking calls applySelection(false) and records the id regardless of the result.
            // Unchecking clears the disabled flag and the off flag, and drops the id only when the
            // on channel is not selected either. The whole list is redrawn afterwards.
            if (z) {
                this.bean.applySelection(false);
                LightSceneDeviceAdapter.this.addSelectedId(this.bean.getId());
            } else {
                this.bean.setDisabledFlag(false);
                this.bean.setOffSelected(false);
                if (!this.bean.isOffSelected() && !this.bean.isOnSelected()) {
                    LightSceneDeviceAdapter.this.removeSelectedId(this.bean.getId());
                }
            }
            OnItemClickListener onItemClickListener = this.clickListener;
            if (onItemClickListener != null) {
                onItemClickListener.onItemChecked(this.bean);
            }
            OnItemClickListener onItemClickListener2 = this.clickListener;
            if (onItemClickListener2 != null) {
                onItemClickListener2.onListUpdated();
            }
            LightSceneDeviceAdapter.this.notifyDataSetChanged();
        }

        private void onTempSwitchChanged(CompoundButton compoundButton, boolean z) {
            // Mirror of onSwitchChanged for the on channel, except that unchecking sets the
            // disabled flag to true.
            if (z) {
                this.bean.applySelection(true);
                LightSceneDeviceAdapter.this.addSelectedId(this.bean.getId());
            } else {
                this.bean.setDisabledFlag(true);
                this.bean.setOnSelected(false);
                if (!this.bean.isOffSelected() && !this.bean.isOnSelected()) {
                    LightSceneDeviceAdapter.this.removeSelectedId(this.bean.getId());
                }
            }
            OnItemClickListener onItemClickListener = this.clickListener;
            if (onItemClickListener != null) {
                onItemClickListener.onItemChecked(this.bean);
            }
            OnItemClickListener onItemClickListener2 = this.clickListener;
            if (onItemClickListener2 != null) {
                onItemClickListener2.onListUpdated();
            }
            LightSceneDeviceAdapter.this.notifyDataSetChanged();
        }

        private boolean isDisabled() {
            // True only when the action's extra map holds the disable mark from setNoActionDisable
            // with a true value.
            if (this.bean.getActionData() != null && this.bean.getActionData().getExtraMap() != null && this.bean.getActionData().getExtraMap().containsKey("disable")) {
                return (Boolean) this.bean.getActionData().getExtraMap().get("disable");
            }
            return false;
        }

        private void updateNoActionUi() {
            // Runs after the content bind, so a disable mark overrides what was drawn. The switch
            // and item icon are hidden and the M text replaces the value, on both channels for
            // temp switch items.
            LightSceneUIBean lightSceneUIBean = this.bean;
            if (lightSceneUIBean == null || lightSceneUIBean.getActionData() == null) {
                this.disabledOverlay.setVisibility(View.GONE);
                return;
            }
            new StringBuilder().append("noActionUIChange: ").append(this.bean.getActionData().getName());
            Map<String, Object> extraMap = this.bean.getActionData().getExtraMap();
            Boolean bool2 = Boolean.FALSE;
            if (extraMap != null) {
                bool2 = (Boolean) extraMap.get("disable");
            }
            new StringBuilder().append("noActionUIChange disable: ").append(bool2);
            // A null or false disable value counts as not disabled.
            if (bool2 != null && bool2.booleanValue()) {
                this.switchButton.setVisibility(View.GONE);
                this.valueText.setText(com.calverex.smart.light.scene.plug.R.string.M);
                this.iconView.setVisibility(View.GONE);
                this.iconView.setImageURI("");
                this.groupIconView.setImageResource(com.calverex.smart.light.scene.plug.R.drawable.g);
                if (this.bean.hasTempSwitch()) {
                    this.tempSwitch.setVisibility(View.GONE);
                    this.tempValueText.setText(com.calverex.smart.light.scene.plug.R.string.M);
                    this.tempIconView.setVisibility(View.GONE);
                    this.secondDivider.setVisibility(View.VISIBLE);
                }
                return;
            }
            this.disabledOverlay.setVisibility(View.GONE);
        }

        private void showDisabledToast(int i3) {
            // Statuses 1, 2 and 3 each show their own message; any other status shows none.
            if (i3 == 1) {
                ToastUtil.b(this.itemView.getContext(), com.calverex.smart.light.scene.plug.R.string.W0);
            } else if (i3 == 2) {
                ToastUtil.b(this.itemView.getContext(), com.calverex.smart.light.scene.plug.R.string.V0);
            } else if (i3 == 3) {
                ToastUtil.b(this.itemView.getContext(), com.calverex.smart.light.scene.plug.R.string.U0);
            }
        }

        private void bindMusicItem(ThingLightSceneMusicItem thingLightSceneMusicItem) {
            // Music items have no colour row and no bright bar. The mode line shows only in NONE
            // or MUSIC mode. The value reads as the A0 label, joined to the item name by " · "
            // when the name is not empty.
            if (LightSceneDeviceAdapter.this.editMode != LightSceneEditMode.NONE && LightSceneDeviceAdapter.this.editMode != LightSceneEditMode.MUSIC) {
                this.modeLayout.setVisibility(View.INVISIBLE);
            } else {
                this.modeLayout.setVisibility(View.VISIBLE);
            }
            this.colorContainer.setVisibility(View.GONE);
            this.brightSeekBar.setVisibility(View.GONE);
            this.iconView.setVisibility(View.VISIBLE);
            this.iconView.setBackground(null);
            // An empty or null icon url falls back to a bundled drawable.
            if (thingLightSceneMusicItem.getMusicLibraryIconUrl() != null && !thingLightSceneMusicItem.getMusicLibraryIconUrl().isEmpty()) {
                this.iconView.setImageURI(Uri.parse(thingLightSceneMusicItem.getMusicLibraryIconUrl()));
            } else {
                this.iconView.setActualImageResource(com.calverex.smart.light.scene.plug.R.drawable.c);
            }
            this.statusIcon.setImageResource(com.calverex.smart.light.scene.plug.R.drawable.S);
            if (LightSceneDeviceAdapter.this.editMode != LightSceneEditMode.NONE && LightSceneDeviceAdapter.this.editMode != LightSceneEditMode.MUSIC) {
                this.valueText.setText("");
            } else {
                String name = thingLightSceneMusicItem.getName();
                if (TextUtils.isEmpty(name)) {
                    this.valueText.setText(LightSceneDeviceAdapter.this.context.getString(com.calverex.smart.light.scene.plug.R.string.A0));
                } else {
                    this.valueText.setText(LightSceneDeviceAdapter.this.context.getString(com.calverex.smart.light.scene.plug.R.string.A0) + " · " + name);
                }
            }
            this.switchButton.setCheckedImmediatelyNoEvent(true);
        }

        private void onToggleClick(boolean z) {
            // Only works in NONE mode, and status 3 items only get the message. z picks the
            // channel: true for on, false for off. A disable mark first drops the other channel's
            // flag and sets the disabled flag, to false when z is true and to true otherwise. Then
            // the chosen flag flips. Turning it on runs applySelection, and on success records the
            // id and calls onItemChecked.
            if (LightSceneDeviceAdapter.this.editMode != LightSceneEditMode.NONE) {
                return;
            }
            int status = this.bean.getStatus();
            if (status == 3) {
                showDisabledToast(status);
                return;
            }
            if (z) {
                if (isDisabled()) {
                    this.bean.setOffSelected(false);
                    this.bean.setDisabledFlag(false);
                }
                if (this.bean.isOnSelected()) {
                    this.bean.setOnSelected(false);
                } else {
                    this.bean.setOnSelected(true);
                    boolean applySelection = this.bean.applySelection(true);
                    if (applySelection) {
                        LightSceneDeviceAdapter.this.addSelectedId(this.bean.getId());
                    }
                    OnItemClickListener onItemClickListener = this.clickListener;
                    if (onItemClickListener != null && applySelection) {
                        onItemClickListener.onItemChecked(this.bean);
                    }
                }
            } else {
                if (isDisabled()) {
                    this.bean.setOnSelected(false);
                    this.bean.setDisabledFlag(true);
                }
                if (this.bean.isOffSelected()) {
                    this.bean.setOffSelected(false);
                } else {
                    this.bean.setOffSelected(true);
                    boolean applySelection2 = this.bean.applySelection(false);
                    if (applySelection2) {
                        LightSceneDeviceAdapter.this.addSelectedId(this.bean.getId());
                    }
                    OnItemClickListener onItemClickListener2 = this.clickListener;
                    if (onItemClickListener2 != null && applySelection2) {
                        onItemClickListener2.onItemChecked(this.bean);
                    }
                }
            }
            OnItemClickListener onItemClickListener3 = this.clickListener;
            if (onItemClickListener3 != null) {
                onItemClickListener3.onListUpdated();
            }
            // Only this row is redrawn, and the adapter's cache is not rebuilt here. The change
            // shows in selectedItems after the next refreshSelectedItems, e.g. through
            // hasSelectedItems.
            bindBean();
        }

        private void resetUi() {
            // Draws both channels as unselected: switches visible and unchecked at full alpha,
            // icons cleared, N0 text on both channels and both bars hidden.
            this.divider.setVisibility(View.VISIBLE);
            this.switchButton.setVisibility(View.VISIBLE);
            this.switchButton.setCheckedImmediatelyNoEvent(false);
            this.iconView.setVisibility(View.GONE);
            this.iconView.setImageURI("");
            this.brightSeekBar.setVisibility(View.GONE);
            this.statusIcon.setImageResource(com.calverex.smart.light.scene.plug.R.drawable.R);
            this.valueText.setText(com.calverex.smart.light.scene.plug.R.string.N0);
            this.secondDivider.setVisibility(View.VISIBLE);
            this.tempSwitch.setVisibility(View.VISIBLE);
            this.tempSwitch.setCheckedImmediatelyNoEvent(false);
            this.tempIconView.setVisibility(View.GONE);
            this.tempIconView.setImageURI("");
            this.tempValueText.setText(com.calverex.smart.light.scene.plug.R.string.N0);
            this.tempSeekBar.setVisibility(View.GONE);
            this.switchButton.setAlpha(1.0f);
            this.tempSwitch.setAlpha(1.0f);
        }

        /**
         * Same test as the adapter's hasBrightnessAbility, but read at bind time, so it follows
         * the current vasKeyPoints rather than the flag that setItems stored.
         */
        private boolean hasBrightnessAbility(LightSceneUIBean lightSceneUIBean) {
            ThingLightVasKeyPointBean thingLightVasKeyPointBean = LightSceneDeviceAdapter.this.vasKeyPoints.get(lightSceneUIBean.getId());
            boolean z = false;
            if (thingLightVasKeyPointBean != null && thingLightVasKeyPointBean.getVasInfo() != null && thingLightVasKeyPointBean.getVasInfo().size() > 0) {
                for (LightVasInfo lightVasInfo : thingLightVasKeyPointBean.getVasInfo()) {
                    if (lightVasInfo.isAbilityEnabled() && lightVasInfo.getVasCode().equals("bright_value")) {
                        z = true;
                    }
                }
            }
            return z;
        }

        private void bindLibItem(LightSceneLibData lightSceneLibData) {
            // Same layout as bindMusicItem, for scene library items. The mode line shows in NONE
            // or SCENE mode, and the I0 label is used.
            if (LightSceneDeviceAdapter.this.editMode != LightSceneEditMode.NONE && LightSceneDeviceAdapter.this.editMode != LightSceneEditMode.SCENE) {
                this.modeLayout.setVisibility(View.INVISIBLE);
            } else {
                this.modeLayout.setVisibility(View.VISIBLE);
            }
            this.colorContainer.setVisibility(View.GONE);
            this.brightSeekBar.setVisibility(View.GONE);
            this.iconView.setVisibility(View.VISIBLE);
            this.iconView.setBackground(null);
            if (lightSceneLibData.getIconUrl() != null && !lightSceneLibData.getIconUrl().isEmpty()) {
                this.iconView.setImageURI(Uri.parse(lightSceneLibData.getIconUrl()));
            } else {
                this.iconView.setActualImageResource(com.calverex.smart.light.scene.plug.R.drawable.e);
            }
            this.statusIcon.setImageResource(com.calverex.smart.light.scene.plug.R.drawable.S);
            if (LightSceneDeviceAdapter.this.editMode != LightSceneEditMode.NONE && LightSceneDeviceAdapter.this.editMode != LightSceneEditMode.SCENE) {
                this.valueText.setText("");
            } else {
                String name = lightSceneLibData.getName();
                if (TextUtils.isEmpty(name)) {
                    this.valueText.setText(LightSceneDeviceAdapter.this.context.getString(com.calverex.smart.light.scene.plug.R.string.I0));
                } else {
                    this.valueText.setText(LightSceneDeviceAdapter.this.context.getString(com.calverex.smart.light.scene.plug.R.string.I0) + " · " + name);
                }
            }
            this.switchButton.setCheckedImmediatelyNoEvent(true);
        }

        private String buildStatusText(LightSceneUIBean lightSceneUIBean, LightSceneEditMode lightSceneEditMode, boolean z) {
            // Picks the value text for one channel, where z is true for the on channel. The labels
            // are loaded up front and chosen by the value map keys mix_rgbcw, work_mode,
            // bright_value, brightness_control and hs_color_set.
            String string = LightSceneDeviceAdapter.this.context.getString(com.calverex.smart.light.scene.plug.R.string.Q0);
            String string2 = LightSceneDeviceAdapter.this.context.getString(com.calverex.smart.light.scene.plug.R.string.m0);
            String string3 = LightSceneDeviceAdapter.this.context.getString(com.calverex.smart.light.scene.plug.R.string.l0);
            String string4 = LightSceneDeviceAdapter.this.context.getString(com.calverex.smart.light.scene.plug.R.string.n0);
            String string5 = LightSceneDeviceAdapter.this.context.getString(com.calverex.smart.light.scene.plug.R.string.N0);
            String string6 = LightSceneDeviceAdapter.this.context.getString(com.calverex.smart.light.scene.plug.R.string.O0);
            String string7 = LightSceneDeviceAdapter.this.context.getString(com.calverex.smart.light.scene.plug.R.string.E0);
            if (lightSceneUIBean.getActionData() == null) {
                return string5;
            }
            String str = (String) lightSceneUIBean.getActionData().getValueMap().get("mix_rgbcw");
            String str2 = (String) lightSceneUIBean.getActionData().getValueMap().get("work_mode");
            Integer num = (Integer) lightSceneUIBean.getActionData().getValueMap().get("bright_value");
            Integer num2 = (Integer) lightSceneUIBean.getActionData().getValueMap().get("brightness_control");
            String str3 = (String) lightSceneUIBean.getActionData().getValueMap().get("hs_color_set");
            // Value edit modes append the bean's progress for the channel. A negative progress, or
            // a mode without a matching case, gives the E0 text.
            if (lightSceneEditMode != LightSceneEditMode.NONE && lightSceneEditMode != LightSceneEditMode.SCENE) {
                int progressFor = lightSceneUIBean.getProgressFor(lightSceneEditMode, z);
                if (str != null) {
                    // With mix_rgbcw, the on channel uses n0 as its base and shows degrees in
                    // COLOUR mode, e.g. 120 gives "n0 · 120°". The off channel shows a colour
                    // temperature in TEMP mode. Either channel shows a percent in BRIGHT mode.
                    if (z) {
                        if (lightSceneEditMode == LightSceneEditMode.COLOUR && progressFor >= 0) {
                            return string4 + " · " + progressFor + "°";
                        }
                        string = string4;
                    } else if (lightSceneEditMode == LightSceneEditMode.TEMP && progressFor >= 0) {
                        return string + " · " + string2 + " " + LightFunctionUtil.getColorTempForPercent(lightSceneUIBean.getId(), progressFor);
                    }
                    if (lightSceneEditMode == LightSceneEditMode.BRIGHT && progressFor >= 0) {
                        return string + " · " + string3 + " " + progressFor + "%";
                    }
                } else {
                    // Without mix_rgbcw, the base becomes n0 only when work_mode is not white,
                    // bright_value is absent, and brightness_control is absent or hs_color_set is
                    // present. Otherwise it stays Q0.
                    if (!"white".equals(str2) && (num2 == null || str3 != null) && num == null) {
                        string = string4;
                    }
                    if (lightSceneEditMode == LightSceneEditMode.BRIGHT && progressFor >= 0) {
                        // Brightness goes through formatProgressText here, so key points and units
                        // apply, unlike the mix_rgbcw branch, which shows a plain percent.
                        return string + " · " + string3 + " " + LightSceneDeviceAdapter.this.formatProgressText(lightSceneUIBean, progressFor);
                    }
                    if (lightSceneEditMode == LightSceneEditMode.TEMP && progressFor >= 0) {
                        return string + " · " + string2 + " " + LightFunctionUtil.getColorTempForPercent(lightSceneUIBean.getId(), progressFor);
                    }
                    if (lightSceneEditMode == LightSceneEditMode.COLOUR && progressFor >= 0) {
                        return string + " · " + progressFor + "°";
                    }
                }
                return string7;
            }
            // In NONE or SCENE mode only the base text is shown. mix_rgbcw picks by channel first.
            // Then work_mode decides. Then either brightness key gives Q0, and with no known key
            // the text is O0.
            if (str != null) {
                if (z) {
                    return string4;
                }
                return string;
            }
            if (str2 != null) {
                if ("white".equals(str2)) {
                    return string;
                }
                return string4;
            }
            if (num2 != null) {
                return string;
            }
            if (num != null) {
                return string;
            }
            return string6;
        }

        private void bindGroupOrDevice(LightSceneUIBean lightSceneUIBean) {
            boolean z;
            if (lightSceneUIBean.getGroup() != null) {
                GroupBean group = lightSceneUIBean.getGroup();
                // A group with no devices is dimmed and shows the arrow; a group with devices
                // shows neither.
                boolean z3 = group.getDeviceBeans() != null && !group.getDeviceBeans().isEmpty();
                this.nameText.setText(group.getName());
                this.groupIconView.setImageURI(Uri.parse(TextUtils.isEmpty(group.getIconUrl()) ? "res:///" + com.calverex.smart.light.scene.plug.R.drawable.T : group.getIconUrl()));
                z = !z3;
                this.arrowIcon.setVisibility(z3 ? View.INVISIBLE : View.VISIBLE);
            } else if (lightSceneUIBean.getDevice() != null) {
                DeviceBean device = lightSceneUIBean.getDevice();
                boolean isOnline = device.getIsOnline();
                this.nameText.setText(device.getName());
                this.groupIconView.setImageURI(Uri.parse(TextUtils.isEmpty(device.getIconUrl()) ? "res:///" + com.calverex.smart.light.scene.plug.R.drawable.T : device.getIconUrl()));
                boolean isMeshRemote = LightFunctionUtil.isMeshRemote(device);
                boolean isTripartiteMatterRemote = LightFunctionUtil.isTripartiteMatterRemote(device);
                boolean isBeaconOnlyRemote = LightFunctionUtil.isBeaconOnlyRemote(device);
                // A device is dimmed and shows the arrow when it is offline or when any of the
                // three remote checks holds.
                z = !isOnline || isMeshRemote || isTripartiteMatterRemote || isBeaconOnlyRemote;
                this.arrowIcon.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
            } else {
                z = false;
            }
            // The seek bars accept input only for status 0.
            this.brightSeekBar.setEnabled(this.bean.getStatus() == 0);
            this.tempSeekBar.setEnabled(this.bean.getStatus() == 0);
            // NONE mode shows both switches. A selected channel has its switch disabled and faded,
            // and status 3 disables both switches.
            if (LightSceneDeviceAdapter.this.editMode == LightSceneEditMode.NONE) {
                this.contentLayout.setVisibility(View.VISIBLE);
                if (this.bean.hasTempSwitch()) {
                    this.tempDivider.setVisibility(View.VISIBLE);
                    this.colorContainer.setVisibility(View.VISIBLE);
                } else {
                    this.tempDivider.setVisibility(View.GONE);
                    this.colorContainer.setVisibility(View.GONE);
                }
                if (lightSceneUIBean.isOffSelected()) {
                    this.divider.setVisibility(View.GONE);
                    this.switchButton.setEnabled(false);
                } else {
                    this.divider.setVisibility(View.VISIBLE);
                    this.switchButton.setEnabled(true);
                }
                this.switchButton.setVisibility(View.VISIBLE);
                this.brightSeekBar.setVisibility(View.GONE);
                if (z) {
                    this.groupIconView.setAlpha(0.25f);
                    this.statusIcon.setAlpha(0.25f);
                    this.brightSeekBar.setAlpha(0.5f);
                    this.tempSeekBar.setAlpha(0.5f);
                    this.switchButton.setAlpha(0.25f);
                } else {
                    this.groupIconView.setAlpha(1.0f);
                    this.statusIcon.setAlpha(1.0f);
                    this.brightSeekBar.setAlpha(1.0f);
                    this.tempSeekBar.setAlpha(1.0f);
                    if (lightSceneUIBean.isOffSelected()) {
                        this.switchButton.setAlpha(0.25f);
                    } else {
                        this.switchButton.setAlpha(1.0f);
                    }
                }
                if (lightSceneUIBean.isOnSelected()) {
                    this.secondDivider.setVisibility(View.GONE);
                    this.tempSwitch.setEnabled(false);
                    this.tempSwitch.setAlpha(0.25f);
                } else {
                    this.secondDivider.setVisibility(View.VISIBLE);
                    this.tempSwitch.setEnabled(true);
                    this.tempSwitch.setAlpha(1.0f);
                }
                this.tempSwitch.setVisibility(View.VISIBLE);
                this.tempSeekBar.setVisibility(View.GONE);
                if (this.bean.getStatus() == 3) {
                    this.switchButton.setEnabled(false);
                    this.tempSwitch.setEnabled(false);
                }
            } else {
                // Edit modes hide the switches and both bars; bindColorState may show a bar again
                // when a progress exists.
                this.divider.setVisibility(View.VISIBLE);
                this.switchButton.setVisibility(View.GONE);
                this.secondDivider.setVisibility(View.VISIBLE);
                this.tempSwitch.setVisibility(View.GONE);
                this.brightSeekBar.setVisibility(View.GONE);
                this.tempSeekBar.setVisibility(View.GONE);
                if (z) {
                    this.groupIconView.setAlpha(0.25f);
                    this.statusIcon.setAlpha(0.25f);
                    this.brightSeekBar.setAlpha(0.5f);
                    this.tempSeekBar.setAlpha(0.5f);
                    this.switchButton.setAlpha(0.25f);
                    this.tempSwitch.setAlpha(0.25f);
                } else {
                    this.groupIconView.setAlpha(1.0f);
                    this.statusIcon.setAlpha(1.0f);
                    this.brightSeekBar.setAlpha(1.0f);
                    this.tempSeekBar.setAlpha(1.0f);
                    this.switchButton.setAlpha(1.0f);
                    this.tempSwitch.setAlpha(1.0f);
                }
                // BRIGHT mode uses the thousand style only for beans with brightness ability whose
                // action has no colour_data. formatProgressText applies the same colour_data rule.
                if (LightSceneDeviceAdapter.this.editMode == LightSceneEditMode.BRIGHT) {
                    this.brightSeekBar.setCurrentStyle(LightSeekBarStyle.BRIGHT);
                    this.tempSeekBar.setCurrentStyle(LightSeekBarStyle.BRIGHT);
                    if (hasBrightnessAbility(lightSceneUIBean) && !lightSceneUIBean.getActionData().getValueMap().containsKey("colour_data")) {
                        this.brightSeekBar.setCurrentStyle(LightSeekBarStyle.BRIGHT_THOUSAND);
                    }
                }
                if (LightSceneDeviceAdapter.this.editMode == LightSceneEditMode.TEMP) {
                    this.brightSeekBar.setCurrentStyle(LightSeekBarStyle.TEMP);
                    this.tempSeekBar.setCurrentStyle(LightSeekBarStyle.TEMP);
                }
                if (LightSceneDeviceAdapter.this.editMode == LightSceneEditMode.COLOUR) {
                    this.brightSeekBar.setCurrentStyle(LightSeekBarStyle.COLOUR);
                    this.tempSeekBar.setCurrentStyle(LightSeekBarStyle.COLOUR);
                }
                // The selected channels decide which areas show. Rows in edit mode come from
                // selectedItems, so at least one flag was set at the last refresh.
                if (lightSceneUIBean.isOffSelected() && lightSceneUIBean.isOnSelected()) {
                    this.contentLayout.setVisibility(View.VISIBLE);
                    this.tempDivider.setVisibility(View.VISIBLE);
                    this.colorContainer.setVisibility(View.VISIBLE);
                }
                if (lightSceneUIBean.isOffSelected() && !lightSceneUIBean.isOnSelected()) {
                    this.contentLayout.setVisibility(View.VISIBLE);
                    this.tempDivider.setVisibility(View.GONE);
                    this.colorContainer.setVisibility(View.GONE);
                }
                if (!lightSceneUIBean.isOffSelected() && lightSceneUIBean.isOnSelected()) {
                    this.contentLayout.setVisibility(View.GONE);
                    this.tempDivider.setVisibility(View.GONE);
                    this.colorContainer.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Called from onBindViewHolder. It stores the bean for the event handlers before drawing.
         */
        public void bind(LightSceneUIBean lightSceneUIBean) {
            this.bean = lightSceneUIBean;
            bindBean();
        }

        private void bindBean() {
            // Group and device state is bound first. Then one content kind is bound, by priority:
            // music item, library item, action data, or the empty look. updateNoActionUi follows
            // so a disable mark overrides the content, and updateMargins comes last because it
            // reads the visibilities set before it.
            bindGroupOrDevice(this.bean);
            if (this.bean.getMusicItem() != null) {
                bindMusicItem(this.bean.getMusicItem());
            } else if (this.bean.getLibData() != null) {
                bindLibItem(this.bean.getLibData());
            } else if (this.bean.getActionData() != null) {
                Map<String, Object> valueMap = this.bean.getActionData().getValueMap();
                // LightFunctionUtil supplies the switch code for this bean. An action without that
                // code in its value map is drawn like one whose switch is on.
                String ledSwitchCode = LightFunctionUtil.findLedSwitchCode(this.bean);
                if (valueMap.containsKey(ledSwitchCode)) {
                    Boolean ledSwitch = (Boolean) valueMap.get(ledSwitchCode);
                    // An action whose switch value is false is drawn as unselected. When that
                    // switch is its only value and it has no extra map, the bean's scene data is
                    // cleared as well.
                    if (Boolean.FALSE.equals(ledSwitch)) {
                        if (this.bean.getActionData().getExtraMap() == null && this.bean.getActionData().getValueMap().size() == 1) {
                            this.bean.clearSceneData(null);
                        }
                        resetUi();
                    } else {
                        bindColorState(this.bean, true);
                    }
                } else {
                    bindColorState(this.bean, true);
                }
            } else {
                resetUi();
            }
            updateNoActionUi();
            updateMargins();
        }

        private final LinearLayout modeLayout;
        private final TextView nameText;
        private final SwitchButton switchButton;
        private final View tempDivider;
        private final LinearLayout tempLayout;
        private final SimpleDraweeView tempIconView;
        private final TextView tempValueText;
        private final SwitchButton tempSwitch;
        private final CardSeekBar tempSeekBar;
        private final View secondDivider;
        private final View divider;
        private final View disabledOverlay;
        private final FrameLayout colorContainer;
        private final ImageView arrowIcon;
        private final LinearLayout infoLayout;
        private final OnItemClickListener clickListener;
        private final CardSeekBar brightSeekBar;
        private final FrameLayout contentLayout;
        private final SimpleDraweeView iconView;
        private final ImageView statusIcon;
        private final TextView valueText;

        /**
         * Draws one or two channel swatches and value texts from the action data, which must not
         * be null. z is true for full binds and pushes the progress into the seek bars. The seek
         * bar callbacks pass false, so the bar being dragged is not moved.
         */
        private void bindColorState(LightSceneUIBean lightSceneUIBean, boolean z) {
            int i3;
            int i4;
            if (lightSceneUIBean.getDevice() != null) {
                new StringBuilder().append("====>>>>>name:").append(lightSceneUIBean.getDevice().getName());
            } else if (lightSceneUIBean.getGroup() != null) {
                new StringBuilder().append("====>>>>>name:").append(lightSceneUIBean.getGroup().getName());
            }
            // The mode line hides in SCENE and MUSIC modes and shows in every other mode.
            if (LightSceneDeviceAdapter.this.editMode != LightSceneEditMode.SCENE && LightSceneDeviceAdapter.this.editMode != LightSceneEditMode.MUSIC) {
                this.modeLayout.setVisibility(View.VISIBLE);
            } else {
                this.modeLayout.setVisibility(View.INVISIBLE);
            }
            LightSceneActionData actionData = lightSceneUIBean.getActionData();
            new StringBuilder().append("DP_MIX_RGBCW:").append(actionData.getValueMap().get("mix_rgbcw"));
            // A mix_rgbcw value carries two flags read by LightMathUtil: hasSecondFlag drives the
            // off channel and hasFirstFlag the on channel.
            if (actionData.getValueMap().containsKey("mix_rgbcw")) {
                String obj = String.valueOf(actionData.getValueMap().get("mix_rgbcw"));
                this.iconView.setBackground(LightSceneDeviceAdapter.this.context.getResources().getDrawable(com.calverex.smart.light.scene.plug.R.drawable.f));
                boolean hasSecondFlag = LightMathUtil.hasSecondFlag(obj);
                if (hasSecondFlag) {
                    new StringBuilder().append("isWhiteChecked:").append(hasSecondFlag);
                    this.iconView.setVisibility(View.VISIBLE);
                    this.iconView.setImageURI("");
                    this.statusIcon.setImageResource(com.calverex.smart.light.scene.plug.R.drawable.S);
                    // The swatch starts from the theme colour and is replaced by white_rgba from
                    // the extra map when that is present. getBackgroundColor gives the final
                    // colour. This branch reads the extra map without a null check, so the map has
                    // to exist whenever mix_rgbcw is set.
                    String rgbToHex = LightColorTempUtils.rgbToHex(LightSceneDeviceAdapter.this.context.getResources().getColor(R.color.b));
                    if (actionData.getExtraMap().containsKey("white_rgba")) {
                        rgbToHex = (String) actionData.getExtraMap().get("white_rgba");
                    }
                    String backgroundColor = this.bean.getBackgroundColor(false, rgbToHex);
                    new StringBuilder().append("getBackgroundColor rgba:").append(backgroundColor);
                    Drawable background = this.iconView.getBackground();
                    if (!TextUtils.isEmpty(backgroundColor)) {
                        background.setColorFilter(LightColorTempUtils.parseColor(backgroundColor), PorterDuff.Mode.SRC);
                    } else {
                        // An empty colour paints the swatch with -1, which as an ARGB int is
                        // opaque white.
                        background.setColorFilter(-1, PorterDuff.Mode.SRC);
                    }
                    this.switchButton.setCheckedImmediatelyNoEvent(true);
                    this.valueText.setText(buildStatusText(lightSceneUIBean, LightSceneDeviceAdapter.this.editMode, false));
                    if (z && (i4 = lightSceneUIBean.getProgressFor(LightSceneDeviceAdapter.this.editMode, false)) >= 0) {
                        this.brightSeekBar.setVisibility(View.GONE);
                        this.brightSeekBar.setCardProgress(i4);
                    }
                } else {
                    this.switchButton.setCheckedImmediatelyNoEvent(false);
                    this.iconView.setVisibility(View.GONE);
                    this.iconView.setImageURI("");
                    this.statusIcon.setImageResource(com.calverex.smart.light.scene.plug.R.drawable.R);
                }
                boolean hasFirstFlag = LightMathUtil.hasFirstFlag(obj);
                if (hasFirstFlag) {
                    new StringBuilder().append("isColorChecked:").append(hasFirstFlag);
                    this.tempIconView.setBackgroundResource(com.calverex.smart.light.scene.plug.R.drawable.f);
                    this.tempIconView.setVisibility(View.VISIBLE);
                    this.tempIconView.setImageURI("");
                    String rgbToHex2 = LightColorTempUtils.rgbToHex(LightSceneDeviceAdapter.this.context.getResources().getColor(R.color.b));
                    // Same colour rule for the on channel, with color_rgba as the override key.
                    if (actionData.getExtraMap().containsKey("color_rgba")) {
                        rgbToHex2 = (String) actionData.getExtraMap().get("color_rgba");
                    }
                    String backgroundColor2 = this.bean.getBackgroundColor(true, rgbToHex2);
                    new StringBuilder().append("getBackgroundColor2 rgba:").append(backgroundColor2);
                    Drawable background2 = this.tempIconView.getBackground();
                    if (!TextUtils.isEmpty(backgroundColor2)) {
                        int parseColor = LightColorTempUtils.parseColor(backgroundColor2);
                        new StringBuilder().append("newColor:").append(parseColor);
                        background2.setColorFilter(parseColor, PorterDuff.Mode.SRC);
                    } else {
                        background2.setColorFilter(-1, PorterDuff.Mode.SRC);
                    }
                    this.tempSwitch.setCheckedImmediatelyNoEvent(true);
                    this.tempValueText.setText(buildStatusText(lightSceneUIBean, LightSceneDeviceAdapter.this.editMode, true));
                    if (z && (i3 = lightSceneUIBean.getProgressFor(LightSceneDeviceAdapter.this.editMode, true)) >= 0) {
                        this.tempSeekBar.setVisibility(View.VISIBLE);
                        this.tempSeekBar.setCardProgress(i3);
                    }
                } else {
                    this.tempSwitch.setCheckedImmediatelyNoEvent(false);
                    this.tempIconView.setVisibility(View.GONE);
                    this.tempIconView.setImageURI("");
                    this.tempValueText.setText(com.calverex.smart.light.scene.plug.R.string.N0);
                }
            } else {
                // Without mix_rgbcw there is a single channel, coloured from the rgba extra entry
                // or the theme colour. A null extra map is allowed here.
                this.iconView.setBackground(LightSceneDeviceAdapter.this.context.getResources().getDrawable(com.calverex.smart.light.scene.plug.R.drawable.f));
                this.iconView.setVisibility(View.VISIBLE);
                this.iconView.setImageURI("");
                String rgbToHex3 = LightColorTempUtils.rgbToHex(LightSceneDeviceAdapter.this.context.getResources().getColor(R.color.b));
                if (actionData.getExtraMap() != null && actionData.getExtraMap().containsKey("rgba")) {
                    rgbToHex3 = (String) actionData.getExtraMap().get("rgba");
                }
                L.i("LightSceneDeviceAdapter", "defaultColor:" + rgbToHex3);
                String backgroundColor3 = this.bean.getBackgroundColor(false, rgbToHex3);
                Drawable background3 = this.iconView.getBackground();
                if (!TextUtils.isEmpty(backgroundColor3)) {
                    L.i("LightSceneDeviceAdapter", "getBackgroundColor1 rgba:" + backgroundColor3);
                    background3.setColorFilter(LightColorTempUtils.parseColor(backgroundColor3), PorterDuff.Mode.SRC);
                } else {
                    background3.setColorFilter(-1, PorterDuff.Mode.SRC);
                }
                this.valueText.setText(buildStatusText(lightSceneUIBean, LightSceneDeviceAdapter.this.editMode, false));
                this.switchButton.setCheckedImmediatelyNoEvent(true);
                this.statusIcon.setImageResource(com.calverex.smart.light.scene.plug.R.drawable.S);
                // Matches the style chosen in bindGroupOrDevice, so the bar is in thousand style
                // before its progress is set below.
                if (LightSceneDeviceAdapter.this.editMode == LightSceneEditMode.BRIGHT && hasBrightnessAbility(lightSceneUIBean) && !lightSceneUIBean.getActionData().getValueMap().containsKey("colour_data")) {
                    this.brightSeekBar.setCurrentStyle(LightSeekBarStyle.BRIGHT_THOUSAND);
                }
                if (z && (i4 = lightSceneUIBean.getProgressFor(LightSceneDeviceAdapter.this.editMode, false)) >= 0) {
                    this.brightSeekBar.setVisibility(View.VISIBLE);
                    this.brightSeekBar.setCardProgress(i4);
                }
            }
        }
    }

    /**
     * Header row. Its background drawable is chosen once, at creation, from whether the theme
     * colour returned by getB1 is dark.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout addButton;
        private final FrameLayout backgroundLayout;
        private final RelativeLayout bgUrlButton;
        private final SimpleDraweeView coverView;
        private final LinearLayout contentLayout;
        private final SimpleDraweeView iconView;
        private final RelativeLayout moreButton;
        private final EditText nameEdit;
        private final RelativeLayout sceneColorButton;
        private final TextView titleText;
        private final ImageView tintIcon;

        public HeaderViewHolder(@NonNull View view) {
            super(view);
            this.titleText = (TextView) view.findViewById(com.calverex.smart.light.scene.plug.R.id.D2);
            this.backgroundLayout = (FrameLayout) view.findViewById(com.calverex.smart.light.scene.plug.R.id.J);
            this.coverView = (SimpleDraweeView) view.findViewById(com.calverex.smart.light.scene.plug.R.id.y0);
            this.contentLayout = (LinearLayout) view.findViewById(com.calverex.smart.light.scene.plug.R.id.Z0);
            this.bgUrlButton = (RelativeLayout) view.findViewById(com.calverex.smart.light.scene.plug.R.id.X0);
            this.sceneColorButton = (RelativeLayout) view.findViewById(com.calverex.smart.light.scene.plug.R.id.Y0);
            this.nameEdit = (EditText) view.findViewById(com.calverex.smart.light.scene.plug.R.id.D);
            this.iconView = (SimpleDraweeView) view.findViewById(com.calverex.smart.light.scene.plug.R.id.F1);
            this.tintIcon = (ImageView) view.findViewById(com.calverex.smart.light.scene.plug.R.id.i0);
            this.moreButton = (RelativeLayout) view.findViewById(com.calverex.smart.light.scene.plug.R.id.n1);
            this.addButton = (RelativeLayout) view.findViewById(com.calverex.smart.light.scene.plug.R.id.o1);
            if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB1())) {
                this.backgroundLayout.setBackgroundResource(com.calverex.smart.light.scene.plug.R.drawable.a);
            } else {
                this.backgroundLayout.setBackgroundResource(com.calverex.smart.light.scene.plug.R.drawable.b);
            }
        }

        /**
         * Parameters arrive in onBindViewHolder order: header mode, scene name, scene title,
         * background url, scene colour, layout type. An empty url or colour leaves the previous
         * image or tint of a recycled header.
         */
        public void bind(int i3, String str, String str2, String str3, String str4, int i4) {
            // The more and add buttons depend on the is_scene_support pack flag, which defaults to
            // false.
            boolean sceneSupported = PackConfig.getBoolean("is_scene_support", false);
            SimpleDraweeView simpleDraweeView = this.coverView;
            if (simpleDraweeView != null) {
                simpleDraweeView.setImageURI(str2);
            }
            EditText editText = this.nameEdit;
            if (editText != null) {
                editText.setText(str);
                this.nameEdit.setSelection(this.nameEdit.getText().length());
                this.nameEdit.clearFocus();
            }
            if (!TextUtils.isEmpty(str3)) {
                this.iconView.setImageURI(str3);
            }
            if (!TextUtils.isEmpty(str4)) {
                this.tintIcon.setColorFilter(LightColorTempUtils.parseColor(str4), PorterDuff.Mode.SRC_ATOP);
            }
            L.i("LightSceneDeviceAdapter", "update: " + (this.titleText.getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE") + "text:" + this.titleText.getText().toString());
            // The title ends up hidden in every mode; only its text differs between modes.
            this.titleText.setVisibility(View.GONE);
            // Mode 1 hides every part this holder toggles.
            if (i3 == 1) {
                this.titleText.setVisibility(View.GONE);
                this.backgroundLayout.setVisibility(View.GONE);
                this.contentLayout.setVisibility(View.GONE);
                this.bgUrlButton.setVisibility(View.GONE);
                this.sceneColorButton.setVisibility(View.GONE);
                this.moreButton.setVisibility(View.GONE);
                this.addButton.setVisibility(View.GONE);
                this.titleText.setText(com.calverex.smart.light.scene.plug.R.string.j0);
            }
            // Modes 2 and 3 draw the same header and differ only in getItemCount, where mode 2
            // shows no device rows. The add button needs layout type 6 or 7 as well as scene
            // support.
            if (i3 == 2) {
                this.titleText.setVisibility(View.GONE);
                this.backgroundLayout.setVisibility(View.VISIBLE);
                this.contentLayout.setVisibility(View.VISIBLE);
                this.bgUrlButton.setVisibility(View.VISIBLE);
                this.sceneColorButton.setVisibility(View.VISIBLE);
                if (sceneSupported) {
                    this.moreButton.setVisibility(View.VISIBLE);
                } else {
                    this.moreButton.setVisibility(View.GONE);
                }
                if (i4 == 6 || i4 == 7) {
                    if (sceneSupported) {
                        this.addButton.setVisibility(View.VISIBLE);
                    } else {
                        this.addButton.setVisibility(View.GONE);
                    }
                } else {
                    this.addButton.setVisibility(View.GONE);
                }
                this.titleText.setText(com.calverex.smart.light.scene.plug.R.string.L0);
            }
            if (i3 == 3) {
                this.titleText.setVisibility(View.GONE);
                this.backgroundLayout.setVisibility(View.VISIBLE);
                this.contentLayout.setVisibility(View.VISIBLE);
                this.bgUrlButton.setVisibility(View.VISIBLE);
                this.sceneColorButton.setVisibility(View.VISIBLE);
                if (sceneSupported) {
                    this.moreButton.setVisibility(View.VISIBLE);
                } else {
                    this.moreButton.setVisibility(View.GONE);
                }
                if (i4 == 6 || i4 == 7) {
                    if (sceneSupported) {
                        this.addButton.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        this.addButton.setVisibility(View.GONE);
                        return;
                    }
                }
                this.addButton.setVisibility(View.GONE);
            }
        }
    }
}

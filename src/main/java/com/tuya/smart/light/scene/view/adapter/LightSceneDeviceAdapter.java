/*
 * Renders a RecyclerView list of light entries (LightSceneUIBean), with an optional header row at
 * position 0 that shows a tip, a scene icon and an editable scene name. In LightSceneEditMode.NONE
 * the rows are every entry in allItems, and tapping a row selects its main or secondary channel.
 * In the other modes the rows are only the selected entries, and per-row seek bars write the
 * current mode's value into the bean. Selection is stored in the beans, and selectedItems is
 * rebuilt from allItems by refreshSelectedItems. The inner DeviceViewHolder reads the adapter's
 * mode and context at bind time and reports edits through OnItemClickListener; the header reports
 * through OnHeaderListener.
 */
package com.tuya.smart.light.scene.view.adapter;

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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.light.android.scene.bean.ThingLightSceneSituationDataBean;
import com.tuya.smart.scene.lighting.R;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.uispecs.component.seekbar.CardSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.calverex.smart.light.scene.api.constant.LightSceneEditMode;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.light.scene.plug.utils.LightColorTempUtils;
import unnamed.ColorRes;
import unnamed.ColorStringUtils;
import unnamed.DeviceColorData;
import unnamed.DeviceState;
import unnamed.DeviceUtils;
import unnamed.DimenRes;
import unnamed.IdRes2;
import unnamed.LayoutRes2;
import com.calverex.smart.light.scene.plug.data.LightSceneUIBean;
import com.calverex.smart.uispecs.component.seekbar.enums.LightSeekBarStyle;
import unnamed.StringRes;
import com.calverex.smart.utils.ToastUtil;

public class LightSceneDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows and to read colors, dimensions and strings; DeviceViewHolder reads it
     * through the outer instance.
     */
    public Context context;

    /**
     * Master list of entries, filled by setItems; the list object is kept and only its contents
     * are replaced.
     */
    public List<LightSceneUIBean> allItems;

    /**
     * Derived cache of the entries from allItems whose status is not 3 and that have the main or
     * sub channel selected, in allItems order. It is rebuilt by refreshSelectedItems, and outside
     * NONE mode it is the list the device rows index into.
     */
    public List<LightSceneUIBean> selectedItems = new ArrayList<>();

    /**
     * Reused by selectAll to collect entries whose turnOn reported a change. The same list object
     * is passed to onSelectionChanged and is cleared on the next selectAll, so a listener that
     * keeps it must copy it.
     */
    public List<LightSceneUIBean> changedItems = new ArrayList<>();

    /**
     * Header icon, set by setSceneInfo and passed to SceneIconViewHolder.update on each header
     * bind.
     */
    public String iconUrl;

    /**
     * Set by setSceneInfo and also overwritten by the header's text watcher after every edit of
     * the name field.
     */
    public String sceneName;

    /**
     * 0 means no header row. Values 1, 2 and 3 put a header at position 0 and choose its layout in
     * SceneIconViewHolder.update. With 2 the list holds only the header.
     */
    public int headerMode = 0;

    /**
     * getItemCount and onBindViewHolder test only for NONE, so SCENE lists just the selected
     * entries like the value-editing modes, even though several labels treat it like NONE.
     */
    public LightSceneEditMode mode = LightSceneEditMode.NONE;

    public LightSceneDeviceAdapter(Context context) {
        this.context = context;
        allItems = new ArrayList<>();
    }

    /**
     * The mode is pushed into each entry through applyMode for every mode except NONE and SCENE.
     * selectedItems is then rebuilt before the full redraw, because leaving NONE makes the row
     * count come from selectedItems.
     */
    public void setMode(@NotNull LightSceneEditMode mode) {
        this.mode = mode;
        if ((mode != LightSceneEditMode.NONE) && (mode != LightSceneEditMode.SCENE)) {
            for (LightSceneUIBean item : allItems) {

                item.applyMode(this.mode);
            }
        }

        refreshSelectedItems();

        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy; edits made to it skip refreshSelectedItems and the
     * redraw.
     */
    public List<LightSceneUIBean> getAllItems() {
        return allItems;
    }

    public String getSceneName() {
        return sceneName;
    }

    /**
     * Refreshes first so the result reflects selection changes made by row taps, which update the
     * beans but not this cache.
     */
    public List<LightSceneUIBean> getSelectedItems() {
        refreshSelectedItems();
        return selectedItems;
    }

    /**
     * True when at least one entry outside status 3 has a channel selected.
     */
    public boolean hasSelectedItems() {
        refreshSelectedItems();
        return selectedItems.size() > 0;
    }

    // The first row is the header when a header mode is set
    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            if (headerMode != 0) {
                return headerMode;
            }
        }
        // With no header, or at later positions, the default type 0 is returned, and
        // onCreateViewHolder maps it to a device row.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SceneIconViewHolder) {
            // update's setText still tells the watcher of the last bind once, as before; only then
            // is it swapped for a new one, so watchers do not pile up.
            ((SceneIconViewHolder) holder).update(headerMode, sceneName, iconUrl);
            // The tag holds the watcher installed by the previous bind of this view, so it can be
            // found and removed before a new one is added.
            Object oldWatcher = ((SceneIconViewHolder) holder).nameEdit.getTag();
            if (oldWatcher instanceof TextWatcher) {
                ((SceneIconViewHolder) holder).nameEdit.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            ((SceneIconViewHolder) holder).iconView.setOnClickListener(view -> {
                onHeaderClicked(view);
            });
            TextWatcher nameWatcher = new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {

                    // Keeps the adapter's copy in step with what is typed, so a later rebind of
                    // the header writes back the edited name rather than the old one.
                    sceneName = s.toString();

                    if (headerListener != null) {
                        headerListener.onSceneNameChanged(s.toString());
                    }
                }
            };
            ((SceneIconViewHolder) holder).nameEdit.addTextChangedListener(nameWatcher);
            ((SceneIconViewHolder) holder).nameEdit.setTag(nameWatcher);
        }

        if (holder instanceof LightSceneDeviceAdapter.DeviceViewHolder) {
            LightSceneUIBean item;

            // The device index drops one position for the header row. Example: with headerMode 1
            // in NONE mode, position 3 binds allItems.get(2); in an edit mode the same position
            // binds selectedItems.get(2).
            if (mode == LightSceneEditMode.NONE) {
                if (headerMode == 0) {
                    item = allItems.get(position);
                } else {
                    item = allItems.get(position - 1);
                }
            } else {
                if (headerMode == 0) {
                    item = selectedItems.get(position);
                } else {
                    item = selectedItems.get(position - 1);
                }
            }

            // A failure while binding one row is printed and not rethrown, so binding of the other
            // rows continues.
            try {
                ((DeviceViewHolder) holder).bind(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {

        int size;

        // Device rows are counted from allItems in NONE mode and from selectedItems otherwise,
        // then the header is added. Example: five selected entries in BRIGHT mode give 6 rows with
        // headerMode 1 or 3, 1 row with headerMode 2, and 5 rows with headerMode 0.
        if (mode == LightSceneEditMode.NONE) {
            size = allItems.size();
        } else {
            size = selectedItems.size();
        }

        if (headerMode == 1) {
            return size + 1;
        } else if (headerMode == 2) {
            return 1;
        } else if (headerMode == 3) {
            return size + 1;
        }
        return size;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 is a device row. Any other type comes from getItemViewType only for a nonzero
        // headerMode at position 0, and gets the header layout. DeviceViewHolder receives the
        // listener held at this moment.
        if (viewType == 0) {
            return new LightSceneDeviceAdapter.DeviceViewHolder(LayoutInflater.from(context).inflate(LayoutRes2.light_scene_item_device, parent, false), itemClickListener);
        } else {
            return new SceneIconViewHolder(LayoutInflater.from(context).inflate(LayoutRes2.scene_lighting_item_icon_name, parent, false));
        }
    }

    public final void refreshSelectedItems() {

        selectedItems.clear();

        // An entry with both channels selected is added once.
        for (LightSceneUIBean item : allItems) {
            // Status 3 entries never count as selected, even when their selection flags are set.
            if (item.getStatus() != 3) {
                if (item.isMainSelected() || item.isSubSelected()) {
                    selectedItems.add(item);
                }
            }
        }
    }

    /**
     * Copies reported values into the selected entries by matching id. States with isSub false
     * feed the main channel and states with isSub true feed the sub channel, and only for channels
     * that are selected. Each value is cast to int, so any fraction is dropped. Entries missing
     * from selectedItems are skipped, so the cache must be current when this runs.
     */
    public void updateStates(List<DeviceState> states) {

        for (LightSceneUIBean item : selectedItems) {
            for (DeviceState state : states) {
                if (item.getId().equals(state.getId())) {
                    if (item.isMainSelected()) {
                        if (!state.isSub()) {
                            item.setValue(mode, (int) state.getValue(), false);
                        }
                    }

                    if (item.isSubSelected()) {
                        if (state.isSub()) {
                            item.setValue(mode, (int) state.getValue(), true);
                        }
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Only the header fields change, but every row is redrawn.
     */
    public void setSceneInfo(String iconUrl, String sceneName) {

        this.iconUrl = iconUrl;
        this.sceneName = sceneName;

        notifyDataSetChanged();
    }

    /**
     * Copies the given entries into allItems and gives each one the lighting main color as its
     * theme color. selectedItems is then rebuilt before the list is redrawn.
     */
    public void setItems(List<LightSceneUIBean> items) {

        allItems.clear();
        allItems.addAll(items);

        for (LightSceneUIBean item : items) {
            item.setThemeColor(context.getResources().getColor(ColorRes.uispecs_lighting_main_color));
        }

        refreshSelectedItems();

        notifyDataSetChanged();
    }

    private void onHeaderClicked(View view) {
        if (headerListener != null) {
            headerListener.onHeaderClick();
        }
    }

    /**
     * Any existing selection switches to clearing everything; only when nothing is selected are
     * all entries selected.
     */
    public void toggleSelectAll() {
        if (hasSelectedItems()) {
            deselectAll();
        } else {
            selectAll();
        }
    }

    /**
     * Selects both channels of each entry outside status 3, the sub channel only when hasSubLight,
     * and turns each newly selected channel on. An entry whose main and sub channels both change
     * is added to changedItems twice. selectedItems is rebuilt, then listeners get onDataChanged
     * followed by onSelectionChanged.
     */
    public final void selectAll() {

        changedItems.clear();

        for (LightSceneUIBean item : allItems) {
            if (item.getStatus() != 3) {


                // Channels that were already selected are left alone and do not count as changed.
                if (!item.isMainSelected()) {
                    item.setMainSelected(true);
                    if (item.turnOn(false)) {
                        changedItems.add(item);
                    }
                }

                if (item.hasSubLight() && !item.isSubSelected()) {
                    item.setSubSelected(true);
                    if (item.turnOn(true)) {
                        changedItems.add(item);
                    }
                }
            }
        }

        refreshSelectedItems();

        if (itemClickListener != null) {
            itemClickListener.onDataChanged();
        }

        if (itemClickListener != null) {
            itemClickListener.onSelectionChanged(changedItems);
        }

        notifyDataSetChanged();
    }


    /**
     * Clears both flags on every entry, status 3 included. No channel is turned off, and listeners
     * get only onDataChanged, with no onSelectionChanged.
     */
    public void deselectAll() {
        for (LightSceneUIBean item : allItems) {
            if (item.isMainSelected()) {
                item.setMainSelected(false);
            }

            if (item.hasSubLight() && item.isSubSelected()) {
                item.setSubSelected(false);
            }
        }

        refreshSelectedItems();

        if (itemClickListener != null) {
            itemClickListener.onDataChanged();
        }

        notifyDataSetChanged();
    }

    /**
     * Does nothing in NONE mode. Otherwise it writes the same s and readonly into each selected
     * channel of each selected entry for the current mode. changedAction ends as the last entry
     * touched, and onItemChanged is sent once for that entry after the redraw, and only when
     * allSelected is true. It relies on selectedItems being current.
     */
    public void updateSelectedValues(int s, int readonly, boolean allSelected) {
        LightSceneUIBean changedAction = null;

        if (mode != LightSceneEditMode.NONE) {
            for (LightSceneUIBean item : selectedItems) {
                if (item.isMainSelected()) {
                    item.setValues(mode, s, readonly, false);
                    changedAction = item;
                }

                if (item.isSubSelected()) {
                    item.setValues(mode, s, readonly, true);
                    changedAction = item;
                }
            }

            notifyDataSetChanged();
            if (changedAction != null && allSelected) {
                if (itemClickListener != null) {
                    itemClickListener.onItemChanged(changedAction);
                }
            }
        }
    }

    public void setHeaderListener(LightSceneDeviceAdapter.OnHeaderListener headerListener) {

        this.headerListener = headerListener;
    }

    /**
     * Public field, also set by setHeaderListener. When it is null, header taps do nothing and
     * name edits are only stored in sceneName.
     */
    public LightSceneDeviceAdapter.OnHeaderListener headerListener;

    /**
     * onHeaderClick fires for taps on the scene icon, and onSceneNameChanged fires after each edit
     * of the name field.
     */
    public interface OnHeaderListener {
        void onHeaderClick();

        void onSceneNameChanged(String name);
    }

    public void setItemClickListener(LightSceneDeviceAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Read directly by selectAll, deselectAll and updateSelectedValues. Each DeviceViewHolder
     * captures the value present when it was created, so a later setItemClickListener does not
     * reach rows that already exist.
     */
    public LightSceneDeviceAdapter.OnItemClickListener itemClickListener;

    /**
     * Changes the row count and the position-to-entry mapping, so every row is redrawn.
     */
    public void setHeaderMode(int headerMode) {
        this.headerMode = headerMode;
        notifyDataSetChanged();
    }

    /**
     * onProgressChanged fires on every seek bar step; onItemChanged fires when a drag ends and
     * when a switch or selection tap changes a light; onDataChanged follows selection changes;
     * onSelectionChanged carries the entries that selectAll turned on.
     */
    public interface OnItemClickListener {
        void onItemChanged(LightSceneUIBean item);

        void onSelectionChanged(List<LightSceneUIBean> items);

        void onDataChanged();

        void onProgressChanged(LightSceneEditMode mode, LightSceneUIBean item, int progress, boolean subItem);
    }

    /**
     * Static header holder that sees no adapter state; everything it shows arrives through update.
     */
    public static class SceneIconViewHolder extends RecyclerView.ViewHolder {

        public TextView tipText;

        public LinearLayout nameLayout;

        public FrameLayout addIconFrame;

        public SimpleDraweeView iconView;

        public EditText nameEdit;

        public SceneIconViewHolder(View itemView) {
            super(itemView);

            tipText = (TextView) itemView.findViewById(IdRes2.tv_scene_tip);
            addIconFrame = (FrameLayout) itemView.findViewById(IdRes2.fl_add_scene_icon);
            iconView = itemView.findViewById(IdRes2.iv_scene_icon);
            nameLayout = (LinearLayout) itemView.findViewById(IdRes2.ll_scene_name);
            nameEdit = (EditText) itemView.findViewById(IdRes2.et_scene_name);
            // The add-icon frame gets a dark or a light background depending on whether the
            // theme's B1 color counts as dark.
            if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB1())) {
                addIconFrame.setBackgroundResource(R.drawable.dev_icon_bg_dark);
            } else {
                addIconFrame.setBackgroundResource(R.drawable.dev_icon_bg_light);
            }
        }

        public void update(int showMode, String name, String iconUrl) {

            if (iconView != null) {
                iconView.setImageURI(iconUrl);
            }

            if (nameEdit != null) {
                nameEdit.setText(name);
                // Puts the caret after the last character and clears focus after the text is
                // replaced.
                nameEdit.setSelection(nameEdit.getText().length());
                nameEdit.clearFocus();
            }

            // Mode 1 shows only the tip asking to add devices. Mode 2 shows the tip, icon and name
            // with the set-name tip. Mode 3 shows the icon and name with no tip. Any other value
            // leaves visibility as the recycled view had it.
            if (showMode == 1) {
                tipText.setVisibility(View.VISIBLE);
                addIconFrame.setVisibility(View.GONE);
                nameLayout.setVisibility(View.GONE);
                tipText.setText(StringRes.ty_light_scene_add_device_tip);
            }

            if (showMode == 2) {
                tipText.setVisibility(View.VISIBLE);
                addIconFrame.setVisibility(View.VISIBLE);
                nameLayout.setVisibility(View.VISIBLE);
                tipText.setText(StringRes.ty_light_scene_set_name_icon);
            }

            if (showMode == 3) {
                tipText.setVisibility(View.GONE);
                addIconFrame.setVisibility(View.VISIBLE);
                nameLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inner holder, so binding reads the adapter's current mode and context. The row has a main
     * half and a secondary half, and each half has its own shade, switch, background, label and
     * seek bar.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout contentLayout;

        public final LinearLayout modeLayout;

        public final LinearLayout subContentLayout;

        public final FrameLayout mainFrame;

        public final FrameLayout secondaryFrame;

        public final ImageView deviceCircle;

        public final ImageView warnIcon;

        public final SimpleDraweeView deviceIcon;

        public final TextView nameText;

        public final View mainShade;

        public final View subShade;

        public final TextView modeNameText;

        public final TextView subModeText;

        public final SwitchButton mainSwitch;

        public final SwitchButton subSwitch;

        public final SimpleDraweeView mainBg;

        public final SimpleDraweeView subBg;

        public final CardSeekBar mainSeekBar;

        public final CardSeekBar subSeekBar;

        public final View separator;

        public DeviceViewHolder(View itemView, LightSceneDeviceAdapter.OnItemClickListener clickListener) {

            super(itemView);

            mainFrame = itemView.findViewById(IdRes2.flMain);

            contentLayout = itemView.findViewById(IdRes2.llContent);

            mainBg = itemView.findViewById(IdRes2.sdvMainBg);


            deviceIcon = itemView.findViewById(IdRes2.sdvDevice);

            deviceCircle = itemView.findViewById(IdRes2.ivDeviceCircle);

            warnIcon = itemView.findViewById(IdRes2.ivDeviceWarn);

            nameText = itemView.findViewById(IdRes2.tvDeviceName);

            modeLayout = itemView.findViewById(IdRes2.llMode);

            modeNameText = itemView.findViewById(IdRes2.tvModeName);

            mainSwitch = itemView.findViewById(IdRes2.sbSwitch);

            mainSeekBar = itemView.findViewById(IdRes2.sbSeekbar);
            // Both bars start in the COLOUR style. bindInfo switches them to the current mode's
            // style outside NONE mode, and SCENE keeps whichever style was last set.
            mainSeekBar.setCurrentStyle(LightSeekBarStyle.COLOUR);

            mainShade = itemView.findViewById(IdRes2.vMainShade);

            separator = itemView.findViewById(IdRes2.vSeparator);

            secondaryFrame = itemView.findViewById(IdRes2.flSecondary);

            subContentLayout = itemView.findViewById(IdRes2.llSubContent);

            subBg = itemView.findViewById(IdRes2.sdvSubBg);

            subModeText = itemView.findViewById(IdRes2.tvSubMode);

            subSwitch = itemView.findViewById(IdRes2.sbSubSwitch);

            subSeekBar = itemView.findViewById(IdRes2.sbSubSeekbar);
            subSeekBar.setCurrentStyle(LightSeekBarStyle.COLOUR);

            subShade = itemView.findViewById(IdRes2.vSubShade);

            // Assigns this holder's own itemClickListener field, which shadows the adapter's field
            // of the same name.
            itemClickListener = clickListener;

            mainFrame.setOnClickListener(this::onMainClick);

            deviceCircle.setOnClickListener(this::onMainIconClick);

            secondaryFrame.setOnClickListener(this::onSecondaryClick);

            mainSwitch.setOnCheckedChangeListener(this::onMainSwitchChanged);

            subSwitch.setOnCheckedChangeListener(this::onSubSwitchChanged);

            mainSeekBar.setOnLightSeekBarChangeListener(new CardSeekBar.OnLightSeekBarChangeListener() {
                @Override
                public void onProgressChanged(int progress) {
                    // In BRIGHT mode the value has a floor of 1 and the bar is pushed back to
                    // match, so a drag to 0 writes 1. The other modes accept 0.
                    if (mode == LightSceneEditMode.BRIGHT && progress < 1) {
                        progress = 1;
                        mainSeekBar.setCardProgress(progress);
                    }

                    item.setValue(mode, progress, false);

                    // Rebinds colors and labels with change false, so the bar's position is not
                    // rewritten while it is being dragged.
                    bindState(item, false);

                    if (itemClickListener != null) {
                        itemClickListener.onProgressChanged(mode, item, progress, false);
                    }
                }

                // Only the end of a drag sends onItemChanged; the steps in between go through
                // onProgressChanged.
                @Override
                public void onTrackingStopped(int progress) {

                    if (itemClickListener != null) {
                        itemClickListener.onItemChanged(item);
                    }
                }
            });

            subSeekBar.setOnLightSeekBarChangeListener(new CardSeekBar.OnLightSeekBarChangeListener() {
                @Override
                public void onProgressChanged(int progress) {
                    if (mode == LightSceneEditMode.BRIGHT && progress < 1) {
                        progress = 1;
                        subSeekBar.setCardProgress(progress);
                    }

                    item.setValue(mode, progress, true);

                    // Works like the main bar but writes to the secondary channel. The false here
                    // is bindState's change flag, not the channel.
                    bindState(item, false);

                    if (itemClickListener != null) {
                        itemClickListener.onProgressChanged(mode, item, progress, true);
                    }
                }

                @Override
                public void onTrackingStopped(int progress) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemChanged(item);
                    }
                }
            });
        }

        // event handler

        private void onMainClick(View v) {
            toggle(false);
        }

        /**
         * Icon taps act only in NONE mode and only for status 0; any other status shows that
         * status's toast. Example: status 1 shows the offline toast here, but a tap on the frame
         * still selects the entry, because toggle refuses only status 3.
         */
        private void onMainIconClick(View v) {
            if (mode == LightSceneEditMode.NONE) {
                int showMode = item.getStatus();

                boolean canToggle = showMode == 0;

                if (canToggle) {
                    toggle(false);
                } else {
                    showError(showMode);
                }
            }
        }

        private void onSecondaryClick(View v) {
            toggle(true);
        }

        /**
         * Switching on lights the main channel; switching off also unselects it. Both cases send
         * onItemChanged and then onDataChanged, then redraw all rows rather than only this one.
         */
        private void onMainSwitchChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {

                item.turnOn(false);

            } else {

                item.turnOff(false);

                item.setMainSelected(false);
            }

            if (itemClickListener != null) {
                itemClickListener.onItemChanged(item);
            }
            if (itemClickListener != null) {
                itemClickListener.onDataChanged();
            }

            notifyDataSetChanged();
        }

        /**
         * Mirrors onMainSwitchChanged for the secondary channel.
         */
        private void onSubSwitchChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {

                item.turnOn(true);
            } else {
                item.turnOff(true);

                item.setSubSelected(false);
            }

            if (itemClickListener != null) {
                itemClickListener.onItemChanged(item);
            }
            if (itemClickListener != null) {
                itemClickListener.onDataChanged();
            }

            notifyDataSetChanged();
        }

        /**
         * Binds the name, icon and enabled state first, then chooses one look. A situation takes
         * priority over color data, and an entry with neither is drawn as off. updateMargins runs
         * last because it reads the seek bar visibility that these steps set.
         */
        public final void refresh() {
            bindInfo(item);

            if (item.getSituation() != null) {
                showSceneIcon(item.getSituation());
            } else if (item.getColorData() != null) {
                bindState(item, true);
            } else {
                showOff();
            }

            updateMargins();
        }

        /**
         * Acts only in NONE mode. Status 3 shows its toast and stops before any callback.
         * Otherwise the chosen channel's flag flips; turning a flag on also calls turnOn and sends
         * onItemChanged only if turnOn returned true. Only this row is refreshed, and
         * selectedItems is not rebuilt here; the selection getters rebuild it when read.
         */
        public final void toggle(boolean sub) {
            if (mode != LightSceneEditMode.NONE) {
                return;
            }
            int showMode = item.getStatus();

            boolean canToggle = showMode != 3;

            if (canToggle) {
                if (sub) {
                    if (item.isSubSelected()) {
                        item.setSubSelected(false);
                    } else {
                        item.setSubSelected(true);
                        boolean changed = item.turnOn(true);
                        if (itemClickListener != null && changed) {
                            itemClickListener.onItemChanged(item);
                        }
                    }
                } else {
                    if (item.isMainSelected()) {
                        item.setMainSelected(false);
                    } else {
                        item.setMainSelected(true);

                        boolean changed = item.turnOn(false);

                        if (itemClickListener != null && changed) {
                            itemClickListener.onItemChanged(item);
                        }
                    }
                }
            } else {
                showError(showMode);
                return;
            }

            if (itemClickListener != null) {
                itemClickListener.onDataChanged();
            }

            refresh();
        }

        public OnItemClickListener itemClickListener;
        /**
         * Entry currently bound. bind sets it and every handler above reads it; it is null until
         * the first bind.
         */
        public LightSceneUIBean item;

        public void bind(LightSceneUIBean item) {
            this.item = item;
            refresh();
        }

        /**
         * For a group, online means the group has at least one device, and the warning icon shows
         * when it has none. For a single device, the warning shows when it is offline, unsupported
         * by DeviceUtils, or a SIG or BLE mesh device with no online gateway. With neither bean
         * present, all three flags stay true. The flags then set the row's opacity.
         */
        public final void bindInfo(LightSceneUIBean item) {
            boolean isOnline = true;
            boolean isSupport = true;

            boolean isGateWayOnline = true;

            if (item.getGroupBean() != null) {
                GroupBean groupBean = item.getGroupBean();

                boolean deviceSize = !(groupBean.getDeviceBeans() == null || groupBean.getDeviceBeans().isEmpty());

                isOnline = deviceSize;

                nameText.setText(groupBean.getName());

                deviceIcon.setImageURI(Uri.parse(TextUtils.isEmpty(groupBean.getIconUrl()) ? "res:///" + R.drawable.scene_lighting_lamp_item_on : groupBean.getIconUrl()));

                warnIcon.setVisibility(deviceSize ? View.INVISIBLE : View.VISIBLE);
            } else if (item.getDeviceBean() != null) {
                DeviceBean bean = item.getDeviceBean();

                isOnline = bean.getIsOnline();
                isSupport = DeviceUtils.isSupported(bean);

                nameText.setText(bean.getName());

                deviceIcon.setImageURI(Uri.parse(TextUtils.isEmpty(bean.getIconUrl())
                        ? "res:///" + R.drawable.scene_lighting_lamp_item_on : bean.getIconUrl()));

                isGateWayOnline = false;

                // Non-mesh devices count as having a gateway; mesh devices need
                // DeviceUtils.hasOnlineGateway to be true.
                if ((!bean.isSigMesh() && !bean.isBleMesh()) || DeviceUtils.hasOnlineGateway(bean)) {
                    isGateWayOnline = true;
                }

                warnIcon.setVisibility(isOnline && isGateWayOnline && isSupport ? View.INVISIBLE : View.VISIBLE);
            }

            // Seek bars accept input only for status 0, even when they are visible.
            mainSeekBar.setEnabled(item.getStatus() == 0);
            subSeekBar.setEnabled(item.getStatus() == 0);

            if (mode == LightSceneEditMode.NONE) {
                mainFrame.setVisibility(View.VISIBLE);

                if (item.hasSubLight()) {
                    separator.setVisibility(View.VISIBLE);
                    secondaryFrame.setVisibility(View.VISIBLE);
                } else {
                    separator.setVisibility(View.GONE);
                    secondaryFrame.setVisibility(View.GONE);
                }

                // In selection mode a selected channel loses its shade and its switch is disabled.
                // An unselected channel is shaded and its switch stays usable.
                if (item.isMainSelected()) {
                    mainShade.setVisibility(View.GONE);
                    mainSwitch.setEnabled(false);
                } else {
                    mainShade.setVisibility(View.VISIBLE);
                    mainSwitch.setEnabled(true);
                }

                mainSwitch.setVisibility(View.VISIBLE);
                mainSeekBar.setVisibility(View.GONE);

                // Entries that are unreachable or unsupported are dimmed: the icon, circle and
                // main switch go to 25 percent and the seek bars to 50 percent. The sub switch's
                // opacity is set by its selection below in either case.
                if (!isOnline || !isSupport || !isGateWayOnline) {
                    deviceIcon.setAlpha(0.25f);
                    deviceCircle.setAlpha(0.25f);
                    mainSeekBar.setAlpha(0.5f);
                    subSeekBar.setAlpha(0.5f);
                    mainSwitch.setAlpha(0.25f);
                } else {
                    deviceIcon.setAlpha(1f);
                    deviceCircle.setAlpha(1f);
                    mainSeekBar.setAlpha(1f);
                    subSeekBar.setAlpha(1f);
                    if (item.isMainSelected()) {
                        mainSwitch.setAlpha(0.25f);
                    } else {
                        mainSwitch.setAlpha(1f);
                    }
                }

                if (item.isSubSelected()) {
                    subShade.setVisibility(View.GONE);
                    subSwitch.setEnabled(false);

                    subSwitch.setAlpha(0.25f);
                } else {
                    subShade.setVisibility(View.VISIBLE);
                    subSwitch.setEnabled(true);

                    subSwitch.setAlpha(1f);
                }

                subSwitch.setVisibility(View.VISIBLE);
                subSeekBar.setVisibility(View.GONE);

                // Status 3 disables both switches, on top of the selection rules above.
                if (item.getStatus() == 3) {
                    mainSwitch.setEnabled(false);
                    subSwitch.setEnabled(false);
                }
            } else {
                // Outside NONE mode both switches and seek bars start hidden and shaded. bindState
                // with change true later reveals a seek bar when the mode has a value.
                mainShade.setVisibility(View.VISIBLE);
                mainSwitch.setVisibility(View.GONE);
                subShade.setVisibility(View.VISIBLE);
                subSwitch.setVisibility(View.GONE);
                mainSeekBar.setVisibility(View.GONE);
                subSeekBar.setVisibility(View.GONE);

                if (!isOnline || !isSupport || !isGateWayOnline) {
                    deviceIcon.setAlpha(0.25f);
                    deviceCircle.setAlpha(0.25f);
                    mainSeekBar.setAlpha(0.5f);
                    subSeekBar.setAlpha(0.5f);
                    mainSwitch.setAlpha(0.25f);
                    subSwitch.setAlpha(0.25f);
                } else {
                    deviceIcon.setAlpha(1f);
                    deviceCircle.setAlpha(1f);
                    mainSeekBar.setAlpha(1f);
                    subSeekBar.setAlpha(1f);
                    mainSwitch.setAlpha(1f);
                    subSwitch.setAlpha(1f);
                }

                if (mode == LightSceneEditMode.BRIGHT) {
                    mainSeekBar.setCurrentStyle(LightSeekBarStyle.BRIGHT);
                    subSeekBar.setCurrentStyle(LightSeekBarStyle.BRIGHT);
                }

                if (mode == LightSceneEditMode.TEMP) {
                    mainSeekBar.setCurrentStyle(LightSeekBarStyle.TEMP);
                    subSeekBar.setCurrentStyle(LightSeekBarStyle.TEMP);
                }

                if (mode == LightSceneEditMode.COLOUR) {
                    mainSeekBar.setCurrentStyle(LightSeekBarStyle.COLOUR);
                    subSeekBar.setCurrentStyle(LightSeekBarStyle.COLOUR);
                }

                // Rows here come from selectedItems, so at least one channel is selected, and the
                // combination decides which halves show. With both selected, both halves and the
                // separator show; with only one, the other half and the separator are hidden.
                if (item.isMainSelected() && item.isSubSelected()) {
                    mainFrame.setVisibility(View.VISIBLE);

                    separator.setVisibility(View.VISIBLE);
                    secondaryFrame.setVisibility(View.VISIBLE);
                }

                if (item.isMainSelected() && !item.isSubSelected()) {
                    mainFrame.setVisibility(View.VISIBLE);

                    separator.setVisibility(View.GONE);
                    secondaryFrame.setVisibility(View.GONE);
                }

                if (!item.isMainSelected() && item.isSubSelected()) {
                    mainFrame.setVisibility(View.GONE);

                    separator.setVisibility(View.GONE);
                    secondaryFrame.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Moves the content up when a seek bar is showing. The main block's top margin is dp_23
         * with its bar and dp_29 without; the sub block uses dp_20 and dp_26. The sides stay at
         * dp_6 and the bottom at dp_0. The casts require both content layouts to sit directly in
         * FrameLayouts.
         */
        public final void updateMargins() {
            if (mainSeekBar.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();

                layoutParams.setMargins(context.getResources().getDimensionPixelSize(DimenRes.dp_6),
                        context.getResources().getDimensionPixelSize(DimenRes.dp_23),
                        context.getResources().getDimensionPixelSize(DimenRes.dp_6),
                        context.getResources().getDimensionPixelSize(DimenRes.dp_0));

                contentLayout.setLayoutParams(layoutParams);
            } else {

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();

                layoutParams.setMargins(context.getResources().getDimensionPixelSize(DimenRes.dp_6),
                        context.getResources().getDimensionPixelSize(DimenRes.dp_29),
                        context.getResources().getDimensionPixelSize(DimenRes.dp_6),
                        context.getResources().getDimensionPixelSize(DimenRes.dp_0));

                contentLayout.setLayoutParams(layoutParams);
            }

            if (subSeekBar.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) subContentLayout.getLayoutParams();

                layoutParams.setMargins(context.getResources().getDimensionPixelSize(DimenRes.dp_6),
                        context.getResources().getDimensionPixelSize(DimenRes.dp_20),
                        context.getResources().getDimensionPixelSize(DimenRes.dp_6),
                        context.getResources().getDimensionPixelSize(DimenRes.dp_0));

                subContentLayout.setLayoutParams(layoutParams);
            } else {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) subContentLayout.getLayoutParams();

                layoutParams.setMargins(context.getResources().getDimensionPixelSize(DimenRes.dp_6),
                        context.getResources().getDimensionPixelSize(DimenRes.dp_26),
                        context.getResources().getDimensionPixelSize(DimenRes.dp_6),
                        context.getResources().getDimensionPixelSize(DimenRes.dp_0));

                subContentLayout.setLayoutParams(layoutParams);
            }
        }

        /**
         * Draws the on/off look and the tint from the entry's color data, which it reads with no
         * null check; refresh calls it only when that data exists. When the data holds mix_rgbcw,
         * the main half stands for the white channel and the secondary half for the colour
         * channel. Otherwise the entry is drawn as one channel that is on. When change is true,
         * the seek bars are also moved to the stored value.
         */
        public final void bindState(LightSceneUIBean item, boolean change) {

            // In SCENE mode the mode label is hidden but still takes its space.
            if (mode == LightSceneEditMode.SCENE) {
                modeLayout.setVisibility(View.INVISIBLE);
            } else {
                modeLayout.setVisibility(View.VISIBLE);
            }

            DeviceColorData state = item.getColorData();

            if (state.getDpValues().containsKey("mix_rgbcw")) {

                String workMode = String.valueOf(state.getDpValues().get("mix_rgbcw"));

                mainBg.setBackground(context.getResources().getDrawable(R.drawable.light_scene_device_item_rgb_bg));

                if (ColorStringUtils.isWhiteOn(workMode)) {
                    mainBg.setVisibility(View.VISIBLE);
                    mainBg.setImageURI("");
                    deviceCircle.setImageResource(R.drawable.scene_lighting_device_circle_on);
                    // This is the tint source used when the data has no white_rgba entry;
                    // getDisplayColor turns it into the color shown on the main half.
                    String hexBrightColor = "FFFFFF";
                    if (state.getColors().containsKey("white_rgba")) {
                        hexBrightColor = (String) state.getColors().get("white_rgba");
                    }


                    String white = item.getDisplayColor(false, hexBrightColor);

                    Drawable background = mainBg.getBackground();
                    if (TextUtils.isEmpty(white)) {
                        // An empty display color falls back to opaque white as the filter color.
                        background.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC);
                    } else {
                        background.setColorFilter(LightColorTempUtils.parseColor(white), PorterDuff.Mode.SRC);
                    }


                    mainSwitch.setCheckedImmediatelyNoEvent(true);

                    modeNameText.setText(getStatusText(item, mode, false));

                    if (change) {
                        int main = item.getValue(mode, false);

                        // Only a non-negative value reveals the bar; a negative value leaves it
                        // hidden, as bindInfo set it.
                        if (main >= 0) {
                            mainSeekBar.setVisibility(View.VISIBLE);
                            mainSeekBar.setCardProgress(main);
                        }
                    }

                } else {
                    mainSwitch.setCheckedImmediatelyNoEvent(false);
                    mainBg.setVisibility(View.GONE);
                    mainBg.setImageURI("");
                    deviceCircle.setImageResource(R.drawable.scene_lighting_device_circle_off);
                    modeNameText.setText(StringRes.ty_light_scene_turn_off);
                }

                // The colour test runs on the same mix_rgbcw value on its own, so the white and
                // colour halves can both show as on at once.
                if (ColorStringUtils.isColourOn(workMode)) {
                    subBg.setBackgroundResource(R.drawable.light_scene_device_item_rgb_bg);
                    subBg.setVisibility(View.VISIBLE);
                    subBg.setImageURI("");
                    String hexColor = "FFFFFF";
                    if (state.getColors().containsKey("color_rgba")) {
                        hexColor = (String) state.getColors().get("color_rgba");
                    }

                    String sub = item.getDisplayColor(true, hexColor);

                    Drawable background = subBg.getBackground();
                    if (TextUtils.isEmpty(sub)) {
                        background.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC);
                    } else {
                        background.setColorFilter(LightColorTempUtils.parseColor(sub), PorterDuff.Mode.SRC);
                    }

                    subSwitch.setCheckedImmediatelyNoEvent(true);

                    subModeText.setText(getStatusText(item, mode, true));

                    if (change) {
                        int sub2 = item.getValue(mode, true);

                        if (sub2 >= 0) {
                            subSeekBar.setVisibility(View.VISIBLE);
                            subSeekBar.setCardProgress(sub2);
                        }
                    }
                } else {
                    subSwitch.setCheckedImmediatelyNoEvent(false);
                    subBg.setVisibility(View.GONE);
                    subBg.setImageURI("");
                    subModeText.setText(StringRes.ty_light_scene_turn_off);
                }
            } else {
                // Single-channel branch: no on/off value is tested, so the main half is drawn as
                // on and the secondary half stays as bindInfo set it.
                mainBg.setBackground(context.getResources().getDrawable(R.drawable.light_scene_device_item_rgb_bg));
                mainBg.setVisibility(View.VISIBLE);
                mainBg.setImageURI("");

                String hexColor = "FFFFFF";
                if (state.getColors().containsKey("rgba")) {
                    hexColor = (String) state.getColors().get("rgba");
                }

                String main = item.getDisplayColor(false, hexColor);

                Drawable background = mainBg.getBackground();

                if (TextUtils.isEmpty(main)) {
                    background.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC);
                } else {
                    background.setColorFilter(LightColorTempUtils.parseColor(main), PorterDuff.Mode.SRC);
                }

                modeNameText.setText(getStatusText(item, mode, false));
                mainSwitch.setCheckedImmediatelyNoEvent(true);
                deviceCircle.setImageResource(R.drawable.scene_lighting_device_circle_on);

                if (change) {
                    int main2 = item.getValue(mode, false);

                    if (main2 >= 0) {
                        mainSeekBar.setVisibility(View.VISIBLE);
                        mainSeekBar.setCardProgress(main2);
                    }
                }
            }
        }

        /**
         * Draws an entry that carries a situation. The situation's background image fills the main
         * half, the secondary half and the main seek bar are hidden, and the main switch reads on.
         */
        public final void showSceneIcon(ThingLightSceneSituationDataBean scene) {
            secondaryFrame.setVisibility(View.GONE);
            mainSeekBar.setVisibility(View.GONE);
            mainBg.setVisibility(View.VISIBLE);
            mainBg.setImageURI(Uri.parse(scene.getSelectCellBackground()));
            deviceCircle.setImageResource(R.drawable.scene_lighting_device_circle_on);
            modeLayout.setVisibility(View.VISIBLE);

            // The label shows the situation's name in NONE and SCENE; an empty name leaves it
            // blank, and the other modes show the non-adjustable text.
            if (mode == LightSceneEditMode.NONE || mode == LightSceneEditMode.SCENE) {
                String sceneName = scene.getName();
                if (TextUtils.isEmpty(sceneName)) {
                    modeNameText.setText("");
                } else {
                    modeNameText.setText(sceneName);
                }
            } else {
                modeNameText.setText(StringRes.ty_light_scene_nonadjustable);
            }

            mainSwitch.setCheckedImmediatelyNoEvent(true);
        }

        /**
         * Resets both halves to the off look for an entry with neither a situation nor color data.
         * It also makes both switches visible at full opacity in any mode, replacing what bindInfo
         * set.
         */
        public final void showOff() {

            mainShade.setVisibility(View.VISIBLE);
            mainSwitch.setVisibility(View.VISIBLE);
            mainSwitch.setCheckedImmediatelyNoEvent(false);
            mainBg.setVisibility(View.GONE);
            mainBg.setImageURI("");
            mainSeekBar.setVisibility(View.GONE);
            deviceCircle.setImageResource(R.drawable.scene_lighting_device_circle_off);
            modeNameText.setText(StringRes.ty_light_scene_turn_off);
            subShade.setVisibility(View.VISIBLE);
            subSwitch.setVisibility(View.VISIBLE);
            subSwitch.setCheckedImmediatelyNoEvent(false);
            subBg.setVisibility(View.GONE);
            subBg.setImageURI("");
            subModeText.setText(StringRes.ty_light_scene_turn_off);
            subSeekBar.setVisibility(View.GONE);
            mainSwitch.setAlpha(1f);
            subSwitch.setAlpha(1f);
        }

        /**
         * Status 1 shows ty_scene_add_lamp_offline_tip, 2 shows ty_scene_add_lamp_lack_gateway and
         * 3 shows ty_scene_add_lamp_group_empty_tip; any other code, including 0, shows nothing.
         */
        public final void showError(int code) {
            if (code == 1) {
                ToastUtil.showToast(MicroContext.getApplication(), StringRes.ty_scene_add_lamp_offline_tip);
            } else if (code == 2) {
                ToastUtil.showToast(MicroContext.getApplication(), StringRes.ty_scene_add_lamp_lack_gateway);
            } else if (code == 3) {
                ToastUtil.showToast(MicroContext.getApplication(), StringRes.ty_scene_add_lamp_group_empty_tip);
            }
        }

        /**
         * Builds the row label, and missing color data gives the turn-off text. In NONE and SCENE
         * it names only the channel kind. With mix_rgbcw the secondary half is colour and the main
         * half white; with work_mode, "white" gives white and any other value colour; with
         * neither, the label is turn-on. In the edit modes it appends the current value.
         */
        public final String getStatusText(LightSceneUIBean item, LightSceneEditMode mode, boolean subItem) {
            String white = context.getString(StringRes.ty_light_scene_white_light);
            String temp = context.getString(StringRes.ty_light_scene_color_temperature);
            String bright = context.getString(StringRes.ty_light_scene_brightness);
            String color = context.getString(StringRes.ty_light_scene_colour_light);
            String turnOff = context.getString(StringRes.ty_light_scene_turn_off);
            String turnOn = context.getString(StringRes.ty_light_scene_turn_on);
            String nonAdjustable = context.getString(StringRes.ty_light_scene_nonadjustable);

            if (item.getColorData() == null) {
                return turnOff;
            }

            String rgbWorkMode = (String) item.getColorData().getDpValues().get("mix_rgbcw");
            String workMode = (String) item.getColorData().getDpValues().get("work_mode");

            if ((mode == LightSceneEditMode.NONE) || (mode == LightSceneEditMode.SCENE)) {
                if (rgbWorkMode != null) {
                    if (subItem) {
                        return color;
                    } else {
                        return white;
                    }
                } else if (workMode != null) {
                    if ("white".equals(workMode)) {
                        return white;
                    } else {
                        return color;
                    }
                } else {
                    return turnOn;
                }
            } else {
                // The value for this mode and channel, shown as a percent for brightness and
                // temperature and in degrees for colour.
                int brightness = item.getValue(mode, subItem);

                if (rgbWorkMode != null) {

                    if (subItem) {
                        white = color;

                        // For a mix_rgbcw entry, the secondary half shows a value in COLOUR and
                        // BRIGHT modes. Example: value 120 in COLOUR gives the colour label + " ·
                        // 120°". In TEMP mode it reaches the non-adjustable text.
                        if (mode == LightSceneEditMode.COLOUR && brightness >= 0) {
                            return white + " · " + brightness + "°";
                        }


                    } else if (mode == LightSceneEditMode.TEMP && brightness >= 0) {
                        return white + " · " + temp + " " + brightness + "%";
                    }

                    // Brightness applies to either half. Example: the main half in BRIGHT with
                    // value 80 gives the white label + " · " + the brightness label + " 80%". The
                    // main half in COLOUR mode reaches the non-adjustable text.
                    if (mode == LightSceneEditMode.BRIGHT && brightness >= 0) {
                        return white + " · " + bright + " " + brightness + "%";
                    }
                } else if (workMode != null) {
                    // For work_mode entries, any value other than "white" is labelled as colour,
                    // and all three value modes report a value.
                    if (!"white".equals(workMode)) {
                        white = color;
                    }

                    if (mode == LightSceneEditMode.BRIGHT && brightness >= 0) {
                        return white + " · " + bright + " " + brightness + "%";
                    }

                    if (mode == LightSceneEditMode.TEMP && brightness >= 0) {
                        return white + " · " + temp + " " + brightness + "%";
                    }

                    if (mode == LightSceneEditMode.COLOUR && brightness >= 0) {
                        return white + " · " + brightness + "°";
                    }
                }

                // Reached when the mode does not apply to this channel, when the value is
                // negative, or when the data holds neither mix_rgbcw nor work_mode.
                return nonAdjustable;
            }
        }
    }
}

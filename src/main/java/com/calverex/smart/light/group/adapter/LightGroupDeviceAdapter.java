/*
 * Lists single lamps and lamp groups as selectable rows for building a light group, with per-row
 * open and close buttons, curtain buttons and a timed find button. setData copies beans into a
 * list the adapter owns, and every holder keeps a reference to that same list, so bind and click
 * handling see the same items. bind draws a row from its bean and from whichever bean is currently
 * selected, and tags child views with the position or the bean so onItemClick can route taps to
 * the listener. A static map of remaining find times, filled by updateCountdowns and read in bind,
 * drives the find button's disabled label across all instances.
 */
package com.calverex.smart.light.group.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.homepage.light.room.manage.countdown.TimerBean;
import com.calverex.smart.light.group.base.DevCheckBean;
import com.calverex.smart.light.group.utils.GroupUtils;
import com.calverex.smart.light.home.sdk.utils.LightDeviceUtil;
import com.calverex.smart.light.scene.core.LightSigMeshConfigUtils;
import com.calverex.smart.uispecs.component.util.SelectorUtil;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LightGroupDeviceAdapter extends RecyclerView.Adapter<LightGroupDeviceAdapter.LightGroupDeviceViewHolder> {

    public interface OnItemClickListener {
        void onDeviceClick(DevCheckBean devCheckBean);

        void onCheckClick(int pos);

        void onOpenClick(DevCheckBean devCheckBean);

        void onCloseClick(DevCheckBean devCheckBean);

        void onFindClick(DevCheckBean devCheckBean);

        void onOpenCurtainClick(DevCheckBean devCheckBean);

        void onCloseCurtainClick(DevCheckBean devCheckBean);
    }

    // Remaining "find" countdown per device id, in milliseconds
    private static final HashMap<String, Long> countdowns = new HashMap<>();

    private final Context context;
    /**
     * Owned by this adapter; each holder is given a reference to it when created and reads it in
     * onItemClick and bind.
     */
    private final List<DevCheckBean> devices;

    /**
     * Handed to each holder in onCreateViewHolder, so it must be set before rows are first
     * created; existing holders keep the value they were built with.
     */
    private OnItemClickListener itemClickListener;

    public LightGroupDeviceAdapter(Context context) {
        this.context = context;
        devices = new ArrayList<>();
    }

    /**
     * The list object is never replaced, only refilled, because holders hold a reference to it.
     */
    public void setData(List<DevCheckBean> devCheckBeans){
        devices.clear();
        devices.addAll(devCheckBeans);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Changes made through it appear on the next bind, but
     * nothing is redrawn until a notify call.
     */
    public List<DevCheckBean> getData(){
        return devices;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LightGroupDeviceViewHolder holder, int position) {
        DevCheckBean devCheckBean = devices.get(position);
        holder.bind(devCheckBean, position);
    }

    @NonNull
    @Override
    public LightGroupDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LightGroupDeviceViewHolder holder = new LightGroupDeviceViewHolder(View.inflate(context, R.layout.light_group_item_choose_device, null), itemClickListener);
        // Must be assigned before the first bind, which scans this list for the selected product.
        holder.devices = devices;
        return holder;
    }

    /**
     * The map is static, so this empties it for every adapter instance. Rows show the change only
     * when they are next bound.
     */
    public void clearCountdowns() {
        countdowns.clear();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Stores each timer and refreshes only the first row whose device id matches. Rows whose bean
     * has a null device are skipped.
     */
    public void updateCountdowns(List<TimerBean> timerBeans) {
        // Example: a timer for id d1 with 15000 stores d1 → 15000 and rebinds the first row whose
        // device id is d1, which then shows 15 plus the time unit. If no row matches, the entry is
        // still kept and used when such a row is bound later.
        for (TimerBean timerBean : timerBeans) {
            countdowns.put(timerBean.getDevOrGroupId(), timerBean.getTime());
            int pos = 0;
            for (DevCheckBean devCheckBean : devices) {
                if (devCheckBean.getDevice() != null && devCheckBean.getDevice().getDevId().equals(timerBean.getDevOrGroupId())) {
                    notifyItemChanged(pos);
                    break;
                }
                pos++;
            }
        }
    }

    public static class LightGroupDeviceViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final SimpleDraweeView iconView;
        final ImageView ringView;
        final ImageView checkView;
        final View closeView;
        final View openView;
        final View closeCurtainView;
        final View openCurtainView;
        final View chooseMaskView;
        final View switchView;
        final View errorView;
        final RelativeLayout rootLayout;
        final View deviceLayout;
        final View switchLayout;
        final View switchCurtainLayout;
        final Button findButton;
        final OnItemClickListener listener;
        private List<DevCheckBean> devices;


        public LightGroupDeviceViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            nameView = itemView.findViewById(R.id.tv_device);
            iconView = itemView.findViewById(R.id.sdv_device);
            ringView = itemView.findViewById(R.id.sdv_device_ring);
            checkView = itemView.findViewById(R.id.iv_device_check);
            closeView = itemView.findViewById(R.id.fl_close);
            closeCurtainView = itemView.findViewById(R.id.fl_close_curtain);
            openView = itemView.findViewById(R.id.fl_open);
            openCurtainView = itemView.findViewById(R.id.fl_open_curtain);
            chooseMaskView = itemView.findViewById(R.id.fl_choose_mask);
            switchView = itemView.findViewById(R.id.fl_switch);
            errorView = itemView.findViewById(R.id.iv_error);
            rootLayout = itemView.findViewById(R.id.rlDevice);
            switchLayout = itemView.findViewById(R.id.ll_switch);
            deviceLayout = itemView.findViewById(R.id.ll_device);
            switchCurtainLayout = itemView.findViewById(R.id.ll_switch_curtain);
            findButton = itemView.findViewById(R.id.tv_dev_find);
            // One listener serves all the child views below, and onItemClick tells them apart by
            // view identity.
            final View.OnClickListener clickListener = v -> {
                LightGroupDeviceViewHolder.this.onItemClick(itemView, v);
            };
            checkView.setOnClickListener(clickListener);
            iconView.setOnClickListener(clickListener);
            closeView.setOnClickListener(clickListener);
            openView.setOnClickListener(clickListener);
            switchView.setOnClickListener(clickListener);
            openCurtainView.setOnClickListener(clickListener);
            closeCurtainView.setOnClickListener(clickListener);
            findButton.setOnClickListener(clickListener);
            deviceLayout.setOnClickListener(clickListener);

            chooseMaskView.setBackground(SelectorUtil.createFullyRoundedSolidDrawable(Utils.dp2px(itemView.getContext(),12f)));
            closeView.setBackground(SelectorUtil.createLeftRoundedSolidSelector());
            openView.setBackground(SelectorUtil.createRightRoundedSolidSelector());
        }

        private void updateFindButton(DevCheckBean devCheckBean) {
            // bind calls this last, so this visibility replaces whatever bind set earlier. A bean
            // with no device, or whose device has no dp code map, gets the button hidden.
            boolean supportFind = devCheckBean.getDevice() != null && (devCheckBean.getDevice().getDpCodes() != null && devCheckBean.getDevice().getDpCodes().containsKey("data_sync"));
            findButton.setVisibility(supportFind ? View.VISIBLE : View.GONE);
            if (supportFind) {
                String timeUnit = findButton.getContext().getString(com.calverex.smart.uispecs.R.string.j);
                String id = devCheckBean.getDevice().getDevId();
                int downTime = 0;
                if (countdowns.get(id) != null) {
                    // Converts milliseconds to whole seconds, rounding down: 20500 becomes 20, and
                    // 999 becomes 0, which re-enables the button.
                    downTime = (int) Math.floor(countdowns.get(id) / 1000F);
                }
                if (downTime > 0) {
                    findButton.setEnabled(false);
                    findButton.setText(downTime + timeUnit);
                } else {
                    findButton.setEnabled(true);
                    findButton.setText(findButton.getContext().getString(R.string.light_discern));
                    // An expired or zero entry is dropped here, so the map only keeps running
                    // timers.
                    countdowns.remove(id);
                }
                // Rebound on every bind so the click captures the bean currently shown in this
                // row.
                ViewUtil.setClickListener(findButton, v -> onFindClicked(timeUnit, devCheckBean, v));
            }
        }

        private void onFindClicked(String timeUnit, DevCheckBean devCheckBean, View v) {
            findButton.setEnabled(false);
            // The label is drawn only here and nothing is stored in the countdown map, so a rebind
            // before updateCountdowns supplies a time shows the enabled button again.
            findButton.setText("20" + timeUnit);
            if (listener != null) {
                listener.onFindClick(devCheckBean);
            }
        }

        private void resetCloseBackground() {
            closeView.setBackground(SelectorUtil.createLeftRoundedSolidSelector());
        }

        private void resetOpenBackground() {
            openView.setBackground(SelectorUtil.createRightRoundedSolidSelector());
        }

        private void resetCloseCurtainBackground() {
            closeCurtainView.setBackground(SelectorUtil.createLeftRoundedSolidSelector());
        }

        private void resetOpenCurtainBackground() {
            openCurtainView.setBackground(SelectorUtil.createRightRoundedSolidSelector());
        }

        private void onItemClick(View itemView, View v){
            if (v == iconView) {
                // The icon's tag is the Integer position set in bind. The size check guards
                // against a position past the end of the current list.
                int pos = (int)v.getTag();
                if (devices == null || devices.size() <= pos) {
                    return;
                }
                DevCheckBean devCheckBean = devices.get(pos);
                // A count of zero marks a single-device row, because bind reads getDevice for
                // those and getGroup otherwise. The online and gateway checks therefore apply only
                // to devices.
                if (devCheckBean.getCount() == 0) {
                    nameView.setText(devCheckBean.getDevice().getName());
                    if (!devCheckBean.getDevice().getIsOnline()) {
                        ToastUtil.showToast(itemView.getContext(), R.string.thing_scene_add_lamp_offline_tip);
                        return;
                    }

                    final boolean isMesh = GroupUtils.isMeshDeviceWithoutGateway(devCheckBean.getDevice());

                    // A mesh device without a gateway is still accepted when it is sig mesh and
                    // local mesh is enabled, the same rule bind uses for the error icon.
                    boolean sigMesh = devCheckBean.getDevice().isSigMesh()
                            && LightSigMeshConfigUtils.INSTANCE.isLocalMeshEnabled();
                    if (isMesh && !sigMesh) {
                        ToastUtil.showToast(itemView.getContext(), R.string.thing_scene_add_lamp_lack_gateway);
                        return;
                    }
                }
                if (devCheckBean.isChecked()) {
                    return;
                }
            } else if (v == checkView) {
                if (listener != null) {
                    int pos = (int)v.getTag();
                    if (devices == null || devices.size() <= pos) {
                        listener.onCheckClick(pos);
                        return;
                    }
                    DevCheckBean devCheckBean = devices.get(pos);
                    if (devCheckBean.getCount() == 0) {
                        nameView.setText(devCheckBean.getDevice().getName());
                        if (!devCheckBean.getDevice().getIsOnline()) {
                            ToastUtil.showToast(itemView.getContext(), R.string.thing_scene_add_lamp_offline_tip);
                            return;
                        }

                        final boolean isMesh = GroupUtils.isMeshDeviceWithoutGateway(devCheckBean.getDevice());

                        boolean sigMesh = devCheckBean.getDevice().isSigMesh()
                                && LightSigMeshConfigUtils.INSTANCE.isLocalMeshEnabled();
                        if (isMesh && !sigMesh) {
                            ToastUtil.showToast(itemView.getContext(), R.string.thing_scene_add_lamp_lack_gateway);
                            return;
                        }
                    }
                    // Items that are already checked are not reported again.
                    if (devCheckBean.isChecked()) {
                        return;
                    }
                    // Reached only when the row passes the online, gateway and checked tests;
                    // group rows skip the first two.
                    listener.onCheckClick(pos);
                }
            } else if (v == closeView) {
                if (listener != null) {
                    listener.onCloseClick((DevCheckBean) v.getTag());
                    // As press feedback, swaps in a solid drawable with 19 dp corners, then
                    // restores the normal selector 300 ms later. The three branches below do the
                    // same for their own views.
                    closeView.setBackground(SelectorUtil.createLeftRoundedSolidDrawable(Utils.dp2px(itemView.getContext(),19f)));
                    closeView.postDelayed(this::resetCloseBackground, 300);
                }
            } else if (v == openView) {
                if (listener != null) {
                    listener.onOpenClick((DevCheckBean) v.getTag());
                    openView.setBackground(SelectorUtil.createRightRoundedSolidDrawable(Utils.dp2px(itemView.getContext(),19f)));
                    openView.postDelayed(this::resetOpenBackground, 300);
                }
            } else if (v == closeCurtainView) {
                if (listener != null) {
                    listener.onCloseCurtainClick((DevCheckBean) v.getTag());
                    closeCurtainView.setBackground(SelectorUtil.createLeftRoundedSolidDrawable(Utils.dp2px(itemView.getContext(),19f)));
                    closeCurtainView.postDelayed(this::resetCloseCurtainBackground, 300);
                }
            } else if (v == openCurtainView) {
                if (listener != null) {
                    listener.onOpenCurtainClick((DevCheckBean) v.getTag());
                    openCurtainView.setBackground(SelectorUtil.createRightRoundedSolidDrawable(Utils.dp2px(itemView.getContext(),19f)));
                    openCurtainView.postDelayed(this::resetOpenCurtainBackground, 300);
                }
            } else if (v == deviceLayout) {
                // The device layout's tag is the bean itself, set in bind.
                listener.onDeviceClick((DevCheckBean) v.getTag());
            }
        }

        public void bind(DevCheckBean devCheckBean, int pos){
            // Tag types are split by view: an Integer position on the row, the icon and the check,
            // and the bean on all other controls. onItemClick casts to exactly these types, so the
            // two places must change together.
            itemView.setTag(pos);
            iconView.setTag(pos);
            openView.setTag(devCheckBean);
            closeView.setTag(devCheckBean);
            findButton.setTag(devCheckBean);
            checkView.setTag(pos);
            deviceLayout.setTag(devCheckBean);
            openCurtainView.setTag(devCheckBean);
            closeCurtainView.setTag(devCheckBean);

            String productId = null;
            // Uses the product id of the first selected bean anywhere in the list, not of this
            // row. With nothing selected, productId stays null and no row is disabled for product
            // reasons.
            for (DevCheckBean record : devices) {
                if (record.isSelected()) {
                    productId = record.getProductId();
                    break;
                }
            }

            // Items of another product than the already selected one cannot be chosen
            boolean disabled = productId != null && !TextUtils.isEmpty(devCheckBean.getProductId()) && !productId.equals(devCheckBean.getProductId());



            // These defaults mean group rows are never flagged as mesh or offline.
            boolean isMesh = false;
            boolean isOnline = true;
            //add group force online
            if (devCheckBean.getCount() == 0) {
                switchCurtainLayout.setVisibility(View.GONE);
                // A control dp takes precedence over a data sync dp: curtain buttons are shown and
                // the plain switch is hidden. The find button visibility set in these branches is
                // later replaced by updateFindButton.
                if (LightDeviceUtil.hasControlDp(devCheckBean.getDevice().getProductBean())) {
                    switchLayout.setVisibility(View.GONE);
                    switchCurtainLayout.setVisibility(View.VISIBLE);
                    findButton.setVisibility(View.GONE);
                } else if (LightDeviceUtil.hasDataSyncDp(devCheckBean.getDevice().getProductBean())) {
                    switchLayout.setVisibility(View.GONE);
                    findButton.setVisibility(View.VISIBLE);
                } else {
                    switchLayout.setVisibility(View.VISIBLE);
                    findButton.setVisibility(View.GONE);
                }
                nameView.setText(devCheckBean.getDevice().getName());
                if (!TextUtils.isEmpty(devCheckBean.getDevice().getIconUrl())) {
                    iconView.setImageURI(Uri.parse(devCheckBean.getDevice().getIconUrl()));
                } else {
                    iconView.setImageURI(Uri.parse("res:///" + R.drawable.light_group_icon_device));
                }
                isMesh = GroupUtils.isMeshDeviceWithoutGateway(devCheckBean.getDevice());

                boolean sigMesh = LightSigMeshConfigUtils.INSTANCE.isLocalMeshEnabled()
                        && devCheckBean.getDevice().isSigMesh();
                // Sig mesh with local mesh enabled cancels the no-gateway flag, matching the check
                // in onItemClick.
                if (sigMesh) {
                    isMesh = false;
                }
                isOnline = devCheckBean.getDevice().getIsOnline();
            } else {
                switchLayout.setVisibility(View.VISIBLE);
                switchCurtainLayout.setVisibility(View.GONE);
                findButton.setVisibility(View.GONE);
                nameView.setText(devCheckBean.getGroup().getName());
                if (!TextUtils.isEmpty(devCheckBean.getGroup().getIconUrl())) {
                    iconView.setImageURI(Uri.parse(devCheckBean.getGroup().getIconUrl()));
                } else {
                    iconView.setImageURI(Uri.parse("res:///" + R.drawable.light_group_icon_device));
                }
            }

            if (devCheckBean.isSelected()) {
                ringView.setImageResource(R.drawable.light_group_ring_on);
            } else {
                ringView.setImageResource(R.drawable.light_group_ring_off);
            }

            // Example: an online device of a different product than the selected one is dimmed to
            // 0.2 with no error icon, while an offline device is dimmed and shows the error icon.
            // Turning off the row's own clickability does not affect the child views' listeners,
            // so onItemClick still runs its own checks.
            if (devCheckBean.isChecked() || disabled || !isOnline || isMesh) {
                if (isMesh || !isOnline) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    errorView.setVisibility(View.GONE);
                }
                itemView.setClickable(false);
                checkView.setAlpha(0.2f);
                rootLayout.setAlpha(0.2f);
                nameView.setAlpha(0.2f);
                closeView.setAlpha(0.2f);
                openView.setAlpha(0.2f);
                findButton.setAlpha(0.2f);
                closeCurtainView.setAlpha(0.2f);
                openCurtainView.setAlpha(0.2f);
            } else {
                itemView.setClickable(true);
                errorView.setVisibility(View.GONE);
                checkView.setAlpha(1.0f);
                rootLayout.setAlpha(1f);
                nameView.setAlpha(1.0f);
                closeView.setAlpha(1.0f);
                openView.setAlpha(1.0f);
                findButton.setAlpha(1.0f);
                closeCurtainView.setAlpha(1.0f);
                openCurtainView.setAlpha(1.0f);
            }

            if (devCheckBean.isSelected()) {
                checkView.setImageResource(R.drawable.light_group_checked);
            } else {
                checkView.setImageResource(R.drawable.light_group_uncheck);
            }
            // The mask and the checked image both follow the selected flag, not the checked flag.
            chooseMaskView.setVisibility(devCheckBean.isSelected() ? View.VISIBLE : View.GONE);
            // Reads the bean back through the find button's tag set at the top of bind. This call
            // must stay last because it decides the find button's final visibility.
            updateFindButton((DevCheckBean) findButton.getTag());
        }
    }

}

/*
 * Lists devices for scene setup. A separate empty-state layout is used when the list holds only a
 * placeholder whose device id is "-1". Each device row shows an icon, the device or group name,
 * and a subtitle that marks groups or, taking precedence, devices the SDK reports as offline.
 * replaceDevices loads data and redraws everything. calculateDiff only computes a diff between two
 * lists, for callers that apply updates themselves. Row taps pass the device bean to the listener.
 */
package com.tuya.smart.scene.action.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.scene.base.bean.SceneDeviceBean;
import com.tuya.smart.scene.biz.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.adapter.IDevListAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceDiffCallback;

public class SceneDeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IDevListAdapter<SceneDeviceBean> {

    /**
     * This device id marks the placeholder row that stands for an empty list.
     */
    private static final String DEVICE_ID_EMPTY = "-1";
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_NORMAL = 1;

    /**
     * The adapter owns this list and fills it by copying in replaceDevices.
     */
    private List<SceneDeviceBean> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener itemListener;

    public SceneDeviceListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void replaceDevices(List<SceneDeviceBean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();

    }

    @Override
    public DiffUtil.DiffResult calculateDiff(List<SceneDeviceBean> oldData, List<SceneDeviceBean> newData) {
        return DiffUtil.calculateDiff(new DeviceDiffCallback(oldData, newData));
    }

    /**
     * The check looks at the whole list, so every position gets the same type. A lone "-1" device
     * gives one empty view; any other list uses normal rows.
     */
    @Override
    public int getItemViewType(int position) {
        // 空列表
        if (items.size() == 1 && DEVICE_ID_EMPTY.equals(items.get(0).getDevId())) {
            return TYPE_EMPTY;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 空列表
        if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(context).inflate(R.layout.scene_device_list_empty, parent, false);
            // The empty layout needs no binding, so an anonymous plain holder is enough.
            return new RecyclerView.ViewHolder(view) {};
        }
        // 普通装填
        View view = LayoutInflater.from(context).inflate(R.layout.scene_device_list_item, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Empty-state holders are skipped, since only device rows have data to bind.
        if (holder instanceof DeviceViewHolder) {
            ((DeviceViewHolder) holder).bind(items.get(position));
        }
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iconView;
        private TextView nameView;
        private TextView subtitleView;
        /**
         * The subtitle color from the layout is captured once so each bind can undo the offline
         * color on a reused row.
         */
        private ColorStateList defaultSubtitleColors;

        public DeviceViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.sdv_device);
            nameView = view.findViewById(R.id.tv_title);
            subtitleView = view.findViewById(R.id.tv_subtitle);
            defaultSubtitleColors = subtitleView.getTextColors();
        }

        private void bind(final SceneDeviceBean device) {
            // The default URL is set first, and a non-empty icon URL then overrides it; if both
            // are empty the image is cleared.
            if (!TextUtils.isEmpty(device.getDefaultUrl())) {
                iconView.setImageURI(device.getDefaultUrl());
            } else if (TextUtils.isEmpty(device.getIconUrl())) {
                iconView.setImageURI((String) null);
            }
            if (!TextUtils.isEmpty(device.getIconUrl())) {
                iconView.setImageURI(device.getIconUrl());
            }
            // Groups show their group name; single devices show the device name.
            nameView.setText(device.isGroup() ? device.getGroupName() : device.getName());

            subtitleView.setTextColor(defaultSubtitleColors);
            if (device.isGroup()) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(context.getResources().getString(R.string.group_item_flag));
            } else {
                subtitleView.setVisibility(View.GONE);
            }

            // Live device state is looked up by id. When the lookup returns null, nothing is
            // marked offline and the group label or hidden subtitle stays.
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(device.getDevId());
            // Offline wins over the group label; its orange color is reset on every bind.
            if (deviceBean != null && !deviceBean.getIsOnline()) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(context.getResources().getString(R.string.scene_device_offline));
                subtitleView.setTextColor(Color.parseColor("#FFA000"));
            }

            // Each bind sets a new listener that captures this row's bean, so a tap reports the
            // device that is currently shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    if (itemListener != null) {
                        itemListener.onItemClick(device);
                    }
                }
            });

        }
    }

    public interface OnItemClickListener {
        void onItemClick(SceneDeviceBean bean);
    }

    public void setOnItemClickListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

}

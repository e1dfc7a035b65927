/*
 * Feeds a RecyclerView with one card per station sub-device, plus a trailing add tile outside NVR
 * mode while there are fewer than four devices. setDevices wraps each DeviceBean in a
 * StationSubDeviceBean with a local snapshot path and battery fields of -1. The update methods
 * patch battery fields by node id, and onBindViewHolder sends each position to DeviceViewHolder or
 * AddItemViewHolder. Covers come from the local file, or from subDeviceCovers when a matching
 * remote cover is newer. setDevices and the update methods do not notify the RecyclerView;
 * setSubDeviceCovers does.
 */
package com.calverex.smart.ipc.station.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.tuya.smart.camera.base.utils.Constants;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.station.bean.StationSubDeviceBean;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.IdRes2;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.LayoutRes4;
import unnamed.StringRes5;

/**
 * 摄像头主设备页面子设备列表适配器
 */
public class CameraStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for a device card, returned for every position except the add tile.
     */
    private static final int TYPE_IPC = 10000;

    /**
     * View type for the add tile, used only for the slot after the last device.
     */
    private static final int TYPE_ADD_ITEM = 10001;

    /**
     * Callbacks for card taps. onSettingsClicked fires only with a non-empty device id, while
     * onDeviceClicked and onAddClicked are called without a null check, so the listener must be
     * set before those views can be tapped.
     */
    public interface OnItemClickListener {

        void onSettingsClicked(String devId);

        void onAddClicked();

        void onDeviceClicked(DeviceBean device,int pos);
    }

    /**
     * Remote cover records matched by device id in loadSnapshot; while null or empty, only local
     * snapshot files are shown.
     */
    public ArrayList<SubDeviceCoverBean> subDeviceCovers;

    public Context context;

    /**
     * Backing list, created in the constructor and refilled in place by setDevices, so it is never
     * null.
     */
    public List<StationSubDeviceBean> subDevices;

    public LayoutInflater inflater;

    /**
     * Read only when binding the add tile; it changes visibility but not getItemCount.
     */
    public boolean hideAddItem;

    /**
     * In NVR mode the add tile is never counted and each card shows a channel number from its node
     * id.
     */
    public boolean nvrMode;

    /**
     * When true, every card binds as disconnected and the add tile is dimmed and disabled.
     */
    public boolean disabled;

    public OnItemClickListener itemClickListener;

    public CameraStationAdapter(Context context) {
        this.context = context;
        subDevices = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (nvrMode)
            return subDevices.size();
        if (subDevices.size() < 4) {
            return subDevices.size() + 1;
        }
        return subDevices.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!nvrMode && subDevices.size() < 4 && position > subDevices.size() - 1) {
            if (position == getItemCount() - 1) {
                return TYPE_ADD_ITEM;
            }
        }
        return TYPE_IPC;
    }

    /**
     * Both value and mode at -1 (the defaults from setDevices) hide the icon and text, but the
     * image and text are still set afterwards. In mode 1 the icon is always camera_electric_0 and
     * the text is blank at 0. Otherwise the raw value picks the icon: 0, then 1–35, then 36–65,
     * with everything else, negatives included, getting camera_electric_3. For example, value 50,
     * mode 0 and cap 1 give "50%" with camera_electric_1.
     */
    public void bindElectricity(int electricValue, int electricMode, int electricReportCap, ImageView mIvPower, TextView mPowerValue) {
        if (electricValue == -1 && electricMode == -1) {
            mIvPower.setVisibility(View.GONE);
            mPowerValue.setVisibility(View.GONE);
        } else {
            mIvPower.setVisibility(View.VISIBLE);
            mPowerValue.setVisibility(View.VISIBLE);
        }
        // 上报能力为 1 时直接使用电量值，否则按显示规则换算
        int fixedValue = electricReportCap == 1 ? electricValue : Constants.displayElectircValue(electricValue);
        int electricImageId;
        String electricString;
        if (electricMode == 1) {
            electricImageId = R.drawable.camera_electric_0;
            electricString = electricValue == 0 ? "" : fixedValue + "%";
        } else {
            //电池百分比显示情况
            electricString = fixedValue + "%";
            if (electricValue == 0)
                electricImageId = R.drawable.camera_electric_0;
            else if (electricValue > 0 && electricValue < 36)
                electricImageId = R.drawable.camera_electric_2;
            else if (electricValue >= 36 && electricValue < 66)
                electricImageId = R.drawable.camera_electric_1;
            else
                electricImageId = R.drawable.camera_electric_3;
        }
        mIvPower.setImageResource(electricImageId);
        mPowerValue.setText(electricString);
    }


    public boolean isNvrMode() {
        return nvrMode;
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * Looks up the device stored under this device's mesh id in the SDK home data. If that
     * parent's category is nvr or dvr, bit 13 of the parent's attribute decides; otherwise bit 13
     * of the device's own attribute decides. A null device or a missing parent gives false, which
     * hides the cloud entry.
     */
    public final boolean hasNvrAttribute(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return false;
        }
        DeviceBean meshDevInfo = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(deviceBean.getMeshId());
        if (meshDevInfo == null) {
            return false;
        } else {
            String category = meshDevInfo.getProductBean().getCategory();
            if (!category.equals("nvr") && !category.equals("dvr"))
                return (deviceBean.getAttribute() & (1 << 13)) != 0;
            else
                return (meshDevInfo.getAttribute() & (1 << 13)) != 0;
        }
    }

    public void setNvrMode(boolean nvrMode) {
        this.nvrMode = nvrMode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DeviceViewHolder) {
            ((DeviceViewHolder) holder).bindDevice(subDevices.get(position), position);
        } else if (holder instanceof AddItemViewHolder) {
            ((AddItemViewHolder) holder).bindAddItem();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD_ITEM) {
            return new AddItemViewHolder(inflater.inflate(LayoutRes4.camera_activity_station_add_item,
                    parent, false));
        }
        return new DeviceViewHolder(inflater.inflate(LayoutRes4.camera_activity_station_list_item,
                parent, false));
    }

    public void setDisabled(boolean disable) {
        this.disabled = disable;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null or empty key loads the URL through a plain Fresco controller; otherwise the image is
     * loaded as AES-encrypted, with the key's bytes in the platform default charset.
     */
    public final void loadImage(String url, String encryptionKey, DecryptImageView cover) {
        if (TextUtils.isEmpty(encryptionKey)) {
            Uri uri = Uri.parse(url);
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .build();
            cover.setController(draweeController);
        } else {
            cover.loadAesImage(url, encryptionKey.getBytes());
        }
    }

    /**
     * hideAddItem is stored even when devices is null, in which case the current list is kept.
     * Each device gets a snapshot path in its cover directory with a fixed file name, plus battery
     * fields of -1 that keep the battery hidden until updates arrive. No notification is sent
     * here.
     */
    public void setDevices(List<DeviceBean> devices, boolean hideAddItem) {
        this.hideAddItem = hideAddItem;
        if (devices == null) {
            return;
        }
        subDevices.clear();
        for (DeviceBean dev : devices) {
            StationSubDeviceBean bean = new StationSubDeviceBean();
            bean.setSnapshot(IPCCameraUtils.getCoverImagePath(dev.getDevId()) + "tuya_camera.jpg");
            bean.setDeviceBean(dev);
            bean.setElectricMode(-1);
            bean.setElectricValue(-1);
            subDevices.add(bean);
        }
    }

    /**
     * Replacing the covers redraws every row, which also shows any list set earlier by setDevices.
     */
    public void setSubDeviceCovers(ArrayList<SubDeviceCoverBean> subDeviceCovers) {
        this.subDeviceCovers = subDeviceCovers;
        notifyDataSetChanged();
    }

    /**
     * Updates only the first sub-device whose node id matches; nodeId must not be null because
     * equals is called on it. No notification is sent, so the change appears on the next bind.
     */
    public void updateElectricMode(String nodeId, int mode) {
        if (subDevices == null || subDevices.size() <= 0)
            return;
        for (int i = 0; i < subDevices.size(); i++) {
            if (nodeId.equals(subDevices.get(i).getDeviceBean().getNodeId())) {
                subDevices.get(i).setElectricMode(mode);
                break;
            }
        }
    }

    /**
     * Same first-match search; the cap chooses between the raw value and the converted value in
     * bindElectricity.
     */
    public void updateElectricReportCap(String nodeId, int reportCap) {
        if (subDevices == null || subDevices.size() <= 0)
            return;
        for (int i = 0; i < subDevices.size(); i++) {
            if (nodeId.equals(subDevices.get(i).getDeviceBean().getNodeId())) {
                subDevices.get(i).setElectricReportCap(reportCap);
                break;
            }
        }
    }

    /**
     * Same first-match search; a value set here makes the battery visible once the mode is no
     * longer -1, or the value is no longer -1.
     */
    public void updateElectricValue(String nodeId, int value) {
        if (subDevices == null || subDevices.size() <= 0)
            return;
        for (int i = 0; i < subDevices.size(); i++) {
            if (nodeId.equals(subDevices.get(i).getDeviceBean().getNodeId())) {
                subDevices.get(i).setElectricValue(value);
                break;
            }
        }
    }

    /**
     * Uses the first remote cover with a matching device id when the local file is missing or
     * older. The file's millisecond timestamp is divided by 1000 and compared with the cover time:
     * a file modified at 1700000000500 ms becomes 1700000000, so a cover time of 1700000001 loads
     * the remote image. In every other case the local file URI is set, even if the file does not
     * exist.
     */
    public final void loadSnapshot(String devId, String localSnapshot, DecryptImageView cover) {
        boolean hasUpdatedCover = false;
        if (subDeviceCovers != null && subDeviceCovers.size() > 0) {
            for (int j = 0; j < subDeviceCovers.size(); j++) {
                if (devId.equals(subDeviceCovers.get(j).getDevId())) {
                    long coverTime = subDeviceCovers.get(j).getTime();
                    File coverFile = new File(localSnapshot);
                    if (!coverFile.exists()) {
                        loadImage(subDeviceCovers.get(j).getPicUrl(), subDeviceCovers.get(j).getEncryption().getKey(), cover);
                        hasUpdatedCover = true;
                    } else {
                        long lastModified = coverFile.lastModified() / 1000;
                        if (coverTime > lastModified) {
                            loadImage(subDeviceCovers.get(j).getPicUrl(), subDeviceCovers.get(j).getEncryption().getKey(), cover);
                            hasUpdatedCover = true;
                        }
                    }
                    break;
                }
            }
        }

        if (!hasUpdatedCover) {
            cover.setImageURI(Uri.parse("file://" + localSnapshot));
        }
    }

    /**
     * Holds the views of one device card and sizes its player area once, when the holder is
     * created.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        public DecryptImageView cover;

        public TextView stateText;

        public TextView powerText;

        public TextView nameText;

        public TextView settingText;

        public TextView alertText;

        public TextView playbackText;

        public TextView cloudText;

        public TextView channelName;

        public ImageView stateIcon;

        public ImageView powerIcon;

        public LinearLayout offlineLayout;

        public ImageView playIcon;

        public DeviceViewHolder(View view) {
            super(view);
            stateIcon = view.findViewById(IdRes2.device_state_Iv);
            stateText = view.findViewById(IdRes2.device_state_Txt);
            powerIcon = view.findViewById(IdRes2.device_power_Iv);
            powerText = view.findViewById(IdRes2.device_power_Txt);
            RelativeLayout relativeLayout = view.findViewById(IdRes2.devicePlayer_Rl);
            nameText = view.findViewById(IdRes2.device_name_Txt);
            cover = view.findViewById(IdRes2.device_snapshot_sdv);
            offlineLayout = view.findViewById(IdRes2.device_offline);
            channelName = view.findViewById(IdRes2.channel_name);
            playIcon = view.findViewById(IdRes2.iv_device_play);
            alertText = view.findViewById(IdRes2.device_alert);
            playbackText = view.findViewById(IdRes2.device_playback);
            cloudText = view.findViewById(IdRes2.device_cloud);
            settingText = view.findViewById(IdRes2.device_setting);

            //init panel center' width and height
            int width = Utils.getScreenWidth(context) - DensityUtil.dip2px(16.0f);
            relativeLayout.getLayoutParams().width = width;
            relativeLayout.getLayoutParams().height = width * 9 / 16;
        }

        /**
         * Listeners are recreated on every bind and capture this device and position, so a
         * recycled view always acts on its latest binding.
         */
        public void bindDevice(StationSubDeviceBean bean, final int position) {
            if (bean == null || bean.getDeviceBean() == null) {
                return;
            }
            final DeviceBean device = bean.getDeviceBean();
            // The disabled flag overrides the device's own online state.
            boolean isOnline = isDisabled() ? false : device.getIsOnline();
            stateIcon.setImageResource(isOnline ? R.drawable.camera_station_sub_device_connected : R.drawable.camera_station_sub_device_disconnected);
            stateText.setText(isOnline ? StringRes5.ipc_bases_connected : StringRes5.ipc_bases_disconnected);
            nameText.setText(device.getName());
            cloudText.setVisibility(hasNvrAttribute(bean.getDeviceBean()) ? View.VISIBLE : View.GONE);
            alertText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    UrlRouterUtils.gotoCameraMessageCenter(context, device.getDevId(), null);
                }
            });
            playbackText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    UrlRouterUtils.gotoCameraPlaybackActivity(context, device.getDevId(), true);
                }
            });
            cloudText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    UrlRouterUtils.gotoCameraCloudStorageActivity(context, device.getDevId(), -1, true);
                }
            });
            settingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (itemClickListener != null) {
                        if (!TextUtils.isEmpty(device.getDevId())) {
                            itemClickListener.onSettingsClicked(device.getDevId());
                        }
                    }
                }
            });
            itemView.setTag(device);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    itemClickListener.onDeviceClicked(device,position);
                }
            });
            loadSnapshot(device.getDevId(), bean.getSnapshot(), cover);

            if (CameraStationAdapter.this.isNvrMode()) {
                // Parses the last three characters of the node id as the channel number, so
                // "ab012" becomes "012" and then 12; shorter ids are parsed whole. Any failure,
                // such as non-digits or a null id, hides the label instead of failing the bind.
                try {
                    channelName.setVisibility(View.VISIBLE);
                    String nodeId = device.getNodeId();
                    if (nodeId.length() >= 3) {
                        nodeId = nodeId.substring(nodeId.length() - 3);
                    }
                    int channelId = Integer.parseInt(nodeId);
                    channelName.setText(context.getString(StringRes5.ipc_nvr_channel) + channelId);
                } catch (Exception e) {
                    channelName.setVisibility(View.GONE);
                }
            } else {
                channelName.setVisibility(View.GONE);
            }
            // Online cards show the play icon; offline cards show the offline overlay instead.
            playIcon.setVisibility(isOnline ? View.VISIBLE : View.GONE);
            offlineLayout.setVisibility(isOnline ? View.GONE : View.VISIBLE);
            bindElectricity(bean.getElectricValue(), bean.getElectricMode(),bean.getElectricReportCap() ,powerIcon, powerText);
        }
    }

    /**
     * Binds the trailing add tile, which exists only when getItemCount reserves a slot for it.
     */
    public class AddItemViewHolder extends RecyclerView.ViewHolder {

        public AddItemViewHolder(View view) {
            super(view);
        }

        public void bindAddItem() {
            // GONE hides the tile, but its slot is still counted in getItemCount.
            itemView.setVisibility(hideAddItem ? View.GONE : View.VISIBLE);
            // Disabling changes only the enabled state and the alpha; the click listener is
            // attached either way.
            itemView.setEnabled(!isDisabled());
            itemView.setAlpha(!isDisabled() ? 1.0f : 0.4f);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    itemClickListener.onAddClicked();
                }
            });
        }
    }
}

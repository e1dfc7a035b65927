/*
 * Runs one process-wide discovery scan over Bluetooth and Matter, collects the devices it reports,
 * and decides when to open the discovery pop-up. startScanWithTypes stops any earlier scan, clears
 * the cache, picks the channels, and starts a two-minute scan whose results reach scanCallback.
 * The callback either fills discoverDeviceList and discoverDeviceIdSet, or holds a single
 * third-party Matter device and stops the scan. It then notifies the observer on the main thread
 * and calls the response callback. popResponseView opens the pop-up; stopPartScansAndReset then
 * stops the channels already shown and clears the cache, while hasPopBle, hasPopThingMatter and
 * thirdMatterList carry over to later scans.
 */
package com.calverex.smart.activator.device.discover.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey;
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder;
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback;
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.device.discover.activity.ThingDeviceDiscoverActivity;
import com.tuya.smart.activator.config.api.IResponse;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.constant.BlueToothScanTypeKtKt;
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState;
import com.calverex.smart.activator.ui.kit.utils.ActivatorStateFromConstant;
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper;
import com.tuya.sdk.bluemesh.mesh.utils.BluetoothUtils;
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.sdk.ThingSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ThingDeviceDiscoverManager {
    private static final String TAG = "ThingDeviceDiscoverManager";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ThingDeviceDiscoverManager instance = null;

    /**
     * Bound to the main looper, so delayed list-change notifications run on the UI thread;
     * cancelPendingCallbacks drops every one still queued.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set through setChangedListener; release and clearCache set it back to null.
     */
    private ScanDeviceObserver changedListener;
    /**
     * Once true, startScanWithTypes no longer adds the BLUETOOTH channel, and
     * stopPartScansAndReset does not stop that channel again.
     */
    private boolean hasPopBle = false;
    /**
     * Once true, deviceFound ignores every Thing Matter device, and the matter channel is not
     * stopped again.
     */
    private boolean hasPopThingMatter = false;
    /**
     * Unique ids of third-party Matter devices already shown; clearCache leaves it intact, so
     * deviceFound skips these ids in later scans.
     */
    private final List<String> thirdMatterList = new ArrayList<>();
    /**
     * unique ids of the discovered devices.
     */
    private Set<String> discoverDeviceIdSet = new HashSet<>();
    private List<ThingActivatorScanDeviceBean> discoverDeviceList = new ArrayList<>();
    /**
     * At most one third-party Matter device; deviceFound sets it only while discoverDeviceList is
     * empty.
     */
    private ThingActivatorScanDeviceBean currentThirdMatterDevice;

    private ThingDeviceDiscoverManager() {
    }

    /**
     * Replaces the first entry with the same unique id; an unknown id is ignored, so updates never
     * add devices. TextUtils.equals also matches two null ids.
     */
    private void updateDeviceInList(ThingActivatorScanDeviceBean device) {
        for (int i = 0; i < discoverDeviceList.size(); i++) {
            if (TextUtils.equals(discoverDeviceList.get(i).getUniqueId(), device.getUniqueId())) {
                discoverDeviceList.set(i, device);
                return;
            }
        }
    }

    /**
     * get instance
     *
     * @return singleton
     */
    public static ThingDeviceDiscoverManager getInstance() {
        // The unsynchronised check skips the lock once the instance exists; the second check stops
        // two threads from both creating one.
        if (null == instance) {
            synchronized (ThingDeviceDiscoverManager.class) {
                if (null == instance) {
                    instance = new ThingDeviceDiscoverManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否 存在 第三方 matter  设备
     */
    private boolean hasThirdMatterDevice() {
        // True only while a held third-party device has not yet been recorded as shown by
        // stopPartScansAndReset.
        return currentThirdMatterDevice != null && !thirdMatterList.contains(currentThirdMatterDevice.getUniqueId());
    }

    private Boolean isActivatorSupported(ThingActivatorScanDeviceBean bean) {
        // A null bean, or one with no scan device types, counts as unsupported before its
        // activator types are read.
        if (bean == null || bean.getScanDeviceTypeList().isEmpty()) {
            return false; // 无效设备直接返回 false
        }

        List<ThingDeviceActiveModeEnum> activeTypes = bean.getSupprotActivatorTypeList();

        // 定义所有支持的激活类型（提高可读性）
        List<ThingDeviceActiveModeEnum> supportedTypes = Arrays.asList(
                ThingDeviceActiveModeEnum.SINGLE_BLE,
                ThingDeviceActiveModeEnum.BLE_WIFI,
                ThingDeviceActiveModeEnum.MESH_GW,
                ThingDeviceActiveModeEnum.MESH_SUB,
                ThingDeviceActiveModeEnum.ZIGBEE_SUB,
                ThingDeviceActiveModeEnum.SIGMESH_SUB,
                ThingDeviceActiveModeEnum.BLE_CAT1,
                ThingDeviceActiveModeEnum.MULT_BLE,
                ThingDeviceActiveModeEnum.MULT_MODE,
                ThingDeviceActiveModeEnum.BEACON
        );

        // Returns on the first match; a device whose only activator type is BLE_WIFI gives true,
        // and one with none of these ten types gives false.
        for (ThingDeviceActiveModeEnum type : supportedTypes) {
            if (activeTypes.contains(type)) {
                return true;
            }
        }

        return false;
    }

    private boolean isBleSupported() {
        // Requires both Bluetooth switched on and the connect permission; the result is logged on
        // every call.
        boolean isSupportBle = BluetoothUtils.isBluetoothEnabled() && PermissionUtil.INSTANCE.hasBluetoothConnectPermission(ThingSdk.getApplication());
        ThingActivatorLogKt.e("isSupportBle = " + isSupportBle, TAG);
        return isSupportBle;
    }

    /**
     * Detaches the pop-up's observer once its view is gone; the scan itself goes on for the home.
     */
    public synchronized void release() {
        cancelPendingCallbacks();
        changedListener = null;
    }

    public void cancelPendingCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    public void stopPartialScan() {
        if (partScanKey != null) {
            ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().stopScan(partScanKey);
        }
    }

    public void stopScan2() {
        /**
         * clear the scan
         */
        ThingActivatorLogKt.e("---------- stopScan ---------", TAG);
        // scanKey is nulled even when no scan ran; deviceFound treats a null scanKey as stopped
        // and drops later results.
        if (scanKey != null) {
            ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().stopScan(scanKey);
        }
        scanKey = null;
    }


    public synchronized void clearCache() {
        // Leaves the pop flags, thirdMatterList, scanKey and responseCallback untouched.
        ThingActivatorLogKt.e("clearCache ---- ,discoverDeviceIdList = " + discoverDeviceIdSet, TAG);
        changedListener = null;
        currentThirdMatterDevice = null;
        clearDiscoverDeviceIdSet();
        discoverDeviceList.clear();
    }

    public void clearDiscoverDeviceIdSet() {
        ThingActivatorLogKt.e("clearDiscoverDeviceIdList ---- ,discoverDeviceIdList = " + discoverDeviceIdSet, TAG);
        discoverDeviceIdSet.clear();
    }

    public List<ThingActivatorScanDeviceBean> getDiscoverDeviceList() {
        ThingActivatorLogKt.e("discoverDeviceList = " + discoverDeviceList, TAG);
        // Returns the field itself, so callers see later additions and the clearing done by
        // clearCache.
        return discoverDeviceList;
    }

    public ThingActivatorScanDeviceBean getCurrentThirdMatterDevice() {
        return currentThirdMatterDevice;
    }

    public Boolean hasSupportedActivatorDevice() {
        if (discoverDeviceList == null || discoverDeviceList.isEmpty()) {
            return false;
        }
        for (ThingActivatorScanDeviceBean deviceBean : discoverDeviceList) {
            if (isActivatorSupported(deviceBean)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 弹出 相应的 页面 后 停止 已处理 类型 的 部分 扫描 ,记录 已显示 的 第三方 matter 设备 并 清除 缓存
     */
    synchronized public void stopPartScansAndReset() {
        // Each flag flips at most once: the first supported device stops the Bluetooth channel,
        // and the first device with Matter info stops the Matter channel.
        for (ThingActivatorScanDeviceBean bean : discoverDeviceList) {
            if (!hasPopBle && isActivatorSupported(bean)) {
                hasPopBle = true;
                ThingActivatorLogKt.e("stop part bluetooth scan", TAG);
                ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().stopPartScan(scanKey, ThingActivatorScanType.BLUETOOTH);
            }
            if (!hasPopThingMatter && bean.getMatterInfoExtra() != null) {
                hasPopThingMatter = true;
                ThingActivatorLogKt.e("stop part matter scan", TAG);
                ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().stopPartScan(scanKey, ThingActivatorScanType.MATTER);
            }
        }
        // Recording the id makes hasThirdMatterDevice false for it and makes deviceFound skip it
        // in later scans.
        if (currentThirdMatterDevice != null) {
            // 记录已显示的第三方 Matter 设备
            if (!thirdMatterList.contains(currentThirdMatterDevice.getUniqueId())) {
                thirdMatterList.add(currentThirdMatterDevice.getUniqueId());
            }
            ThingActivatorLogKt.e("third MatterList = " + thirdMatterList, TAG);
        }
        // Queued notifications are removed first; clearCache then drops the list, ids, third-party
        // device and observer.
        this.cancelPendingCallbacks();
        this.clearCache();
    }

    /**
     * 切换 到 添加 设备 ui
     */
    public void popResponseView(Activity context) {
        ThingActivatorLogKt.e("popResponseView : discoverDeviceIdList = " + discoverDeviceIdSet + " , currentThirdMatterDevice = " + currentThirdMatterDevice, TAG);
        // 检查是否需要跳转到响应界面
        if (context == null || (discoverDeviceIdSet.isEmpty() && currentThirdMatterDevice == null)) {
            return;
        }
        ThingActivatorLogKt.e("popResponseView: hasPopBle = " + hasPopBle + " ,hasPopThingMatter = " + hasPopThingMatter + " ,hasThirdMatterDevice = "
                + hasThirdMatterDevice(), TAG);
        // 如果蓝牙或 Thing Matter 尚未弹出，或者第三方 Matter 设备未处理，则跳转页面
        if (!hasPopBle || !hasPopThingMatter || hasThirdMatterDevice()) {
            // 打开设备发现活动
            ThingDeviceDiscoverActivity.launch(context);
            // 上传活动相关数据
            ThingActivatorEventPointsUploadKit.getInstance().uploadDiscoverPopEvent();
        }
    }


    /**
     * onDeviceFound carries the single third-party Matter device; onDeviceListChanged means
     * discoverDeviceList changed.
     */
    public interface ScanDeviceObserver {
        void onDeviceFound(ThingActivatorScanDeviceBean deviceBean);

        void onDeviceListChanged();
    }

    public void setChangedListener(ScanDeviceObserver mChangedListener) {
        this.changedListener = mChangedListener;
        // Replays the current state to the new observer at once, and the list takes precedence
        // over the third-party device.
        if (!discoverDeviceList.isEmpty()) {
            this.changedListener.onDeviceListChanged();
        } else if (currentThirdMatterDevice != null) {
            this.changedListener.onDeviceFound(currentThirdMatterDevice);
        }
    }

    private IResponse responseCallback;
    private ThingActivatorScanKey scanKey;
    private ThingActivatorScanKey partScanKey;

    public void startScan2(IResponse callback) {
        // Uses the default Bluetooth scan type list.
        startScanWithTypes(callback, BlueToothScanTypeKtKt.getBlueToothScanTypeList());
    }

    synchronized public void startScanWithTypes(IResponse callback, List<ScanType> bleScanTypes) {
        // 确保之前的扫描和响应回调已停止并清除
        stopScan2();
        clearCache();
        // Kept until scanFinish clears it; each accepted deviceFound calls onSuccess on it.
        this.responseCallback = callback;
        ThingActivatorLogKt.e("startScan: hasPopBle = " + hasPopBle + " ,hasPopThingMatter = " + hasPopThingMatter + " ,hasPopThirdMatterList = "
                + thirdMatterList, TAG);
        // 使用构建器设置扫描设备的参数
        ThingActivatorScanBuilder scanBuilder = new ThingActivatorScanBuilder();
        // 初始化扫描类型列表
        List<ThingActivatorScanType> newScanTypeList = new ArrayList<>();

        // 如果尚未处理蓝牙扫描并且蓝牙可用并被允许
        if (!hasPopBle && BluetoothUtils.isBleSupported() && isBleSupported()) {
            // 添加蓝牙扫描类型
            newScanTypeList.add(ThingActivatorScanType.BLUETOOTH);
            // 如果蓝牙扫描类型列表不为空，设置到构建器中
            if (bleScanTypes != null && !bleScanTypes.isEmpty()) {
                // A given non-empty list is used as is; a null or empty one falls back to the
                // default list.
                scanBuilder.setBlueToothScanTypeList(bleScanTypes);
            } else {
                // 不传进来 是 接口 所有  传进来 是指定
                scanBuilder.setBlueToothScanTypeList(BlueToothScanTypeKtKt.getBlueToothScanTypeList());
            }
        }

        // 如果启用了 Matter，蓝牙可用, 并且MATTER扫描通道是开着的
        if (ActivatorStateFromConstant.INSTANCE.isSupportMatter() && isBleSupported()) {
            // 添加 Matter 扫描类型
            if (AutoScanActivatorHelper.INSTANCE.getBleModuleState(ThingSdk.getApplication()) instanceof HardwareModuleState.Available) {
                newScanTypeList.add(ThingActivatorScanType.MATTER);
            }
        }

        // 如果扫描类型列表为空，则返回
        if (newScanTypeList.isEmpty()) {
            ThingActivatorLogKt.g("scanTypeList is empty, return", TAG);
            // No scan starts; scanKey stays null from stopScan2, so any late deviceFound is
            // dropped.
            return;
        }

        // 设置扫描类型列表和扫描超时时间
        scanBuilder.setScanTypeList(newScanTypeList);
        // 120 × 1000 = 120000 ms, a two-minute scan.
        scanBuilder.setMillisTimeout(120 * 1000L);
        // 记录扫描开始的日志
        ThingActivatorLogKt.e("startScan ,builder = " + scanBuilder, TAG);
        // 开始扫描并获取扫描密钥
        scanKey = ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().startScan(scanBuilder, scanCallback);
    }


    private final ThingActivatorScanCallback scanCallback = new ThingActivatorScanCallback() {
        @Override
        public void scanFinish() {
            ThingActivatorLogKt.e(" ---- scanFinsh ----", TAG);
            // The device list and the observer stay as they are when the scan ends.
            responseCallback = null;
        }

        @Override
        public void deviceUpdate(@NonNull ThingActivatorScanDeviceBean device) {
            ThingActivatorLogKt.e("deviceUpdate --- device = " + device, TAG);
            updateDeviceInList(device);
        }

        @Override
        public void deviceStepUpdate(@NonNull ThingActivatorScanDeviceBean device) {
        }

        @Override
        public void deviceFound(@NonNull ThingActivatorScanDeviceBean device) {
            ThingActivatorLogKt.e("deviceFound --- device = " + device + " --- ,mChangedListener = " + changedListener, TAG);
            // 如果设备是 ThingMatter 设备且已经弹出了 ThingMatter 响应视图，则不处理
            if (Boolean.TRUE.equals(device.isThingMatter()) && hasPopThingMatter) {
                ThingActivatorLogKt.e("isThingMatter !!! && hasPopThingMatter, device = " + device.getName(), TAG);
                return;
            }

            // 扫描已停止则不处理
            if (scanKey == null) {
                ThingActivatorLogKt.e("is already stop scan !!", TAG);
                return;
            }

            // 如果设备是第三方 Matter 设备
            if (device.getMatterInfoExtra() != null && !device.getMatterInfoExtra().isThingMatter()) {
                ThingActivatorLogKt.e("is third matter device ", TAG);
                // 如果已显示的第三方 Matter 列表中已包含该设备或者设备列表不为空，则不处理
                if (thirdMatterList.contains(device.getUniqueId()) || !discoverDeviceList.isEmpty()) {
                    ThingActivatorLogKt.e("is already show ,device name = " + device.getName(), TAG);
                    return;
                }
                // 设置第三方 Matter 设备并停止扫描
                currentThirdMatterDevice = device;
                // Nulling scanKey makes every later deviceFound return at the scanKey check.
                stopScan2();
                // 回调监听器，通知发现新设备
                if (changedListener != null) {
                    changedListener.onDeviceFound(currentThirdMatterDevice);
                }
            } else {
                ThingActivatorLogKt.e("discoverDeviceIdList =  " + discoverDeviceIdSet, TAG);
                // 如果设备 ID 不在已发现列表中，则添加并通知列表变化
                if (!discoverDeviceIdSet.contains(device.getUniqueId())) {
                    ThingActivatorLogKt.e("add new device list =  " + discoverDeviceIdSet, TAG);
                    // 添加到发现设备列表中
                    discoverDeviceList.add(device);
                    discoverDeviceIdSet.add(device.getUniqueId());
                }
                // 延迟一段时间后通知设备列表变化
                handler.postDelayed(this::notifyDeviceListChanged, 300);
            }
            // 如果响应回调不为空，触发回调
            if (responseCallback != null) {
                // Fires for every accepted device, duplicates and the third-party device included.
                responseCallback.onSuccess();
            }
        }

        private void notifyDeviceListChanged() {
            // The observer is read when the notification runs, so one posted before release
            // reaches nobody.
            if (changedListener != null) {
                changedListener.onDeviceListChanged();
            }
        }

        @Override
        public void scanFailure(@NonNull ThingActivatorScanFailureBean failure) {
        }
    };
}

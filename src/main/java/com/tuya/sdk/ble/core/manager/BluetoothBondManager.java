/*
 * Keeps system Bluetooth bonds in step with the SDK's device list: it removes and re-creates
 * bonds, then connects HID or A2DP once a known device reports BOND_BONDED. Public createBond
 * first calls removeBond, and the bond-state broadcast caught by BluetoothBondReceive drives each
 * next step through onDeviceUnbonded and onDeviceBonded. Pending requests are held as
 * PendingCallback entries in three lists keyed by the mac string, and each list is matched by
 * exact string equality. Removal callbacks are answered on the main looper after a fixed delay,
 * and HID connect listeners stay registered until removeConnectHidListener drops them.
 */
package com.tuya.sdk.ble.core.manager;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.bluetooth.qbqbbdd;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A single eager instance is built when the class loads, so ThingBaseSdk.getApplication() must
 * already return the application at that point, because the constructor registers a receiver and
 * asks for profile proxies with it.
 */
public class BluetoothBondManager {
    public final static String TAG = "tyble_BluetoothBondManager";

    /**
     * Profile id passed to getProfileProxy for the HID host proxy and compared in
     * onServiceDisconnected to clear hidProfile.
     */
    public final static int HID_PROFILE = 0x00000004;
    /**
     * Priority value handed to the reflective setPriority calls on both the HID and the A2DP
     * proxy.
     */
    public final static int PRIORITY_ON = 100;
    /**
     * The only message code mainHandler acts on; with MESSAGE_DELAY_MS it delays each removeBond
     * success callback by 2000 ms after the unbond broadcast arrives.
     */
    public final static int MSG_BOND_SUCCESS = 0x01;
    public final static long MESSAGE_DELAY_MS = 2000;

    /**
     * Built eagerly and returned by getInstance; the static receiver class reaches the manager
     * only through this field.
     */
    public final static BluetoothBondManager instance = new BluetoothBondManager();

    /**
     * Application context from ThingBaseSdk, used for receiver registration, profile proxies and
     * starting the pairing activity.
     */
    public final Context context;
    /**
     * Filled asynchronously by the proxy listener and cleared on disconnect, so it can still be
     * null just after construction; connectHidProfile and disconnectHid log and return when it is
     * null.
     */
    public BluetoothProfile hidProfile;
    public BluetoothProfile a2dpProfile;
    /**
     * Registered once in the constructor for bond-state, pairing-request and adapter-state
     * broadcasts.
     */
    public final BroadcastReceiver bondReceiver = new BluetoothBondReceive();
    /**
     * Snapshot of ModuleBusiness device beans read by findDeviceByAddress; it is rebuilt only by
     * refreshDeviceBeans, so lookups return null until a refresh has run.
     */
    public final List<DeviceBean> cachedDevices = new CopyOnWriteArrayList<>();
    /**
     * Requests waiting for BOND_BONDED; an entry is removed when it is answered with success by
     * notifyBondCallbacks or with CANCEL_BOND by cancelPendingBond.
     */
    public final ArrayList<PendingCallback> bondCallbacks = new ArrayList<>();
    /**
     * Requests waiting for BOND_NONE after a successful removeBond call; notifyRemoveBondDelayed
     * drains matching entries into delayed main-thread messages.
     */
    public final ArrayList<PendingCallback> removeBondCallbacks = new ArrayList<>();
    /**
     * Listeners told of HID connect results for their mac; results do not remove them, and a mac
     * added twice is notified twice.
     */
    public final ArrayList<PendingCallback> hidConnectListeners = new ArrayList<>();

    /**
     * Runs the hidden API exemption before the profile proxies are requested, so the reflective
     * calls on those proxies come after that attempt; receiver registration and profile loading
     * each catch and log their own failures.
     */
    public BluetoothBondManager() {
        context = ThingBaseSdk.getApplication();
        exemptHiddenApis();
        registerBondReceiver();
        loadProfiles();
    }

    public static BluetoothBondManager getInstance() {
        return instance;
    }

    /**
     * 解除隐藏 API 限制
     */
    private void exemptHiddenApis() {
        // Before Android P there is nothing to exempt, so the reflective steps are skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // The platform methods are reached through reflection on Class's own forName and
        // getDeclaredMethod, and any Throwable along the way is only logged, so construction
        // carries on either way.
        try {
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            // 获取隐藏 API
            Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", null);
            Method setHiddenApiExemptions = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "setHiddenApiExemptions", new Class<?>[]{String[].class});
            // 执行豁免
            Object vmRuntime = getRuntime.invoke(null);
            setHiddenApiExemptions.invoke(vmRuntime, new Object[]{
                    new String[]{"L"}
            });
        } catch (Throwable e) {
            L.e(TAG, "reflect bootstrap failed:" + e.getMessage());
        }
    }

    /**
     * Called from the constructor and again whenever the adapter reports STATE_ON; an exception
     * from either loader is logged and stops the rest of this call.
     */
    private void loadProfiles() {
        try {
            loadHidProfile();
            loadA2dpProfile();
        } catch (Exception e) {
            L.e(TAG, "loadProfile :" + e.getMessage());
        }
    }

    /**
     * getProfileProxy answers asynchronously, so hidProfile stays null until onServiceConnected
     * runs; the non-null check keeps a repeat call after the adapter turns back on from binding a
     * second proxy.
     */
    private void loadHidProfile() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            L.w(TAG, "bluetoothAdapter is null");
            return;
        }
        if (hidProfile != null) {
            return;
        }
        bluetoothAdapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                hidProfile = proxy;
            }

            @Override
            public void onServiceDisconnected(int profile) {
                L.e(TAG, "no profile,onServiceDisconnected = " + profile);
                // Only a disconnect for the HID profile clears the field, so a later STATE_ON
                // reload can bind again.
                if (profile == HID_PROFILE) {
                    hidProfile = null;
                }
            }
        }, HID_PROFILE);
    }

    /**
     * The filter covers bond-state changes, pairing requests and adapter on/off; a failed
     * registration is only logged, and then no bond flow in this class gets its broadcasts.
     */
    private void registerBondReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            context.registerReceiver(bondReceiver, intentFilter);
        } catch (Exception e) {
            L.e(TAG, "registerBondState :" + e.getMessage());
        }
    }

    /**
     * Same pattern as loadHidProfile for A2DP: async fill, skipped when a proxy is already held,
     * cleared only on an A2DP disconnect.
     */
    private void loadA2dpProfile() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            L.w(TAG, "bluetoothAdapter is null");
            return;
        }
        if (a2dpProfile != null) {
            return;
        }
        bluetoothAdapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                a2dpProfile = proxy;
            }

            @Override
            public void onServiceDisconnected(int profile) {
                L.e(TAG, "no profile,onServiceDisconnected = " + profile);
                if (profile == BluetoothProfile.A2DP) {
                    a2dpProfile = null;
                }
            }
        }, BluetoothProfile.A2DP);
    }

    /**
     * Clears before reading, so when ModuleBusiness returns null or an empty list the cache is
     * left empty rather than stale; synchronized keeps two refreshes from interleaving clear and
     * addAll.
     */
    public synchronized void refreshDeviceBeans() {
        cachedDevices.clear();
        List<DeviceBean> deviceBeans = ModuleBusiness.INSTANCE.getDeviceBeanList();
        if (deviceBeans == null || deviceBeans.isEmpty()) {
            return;
        }
        cachedDevices.addAll(deviceBeans);
    }

    /**
     * Device macs are normalised with formatMacAddress before comparing. The comparison ignores
     * letter case, so a stored lower-case mac matches the system address.
     */
    private DeviceBean findDeviceByAddress(String targetMac) {
        // An empty target or cache returns null at once; the loop then returns the first cached
        // bean whose formatted mac matches.
        if (TextUtils.isEmpty(targetMac) || cachedDevices.isEmpty()) {
            return null;
        }
        for (DeviceBean cd : cachedDevices) {
            String formatMac = formatMacAddress(cd.getMac());
            if (targetMac.equalsIgnoreCase(formatMac)) {
                return cd;
            }
        }
        return null;
    }

    /**
     * 处理连接
     *
     * @param device BluetoothDevice
     */
    private void onDeviceBonded(BluetoothDevice device) {
        // A null device is dropped before any callback is answered, so pending bondCallbacks for
        // it stay pending.
        if (device == null) {
            L.w(TAG, "BluetoothDevice is null");
            return;
        }

        // 通知系统配对返回
        notifyBondCallbacks(device);

        // Bond callbacks have already been answered at this point; with no device list the method
        // stops before any profile work.
        List<DeviceBean> deviceBeanList = ModuleBusiness.INSTANCE.getDeviceBeanList();
        if (deviceBeanList == null || deviceBeanList.isEmpty()) {
            L.w(TAG, "no resp device");
            return;
        }
        // 刷新设备
        refreshDeviceBeans();
        // 查找
        DeviceBean respBean = null;
        // Matches against the freshly read list rather than the cache, upper-casing both sides
        // after formatting, so "a1b2c3d4e5f6" stored for the device matches a system address
        // "A1:B2:C3:D4:E5:F6".
        for (DeviceBean respB : deviceBeanList) {
            if (respB == null) {
                continue;
            }
            String devMac = respB.getMac();
            String address = device.getAddress();
            L.i(TAG, "devMac = " + devMac + ",address = " + address);
            if (TextUtils.isEmpty(devMac) || TextUtils.isEmpty(address)) {
                continue;
            }
            String deviceMac = formatMacAddress(devMac).toUpperCase(Locale.ROOT);
            if (address.toUpperCase(Locale.ROOT).equals(deviceMac)) {
                respBean = respB;
                break;
            }
        }

        // An unmatched address or a bean without the capability means no profile work; a bean with
        // both capabilities gets HID first and then the A2DP connect.
        if (respBean != null) {
            if (supportsHid(respBean)) {
                // 配对后设置HID
                connectHidProfile(device);
            }
            if (supportsA2dp(respBean)) {
                // 设置AudioSink
                connectAudioSink(device);
            }
        }
    }

    /**
     * Handles BOND_NONE: pending bond requests for the address fail with CANCEL_BOND, pending
     * removals are scheduled for success, then HID is disconnected when the cached bean supports
     * it.
     */
    private void onDeviceUnbonded(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        cancelPendingBond(device);

        notifyRemoveBondDelayed(device);

        DeviceBean respBean = findDeviceByAddress(device.getAddress());
        if (supportsHid(respBean)) {
            disconnectHid(device);
        }
    }

    /**
     * 支持hid
     *
     * @param deviceBean 设备
     * @return true支持是HID设备
     */
    private boolean supportsHid(DeviceBean deviceBean) {
        // An empty capability string short-circuits to false before hasCapability parses it with
        // index 3.
        String btCap = getBluetoothCapability(deviceBean);
        if (TextUtils.isEmpty(btCap)) {
            return false;
        }
        return hasCapability(deviceBean, 3);
    }

    /**
     * 是否支持A2DP
     *
     * @param deviceBean 设备
     * @return true支持是AudioSink
     */
    private boolean supportsA2dp(DeviceBean deviceBean) {
        // Unlike supportsHid there is no empty-string check here; hasCapability still returns
        // false for a null bean or a null biz-prop bean.
        return hasCapability(deviceBean, 6);
    }

    /**
     * Returns null for a missing bean or biz-prop bean and logs which one was missing.
     */
    private String getBluetoothCapability(DeviceBean deviceBean) {
        if (deviceBean == null) {
            L.w(TAG, "deviceBean is null");
            return null;
        }
        DeviceBizPropBean bizPropBean = deviceBean.getDeviceBizPropBean();
        if (bizPropBean == null) {
            L.w(TAG, "bizPropBean is null");
            return null;
        }
        return bizPropBean.getBluetoothCapability();
    }


    /**
     * The capability string and index are handed to ThingBleUtil.parseBleDeviceCapability, which
     * decides the result; null inputs return false here before that call.
     */
    private boolean hasCapability(DeviceBean deviceBean, int capability) {
        if (deviceBean == null) {
            L.w(TAG, "deviceBean is null");
            return false;
        }
        DeviceBizPropBean bizPropBean = deviceBean.getDeviceBizPropBean();
        if (bizPropBean == null) {
            L.w(TAG, "bizPropBean is null");
            return false;
        }
        return ThingBleUtil.parseBleDeviceCapability(bizPropBean.getBluetoothCapability(), capability);
    }

    /**
     * Only a 12-character string with no colon is rewritten, e.g. "A1B2C3D4E5F6" becomes
     * "A1:B2:C3:D4:E5:F6"; null, empty, colon-separated or other lengths come back unchanged.
     */
    private String formatMacAddress(String mac) {
        if (!TextUtils.isEmpty(mac) && !mac.contains(":") && mac.length() == 12) {
            StringBuilder formatted = new StringBuilder();
            formatted.append(mac, 0, 2)
                    .append(":")
                    .append(mac, 2, 4)
                    .append(":")
                    .append(mac, 4, 6)
                    .append(":")
                    .append(mac, 6, 8)
                    .append(":")
                    .append(mac, 8, 10)
                    .append(":")
                    .append(mac, 10, 12);
            return formatted.toString();
        } else {
            return mac;
        }
    }

    /**
     * Starts the rebuilt intent from the receiver's context; exceptions reach the caller, and the
     * receiver catches and logs them.
     */
    private void startPairingActivity(Context context, Intent pairingIntent) {
        Intent intent = this.buildPairingIntent(pairingIntent);
        context.startActivity(intent);
    }

    private Intent buildPairingIntent(Intent pairingIntent) {
        // Device and variant are copied from the broadcast; a missing variant becomes
        // BluetoothDevice.ERROR and skips the key branch below.
        BluetoothDevice device = pairingIntent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        int type = pairingIntent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.ERROR);
        Intent intent = new Intent();
        intent.setAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        intent.putExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, type);
        // 2: 确认配对码, 4: 显示配对码, 5: 显示PIN
        if (type == BluetoothDevice.PAIRING_VARIANT_PASSKEY_CONFIRMATION || type == 4 || type == 5) {
            // For the variants listed above, the key is read as an int (ERROR when absent), turned
            // into a string and parsed back, so the new intent carries the same int value.
            String pin = String.valueOf(pairingIntent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_KEY, BluetoothDevice.ERROR));
            intent.putExtra(BluetoothDevice.EXTRA_PAIRING_KEY, Integer.parseInt(pin));
        }
        intent.setAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called from a receiver context
        // rather than an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * A true result from qbqbbdd.pdqppqb for the connect permission string makes this return false
     * with no bond attempt; a null device also returns false.
     */
    @SuppressLint("MissingPermission")
    private boolean createBond(BluetoothDevice device) {
        if (qbqbbdd.pdqppqb(context, "android.permission.BLUETOOTH_CONNECT")) {
            L.i(TAG, "createBond 2 fail,no connect permission");
            return false;
        }
        // 配对
        if (device == null) {
            L.w(TAG, "createBond device is null");
            return false;
        }
        // From KITKAT on the public createBond is used; older releases reach the same method by
        // reflection and count only a Boolean TRUE result as success.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return device.createBond();
        } else {
            try {
                Method createBond = BluetoothDevice.class.getMethod("createBond");
                Object bond = createBond.invoke(device);
                if (bond != null && bond.equals(Boolean.TRUE)) {
                    return true;
                } else {
                    L.w(TAG, "createBond fail");
                }
            } catch (Exception e) {
                L.e(TAG, "createBond fail:" + e.getMessage());
            }
        }
        return false;
    }

    /**
     * 连接HidProfile
     */
    private void connectHidProfile(BluetoothDevice device) {
        // Both calls use reflection on the proxy, and setPriority must succeed before connect is
        // tried; a failed or throwing setPriority reports 205913 and a failed or throwing connect
        // reports 205912 to the listeners for this address.
        if (device == null) {
            return;
        }
        if (hidProfile == null) {
            L.e(TAG, "no BluetoothHidHost profile");
            return;
        }
        try {
            // 设置HID优先级
            Method setPriorityMethod = hidProfile.getClass().getMethod("setPriority", BluetoothDevice.class, int.class);
            Object invoke = setPriorityMethod.invoke(hidProfile, device, PRIORITY_ON);
            if (invoke == null || !invoke.equals(Boolean.TRUE)) {
                L.i(TAG, "Hid setPriority fail mac = " + device.getAddress());
                onHidConnectFail(device.getAddress(), 205913, "HID_ENABLE_FAIL");
                return;
            }
            L.i(TAG, "Hid setPriority success mac = " + device.getAddress());
        } catch (Exception e) {
            L.e(TAG, "Hid setPriority fail : " + e.getMessage());
            onHidConnectFail(device.getAddress(), 205913, "HID_ENABLE_FAIL");
            return;
        }

        // For the one listed device model the connect step is skipped and listeners are told of
        // success right after setPriority.
        String model = Build.MODEL;
        // 该机型不主动连接HID，直接回调成功
        if (Objects.equals("SM-G7810", model)) {
            onHidConnectSuccess(device.getAddress());
            return;
        }

        try {
            Method connect = hidProfile.getClass().getMethod("connect", BluetoothDevice.class);
            Object invoke = connect.invoke(hidProfile, device);
            if (invoke == null || !invoke.equals(Boolean.TRUE)) {
                L.i(TAG, "Hid connect fail");
                onHidConnectFail(device.getAddress(), 205912, "NO_SYSTEM_PERMISSION");
                return;
            }
            L.i(TAG, "Hid connect success");
        } catch (Exception e) {
            L.e(TAG, "Hid connect fail : " + e.getMessage());
            onHidConnectFail(device.getAddress(), 205912, "NO_SYSTEM_PERMISSION");
            return;
        }

        // Reached only when both reflective calls returned TRUE.
        onHidConnectSuccess(device.getAddress());
    }

    /**
     * Every listener whose mac equals the address gets onSuccess, and the list is left as it is.
     */
    private void onHidConnectSuccess(String address) {
        L.i(TAG, "onHidConnectSuccess mac = " + address);
        for (PendingCallback pc : hidConnectListeners) {
            if (Objects.equals(address, pc.mac)) {
                if (pc.callback != null) {
                    L.i(TAG, "onHidConnectSuccess response mac = " + address);
                    pc.callback.onSuccess();
                }
            }
        }
    }

    /**
     * The int code is sent to listeners as a string, e.g. 205912 arrives as "205912", together
     * with the message text.
     */
    private void onHidConnectFail(String address, int code, String msg) {
        L.i(TAG, "onHidConnectFail mac = " + address + ",code = " + code);
        for (PendingCallback pc : hidConnectListeners) {
            if (Objects.equals(address, pc.mac)) {
                if (pc.callback != null) {
                    L.i(TAG, "onHidConnectFail response mac = " + address);
                    pc.callback.onError(String.valueOf(code), msg);
                }
            }
        }
    }

    /**
     * An empty address is logged and ignored; a null response is stored, and the notify loops skip
     * it.
     */
    public void addConnectHidListener(String address, IResultCallback response) {
        if (TextUtils.isEmpty(address)) {
            L.w(TAG, "addConnectHidListener mac is null");
            return;
        }
        hidConnectListeners.add(new PendingCallback(address, response));
    }

    /**
     * Removes every listener registered for the address, so a mac added several times is cleared
     * in one call.
     */
    public void removeConnectHidListener(String address) {
        if (TextUtils.isEmpty(address)) {
            L.w(TAG, "removeConnectHidListener mac is null");
            return;
        }
        Iterator<PendingCallback> it = hidConnectListeners.iterator();
        while (it.hasNext()) {
            PendingCallback pc = it.next();
            if (Objects.equals(address, pc.mac)) {
                it.remove();
            }
        }
    }

    /**
     * 连接Audio
     */
    private void connectAudioSink(BluetoothDevice device) {
        // A fresh A2DP proxy is requested for each call instead of using the a2dpProfile field;
        // the proxy is closed right after connectA2dp returns in the callback.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            L.w(TAG, "bluetoothAdapter is null");
            return;
        }
        L.i(TAG, "connectAudioSinkProfile");
        adapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                BluetoothA2dp a2dpProfile = (BluetoothA2dp) proxy;
                connectA2dp(device, a2dpProfile);
                adapter.closeProfileProxy(BluetoothProfile.A2DP, proxy);
            }

            @Override
            public void onServiceDisconnected(int profile) {
                L.e(TAG, "no profile,onServiceDisconnected = " + profile);
            }
        }, BluetoothProfile.A2DP);
    }

    /**
     * Both setPriority and connect are tried in turn, and their results are only logged; connect
     * is attempted even when setPriority fails, and an exception stops the rest with a stack
     * trace.
     */
    private void connectA2dp(BluetoothDevice device, BluetoothA2dp bluetoothA2dp) {
        try {
            // 连接A2dp
            Method setPriorityMethod = bluetoothA2dp.getClass().getMethod("setPriority", BluetoothDevice.class, int.class);
            Object invoke = setPriorityMethod.invoke(bluetoothA2dp, device, PRIORITY_ON);
            if (invoke == null || !invoke.equals(Boolean.TRUE)) {
                L.i(TAG, "a2dpProfile setPriority fail mac = " + device.getAddress());
            } else {
                L.i(TAG, "a2dpProfile setPriority success mac = " + device.getAddress());
            }
            Method setConnectionPolicyMethod = bluetoothA2dp.getClass().getMethod("connect", BluetoothDevice.class);
            Object invoke2 = setConnectionPolicyMethod.invoke(bluetoothA2dp, device);
            if (invoke2 == null || !invoke2.equals(Boolean.TRUE)) {
                L.i(TAG, "a2dpProfile connect fail");
            } else {
                L.i(TAG, "a2dpProfile connect success");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A false or null result from the reflective disconnect is only logged, and no callback
     * reports it.
     */
    private void disconnectHid(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        if (hidProfile == null) {
            L.e(TAG, "no BluetoothHidHost profile");
            return;
        }
        try {
            Method connect = hidProfile.getClass().getMethod("disconnect", BluetoothDevice.class);
            Object invoke = connect.invoke(hidProfile, device);
            if (invoke == null || !invoke.equals(Boolean.TRUE)) {
                L.w(TAG, "Hid disconnect fail");
                return;
            }
        } catch (Exception e) {
            L.e(TAG, "disconnectHid error :" + e.getMessage());
        }
    }

    /**
     * 系统配对成功
     */
    private void notifyBondCallbacks(BluetoothDevice device) {
        // Each matching entry gets onSuccess and is removed, so one BOND_BONDED broadcast answers
        // a request only once; the mac must equal the system address exactly, case included.
        if (bondCallbacks.isEmpty()) {
            return;
        }
        String address = device.getAddress();
        if (TextUtils.isEmpty(address)) {
            return;
        }

        Iterator<PendingCallback> it = bondCallbacks.iterator();
        while (it.hasNext()) {
            PendingCallback pc = it.next();
            if (address.equals(pc.mac)) {
                if (pc.callback != null) {
                    pc.callback.onSuccess();
                }
                it.remove();
            }
        }
    }

    /**
     * 取消系统配对
     */
    private void cancelPendingBond(BluetoothDevice device) {
        // Called on BOND_NONE, so a bond request still waiting for the same address ends with
        // 205903 "CANCEL_BOND" and leaves the list.
        if (bondCallbacks.isEmpty()) {
            return;
        }

        String address = device.getAddress();
        if (TextUtils.isEmpty(address)) {
            return;
        }

        Iterator<PendingCallback> it = bondCallbacks.iterator();
        while (it.hasNext()) {
            PendingCallback pc = it.next();
            if (address.equals(pc.mac)) {
                notifyError(pc.callback, 205903, "CANCEL_BOND");
                it.remove();
            }
        }
    }

    /**
     * Null callbacks are skipped; the int code is sent as its decimal string.
     */
    private void notifyError(IResultCallback callback, int code, String error) {
        if (callback != null) {
            callback.onError(String.valueOf(code), error);
        }
    }

    /**
     * The bond is always re-created from scratch: removeBond runs first with rc, and both outcomes
     * of rc call the private createBond, so a device that was not bonded (NO_FOUND_DEVICE) goes
     * straight to bonding while a bonded one waits for the delayed unbond success.
     */
    @SuppressLint("MissingPermission")
    public void createBond(String deviceMac, IResultCallback response) {
        // A true result from qbqbbdd.pdqppqb ends the call with "205952" given straight to
        // response.
        if (qbqbbdd.pdqppqb(context, "android.permission.BLUETOOTH_CONNECT")) {
            L.i(TAG, "createBond fail,no connect permission");
            response.onError("205952", "no connect permission");
            return;
        }
        // 是否打开蓝牙
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // An absent or switched-off adapter gives 205901; getRemoteDevice below throws on a
        // malformed address, which is reported as 205900.
        if (adapter == null || !adapter.isEnabled()) {
            L.w(TAG, "bluetooth is not enabled,mac = " + deviceMac);
            notifyError(response, 205901, "BLUETOOTH_NOT_ENABLE");
            return;
        }

        BluetoothDevice remoteDevice;
        try {
            remoteDevice = adapter.getRemoteDevice(deviceMac);
        } catch (Exception e) {
            L.w(TAG, deviceMac + " found device error : " + e.getMessage());
            notifyError(response, 205900, "MAC_ILLEGAL");
            return;
        }
        // rc runs later from removeBond or from the delayed handler message; when createBond
        // returns true the caller's response is queued in bondCallbacks for the BOND_BONDED
        // broadcast, and a false result gives 205902.
        IResultCallback rc = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.w(TAG, "pro remove bond error = " + error);
                boolean result = createBond(remoteDevice);
                L.i(TAG, deviceMac + " create bond result = " + result);
                if (result) {
                    bondCallbacks.add(new PendingCallback(deviceMac, response));
                } else {
                    notifyError(response, 205902, "CREATE_BOND_FAIL");
                }
            }

            @Override
            public void onSuccess() {
                boolean result = createBond(remoteDevice);
                L.i(TAG, deviceMac + " create bond result = " + result);
                if (result) {
                    bondCallbacks.add(new PendingCallback(deviceMac, response));
                } else {
                    notifyError(response, 205902, "CREATE_BOND_FAIL");
                }
            }
        };
        // Removal must come first, because it is what starts the chain of callbacks that leads to
        // createBond.
        removeBond(deviceMac, rc);
    }

    /**
     * 解除配对
     */
    @SuppressLint("MissingPermission")
    public void removeBond(String bondDeviceMac, IResultCallback response) {
        // On success the response is held until the system reports BOND_NONE, and every other path
        // answers it at once with an error code; a true result from qbqbbdd.pdqppqb gives "205952"
        // straight to response.
        if (qbqbbdd.pdqppqb(context, "android.permission.BLUETOOTH_CONNECT")) {
            L.i(TAG, "removeBond fail,no connect permission");
            response.onError("205952", "no connect permission");
            return;
        }
        // 设备mac为空
        if (TextUtils.isEmpty(bondDeviceMac)) {
            L.w(TAG, "removeBond device mac is null");
            notifyError(response, 205900, "MAC_ILLEGAL");
            return;
        }

        // 蓝牙适配器为空
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Unlike createBond, this only checks that an adapter exists; whether it is enabled is not
        // checked here.
        if (adapter == null) {
            L.w(TAG, "adapter is null");
            notifyError(response, 205901, "BLUETOOTH_NOT_ENABLE");
            return;
        }

        // A null or empty bonded set is reported as 205909.
        Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
        if (bondedDevices == null || bondedDevices.isEmpty()) {
            L.i(TAG, "bond list is empty, target mac = " + bondDeviceMac);
            notifyError(response, 205909, "NO_FOUND_DEVICE");
            return;
        }

        // The mac must equal a bonded device's address exactly, case included; the first match is
        // handled and the method returns.
        for (BluetoothDevice d : bondedDevices) {
            String dMac = d.getAddress();
            if (!bondDeviceMac.equals(dMac)) {
                continue;
            }
            // HID is disconnected before the bond is removed, as long as the cached bean for the
            // device supports it.
            beforeRemoveBond(d);
            try {
                // removeBond is reached by reflection; only a Boolean TRUE counts as started, and
                // the response is then queued with its mac for notifyRemoveBondDelayed.
                Method removeBondMethod = BluetoothDevice.class.getMethod("removeBond");
                Object re = removeBondMethod.invoke(d);
                if (Objects.equals(re, Boolean.TRUE)) {
                    if (response != null) {
                        removeBondCallbacks.add(new PendingCallback(bondDeviceMac, response));
                    }
                    return;
                } else {
                    L.w(TAG, "remove bond fail");
                }
            } catch (Exception e) {
                L.e(TAG, "remove bond fail:" + e.getMessage());
            }
            // A false result and a thrown exception both end up here and give 205910.
            notifyError(response, 205910, "REMOVE_BOND_FAIL");
            return;
        }
        // Reached when the bonded set has devices but none with this address.
        L.i(TAG, "bond list is empty, target mac = " + bondDeviceMac);
        notifyError(response, 205909, "NO_FOUND_DEVICE");
    }

    /**
     * Uses the cached device list, so with no prior refreshDeviceBeans the lookup is null and HID
     * is left connected.
     */
    private void beforeRemoveBond(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        DeviceBean respBean = findDeviceByAddress(device.getAddress());
        if (respBean == null) {
            return;
        }
        if (supportsHid(respBean)) {
            disconnectHid(device);
        }
    }

    /**
     * Each matching removal callback is posted to mainHandler with a 2000 ms delay and taken off
     * the list at once, so its onSuccess runs later on the main thread.
     */
    private void notifyRemoveBondDelayed(BluetoothDevice device) {
        if (removeBondCallbacks.isEmpty()) {
            return;
        }
        String address = device.getAddress();
        if (TextUtils.isEmpty(address)) {
            return;
        }
        Iterator<PendingCallback> it = removeBondCallbacks.iterator();
        while (it.hasNext()) {
            PendingCallback pc = it.next();
            if (address.equals(pc.mac)) {
                Message message = mainHandler.obtainMessage();
                message.obj = pc;
                message.what = MSG_BOND_SUCCESS;
                mainHandler.sendMessageDelayed(message, MESSAGE_DELAY_MS);
                it.remove();
            }
        }

    }

    /**
     * 系统蓝牙状态改变广播
     */
    public static class BluetoothBondReceive extends BroadcastReceiver {

        /**
         * Runs in the process that registered it and sends work to the singleton; any exception is
         * caught and logged so one bad broadcast does not end the receiver.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                switch (action) {
                    case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                        // A missing bond state defaults to -1, and only BOND_NONE and BOND_BONDED
                        // lead to work; the bonding state in between is ignored.
                        switch (state) {
                            case BluetoothDevice.BOND_NONE:// 未配对
                                BluetoothBondManager.getInstance().onDeviceUnbonded(device);
                                break;
                            case BluetoothDevice.BOND_BONDED: // 关联成功
                                BluetoothBondManager.getInstance().onDeviceBonded(device);
                                break;
                            default:
                                break;
                        }
                        break;
                    case BluetoothDevice.ACTION_PAIRING_REQUEST:
                        // Each pairing request is rebuilt and sent on as an activity start; a
                        // failure is logged here and not sent back to any callback.
                        try {
                            BluetoothBondManager bm = BluetoothBondManager.getInstance();
                            bm.startPairingActivity(context, intent);
                        } catch (Exception e) {
                            L.e(TAG, "showPairDialog error = " + e.getMessage());
                        }
                        break;
                    case BluetoothAdapter.ACTION_STATE_CHANGED: //监听手机蓝牙开关变化
                        int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                        // Only STATE_ON reloads the profiles; the loaders skip any proxy that is
                        // still held.
                        if (bluetoothState == BluetoothAdapter.STATE_ON) {
                            BluetoothBondManager.getInstance().loadProfiles();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                L.e(TAG, "onReceive error = " + e.getMessage());
            }

        }
    }

    /**
     * Links a mac string to the callback waiting for it; lists compare the mac exactly, and
     * callback may be null, in which case the notify paths skip it.
     */
    public static class PendingCallback {
        public final String mac;
        public final IResultCallback callback;

        public PendingCallback(String mac, IResultCallback callback) {
            this.mac = mac;
            this.callback = callback;
        }
    }

    /**
     * Bound to the main looper, so delayed removal callbacks always run on the UI thread whatever
     * thread scheduled them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages with any other code are consumed without action, because the method returns
            // true for all of them.
            if (MSG_BOND_SUCCESS == msg.what) {
                PendingCallback pc = (PendingCallback) msg.obj;
                if (pc.callback != null) {
                    pc.callback.onSuccess();
                }
            }
            return true;
        }
    });

}

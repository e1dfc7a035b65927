/*
 * Reads, converts and publishes a camera's data points by their codes. Each lookup fetches the
 * device bean again from the home SDK and translates a code to a dp id through the bean's schema,
 * which is keyed by dp id. The device object is created lazily by device() on the first publish,
 * listener add or data point request. It registers one listener that fans every device event out
 * to the strong and the weak listener lists. onDestroy clears both lists and drops the device, so
 * the next call that needs it creates and registers a fresh one.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A camera's data points by code, read from the device that the home SDK holds (its schema gives
 * each code's dp id and property) and published through the device. The device's changes reach
 * the listeners added here, until onDestroy.
 */
public class IpcDpHelperImpl implements IThingIPCDpHelper {

    private final String devId;
    /**
     * Kept by strong reference and added only once each; they stay until onDestroy.
     */
    private final CopyOnWriteArrayList<OnDeviceChangedListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Weak references, so a listener that is collected drops out without being removed: dispatch
     * skips cleared references and removeWeakRefDevListener prunes them.
     */
    private final CopyOnWriteArrayList<WeakReference<IDevListener>> weakListeners = new CopyOnWriteArrayList<>();
    /**
     * Null until the first device() call and again after onDestroy.
     */
    private IThingDevice device;

    public IpcDpHelperImpl(String devId) {
        this.devId = devId;
    }

    /**
     * Fetched on every call and never cached, so schema and values follow the home SDK's latest
     * data; null when the home SDK holds no bean for devId.
     */
    private DeviceBean deviceBean() {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    /**
     * The schema map is keyed by dp id, so finding a code needs a linear scan over its values; the
     * first match wins, and a missing bean, a missing map or a null code all give null.
     */
    private SchemaBean schemaByCode(String dpCode) {
        DeviceBean bean = deviceBean();
        Map<String, SchemaBean> schemaMap = bean == null ? null : bean.getSchemaMap();
        if (schemaMap == null || dpCode == null) {
            return null;
        }
        for (SchemaBean schema : schemaMap.values()) {
            if (schema != null && dpCode.equals(schema.getCode())) {
                return schema;
            }
        }
        return null;
    }

    @Override
    public boolean querySupportByDPCode(String dpCode) {
        return schemaByCode(dpCode) != null;
    }

    @Override
    public String getDPIdByCode(String dpCode) {
        SchemaBean schema = schemaByCode(dpCode);
        return schema == null ? null : schema.getId();
    }

    @Override
    public String getDPCodeById(String dpId) {
        DeviceBean bean = deviceBean();
        Map<String, SchemaBean> schemaMap = bean == null ? null : bean.getSchemaMap();
        // Here the id is the map key, so a direct get suffices: if key "101" holds a schema with
        // code "x", getDPCodeById("101") returns "x".
        SchemaBean schema = schemaMap == null ? null : schemaMap.get(dpId);
        return schema == null ? null : schema.getCode();
    }

    @Override
    public <T> T getCurrentValue(String dpCode, Class<T> clazz) {
        // Current values are keyed by dp id, so the code is translated first; an unknown code
        // gives null before any value is read.
        String dpId = getDPIdByCode(dpCode);
        DeviceBean bean = deviceBean();
        Map<String, Object> dps = bean == null ? null : bean.getDps();
        if (dpId == null || dps == null) {
            return null;
        }
        return parseObject(dpCode, dps.get(dpId), clazz);
    }

    @Override
    public <T> T getSchemaProperty(String dpCode, Class<T> clazz) {
        SchemaBean schema = schemaByCode(dpCode);
        if (schema == null || schema.property == null) {
            return null;
        }
        // The schema's property is JSON text, parsed straight into clazz.
        return JSON.parseObject(schema.property, clazz);
    }

    @Override
    public <T> T parseObject(String dpCode, Object value, Class<T> clazz) {
        if (value == null || clazz == null) {
            return null;
        }
        // A value already of the wanted type is returned as is.
        if (clazz.isInstance(value)) {
            return clazz.cast(value);
        }
        // For a String target any value is turned into its text, e.g. Integer 5 becomes "5",
        // rather than parsed as JSON.
        if (clazz == String.class) {
            return clazz.cast(String.valueOf(value));
        }
        // String values are parsed as JSON text; any other value, such as a Map, is first
        // serialized to JSON and then parsed into clazz.
        return JSON.parseObject(value instanceof String ? (String) value : JSON.toJSONString(value), clazz);
    }

    @Override
    public void publishDps(String dpCode, Object value, IResultCallback callback) {
        String dpId = getDPIdByCode(dpCode);
        // An unknown code fails through the callback with "-1" and never creates the device.
        if (dpId == null) {
            if (callback != null) {
                callback.onError("-1", "dp " + dpCode + " not supported");
            }
            return;
        }
        JSONObject dps = new JSONObject();
        // The payload maps dp id to value: a code whose id is "101", published with true, sends
        // {"101":true}.
        dps.put(dpId, value);
        device().publishDps(dps.toJSONString(), callback);
    }

    /** The app has no channel that keeps data points for a device while it is offline. */
    @Override
    public boolean isSupportDPOffline() {
        return false;
    }

    @Override
    public void publishDPForOfflineDp(String dps, IResultCallback callback) {
        // The text goes to the device unchanged, so the caller must already key it by dp id.
        device().publishDps(dps, callback);
    }

    @Override
    public void addDevListener(OnDeviceChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Creates the device, if needed, so its listener is registered; events reach this list
        // only once the device exists.
        device();
    }

    @Override
    public void addWeakRefDevListener(IDevListener listener) {
        if (listener != null) {
            // There is no duplicate check here: adding the same listener twice adds two
            // references, and it hears each event twice.
            weakListeners.add(new WeakReference<>(listener));
        }
        device();
    }

    @Override
    public void removeWeakRefDevListener(IDevListener listener) {
        // Iteration runs over the list's snapshot, so removing inside the loop does not disturb
        // it; cleared references are pruned in the same pass.
        for (WeakReference<IDevListener> ref : weakListeners) {
            IDevListener l = ref.get();
            if (l == null || l == listener) {
                weakListeners.remove(ref);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Listeners are cleared before the device is released, so events that still arrive find
        // empty lists.
        listeners.clear();
        weakListeners.clear();
        if (device != null) {
            device.unRegisterDevListener();
            device.onDestroy();
            device = null;
        }
    }

    /** Asks the device to report the data point again (its report comes as a data point update). */
    public void requestDp(String dpCode) {
        String dpId = getDPIdByCode(dpCode);
        if (dpId != null) {
            // No callback is passed; the device's answer arrives as an onDpUpdate event and
            // reaches the listeners.
            device().getDp(dpId, null);
        }
    }

    /**
     * Synchronized so that concurrent first calls create and register exactly one device.
     */
    private synchronized IThingDevice device() {
        if (device == null) {
            device = ThingOSDevice.newDeviceInstance(devId);
            // One listener forwards each event to the strong listeners first, then to the live
            // weak ones.
            device.registerDevListener(new IDevListener() {
                @Override
                public void onDpUpdate(String id, String dpStr) {
                    for (OnDeviceChangedListener l : listeners) {
                        // These listeners get only the dp text; the device id is dropped.
                        l.onDeviceDpUpdate(dpStr);
                    }
                    for (WeakReference<IDevListener> ref : weakListeners) {
                        IDevListener l = ref.get();
                        if (l != null) {
                            l.onDpUpdate(id, dpStr);
                        }
                    }
                }

                @Override
                public void onRemoved(String id) {
                    for (OnDeviceChangedListener l : listeners) {
                        l.onDeviceRemoved();
                    }
                    for (WeakReference<IDevListener> ref : weakListeners) {
                        IDevListener l = ref.get();
                        if (l != null) {
                            l.onRemoved(id);
                        }
                    }
                }

                @Override
                public void onStatusChanged(String id, boolean online) {
                    for (OnDeviceChangedListener l : listeners) {
                        l.onDeviceStatusChanged(online);
                    }
                    for (WeakReference<IDevListener> ref : weakListeners) {
                        IDevListener l = ref.get();
                        if (l != null) {
                            l.onStatusChanged(id, online);
                        }
                    }
                }

                @Override
                public void onNetworkStatusChanged(String id, boolean status) {
                    for (OnDeviceChangedListener l : listeners) {
                        l.onDeviceNetworkStatusChanged(status);
                    }
                    for (WeakReference<IDevListener> ref : weakListeners) {
                        IDevListener l = ref.get();
                        if (l != null) {
                            l.onNetworkStatusChanged(id, status);
                        }
                    }
                }

                @Override
                public void onDevInfoUpdate(String id) {
                    for (OnDeviceChangedListener l : listeners) {
                        l.onDeviceInfoUpdate();
                    }
                    for (WeakReference<IDevListener> ref : weakListeners) {
                        IDevListener l = ref.get();
                        if (l != null) {
                            l.onDevInfoUpdate(id);
                        }
                    }
                }
            });
        }
        return device;
    }
}

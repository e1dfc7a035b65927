/*
 * Gives one camera pan, tilt and zoom control through its own data point helper, and each query,
 * read and publish is passed to that helper. PTZ listeners are kept in a DpCodeForwarder, which is
 * registered with the helper when the first listener is added. The forwarder turns each device
 * data point update into one call per dp code for every listener.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A camera's pan, tilt and zoom data points, through the camera's data point helper. */
public class IpcPtzImpl implements IThingIPCPTZ {

    private final IpcDpHelperImpl dpHelper;
    /**
     * Holds the PTZ listeners; it is registered with dpHelper as a device listener.
     */
    private final DpCodeForwarder forwarder;

    public IpcPtzImpl(String devId) {
        dpHelper = new IpcDpHelperImpl(devId);
        forwarder = new DpCodeForwarder(dpHelper);
    }

    @Override
    public boolean querySupportByDPCode(String dpCode) {
        return dpHelper.querySupportByDPCode(dpCode);
    }

    @Override
    public void publishDps(String dpCode, Object value, IResultCallback callback) {
        dpHelper.publishDps(dpCode, value, callback);
    }

    @Override
    public <T> T getSchemaProperty(String dpCode, Class<T> clazz) {
        return dpHelper.getSchemaProperty(dpCode, clazz);
    }

    @Override
    public <T> T getCurrentValue(String dpCode, Class<T> clazz) {
        return dpHelper.getCurrentValue(dpCode, clazz);
    }

    @Override
    public void getCurrentValueFromDevice(String dpCode) {
        // The device's answer comes back later through the forwarder, not as a return value.
        dpHelper.requestDp(dpCode);
    }

    @Override
    public void addPTZListener(IThingIPCPTZListener listener) {
        // When the list empties and fills again, the forwarder is offered again; the helper's
        // contains check keeps it registered once.
        if (forwarder.listeners.isEmpty()) {
            // the device is heard from the first listener on (the helper keeps one forwarder once)
            dpHelper.addDevListener(forwarder);
        }
        forwarder.add(listener);
    }

    @Override
    public void removePTZListener(IThingIPCPTZListener listener) {
        // The forwarder stays registered with the helper after its last listener is removed;
        // updates then reach an empty list.
        forwarder.listeners.remove(listener);
    }

    /** Hands each data point of a device's update to the PTZ listeners by its code. */
    public static class DpCodeForwarder implements OnDeviceChangedListener {
        /**
         * Public so that IpcPtzImpl can check and remove listeners directly.
         */
        public final List<IThingIPCPTZListener> listeners = new CopyOnWriteArrayList<>();
        private IThingIPCDpHelper helper;

        public DpCodeForwarder(IThingIPCDpHelper helper) {
            this.helper = helper;
        }

        public void setHelper(IThingIPCDpHelper helper) {
            this.helper = helper;
        }

        public void add(IThingIPCPTZListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void onDeviceDpUpdate(String dps) {
            // Updates are JSON text keyed by dp id; text that parses to null, or a missing helper,
            // sends nothing.
            JSONObject values = JSON.parseObject(dps);
            if (values == null || helper == null) {
                return;
            }
            for (String dpId : values.keySet()) {
                // Each dp id is mapped back to its code, or passed as is when the schema has none:
                // {"101":1,"102":2} gives two calls to each listener, carrying only the codes and
                // not the values.
                String code = helper.getDPCodeById(dpId);
                for (IThingIPCPTZListener listener : listeners) {
                    listener.onPTZDeviceDpUpdate(code == null ? dpId : code);
                }
            }
        }

        /**
         * Info, status, network and removal events are not forwarded to PTZ listeners.
         */
        @Override
        public void onDeviceInfoUpdate() {
        }

        @Override
        public void onDeviceStatusChanged(boolean isOnLine) {
        }

        @Override
        public void onDeviceNetworkStatusChanged(boolean status) {
        }

        @Override
        public void onDeviceRemoved() {
        }
    }
}

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.MicroContext;
import com.tuya.smart.rnplugin.tyrctpublicblebeaconmanager.manager.ExitCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A BLE beacon device's fence settings, kept per device on the phone: the signal (RSSI) at which
 * the phone counts as inside the fence, whether approaching and leaving the fence are events, and
 * whether leaving it is notified; and the listeners told when the phone leaves a fence.
 * A device never written reads the default: -70 dBm, every switch off.
 */
public final class BeaconFenceManager {

    public static final BeaconFenceManager INSTANCE = new BeaconFenceManager();

    private static final String PREFS = "beacon_fence_config";
    private static final int DEFAULT_RSSI = -70;

    private final List<ExitCallback> exitListeners = new CopyOnWriteArrayList<>();

    private BeaconFenceManager() {
    }

    private static SharedPreferences prefs() {
        return MicroContext.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setConfigRssi(String devId, int rssi) {
        prefs().edit().putInt(devId + "_rssi", rssi).apply();
    }

    public int getConfigRssi(String devId) {
        return prefs().getInt(devId + "_rssi", DEFAULT_RSSI);
    }

    public void setIsOpenEventApproaching(String devId, boolean open) {
        prefs().edit().putBoolean(devId + "_approach", open).apply();
    }

    public boolean getIsOpenEventApproaching(String devId) {
        return prefs().getBoolean(devId + "_approach", false);
    }

    public void setIsOpenEventLeave(String devId, boolean open) {
        prefs().edit().putBoolean(devId + "_leave", open).apply();
    }

    public boolean getIsOpenEventLeave(String devId) {
        return prefs().getBoolean(devId + "_leave", false);
    }

    public void setIsOpenNotify(String devId, boolean open) {
        prefs().edit().putBoolean(devId + "_notify", open).apply();
    }

    public boolean getIsOpenNotify(String devId) {
        return prefs().getBoolean(devId + "_notify", false);
    }

    public void registerExitListener(ExitCallback listener) {
        if (listener != null && !exitListeners.contains(listener)) {
            exitListeners.add(listener);
        }
    }

    public void unRegisterExitListener(ExitCallback listener) {
        exitListeners.remove(listener);
    }
}

// Stand-in for the BLE SDK's service manager (its package is lost): its combine service finds BLE
// and beacon devices over the phone's radio, which can't be had here. The combine service keeps its
// device-update and life-cycle listeners until they are removed; no device is ever found, so no
// device listener is called. init() readies the manager at sign-in; destroy() at sign-out stops the
// combine service, tells each life-cycle listener that the service was reset and drops the signed-out
// user's device listeners.
package unnamed;

import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener;
import com.tuya.smart.bluet.api.ITuyaBlueCombineService;
import com.tuya.smart.bluet.api.TuyaCombineLifeCycleListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BlueServiceManager {
    private static final BlueServiceManager INSTANCE = new BlueServiceManager();

    private final CombineService combineService = new CombineService();

    public static BlueServiceManager getInstance() {
        return INSTANCE;
    }

    private volatile boolean initialized;

    public ITuyaBlueCombineService getCombineService() {
        return combineService;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void destroy() {
        if (!initialized) {
            return;
        }
        initialized = false;
        combineService.stop();
        for (TuyaCombineLifeCycleListener listener : combineService.lifeCycleListeners) {
            listener.onServiceReset();
        }
        combineService.deviceListeners.clear();
    }

    private static final class CombineService implements ITuyaBlueCombineService {
        private final List<ThingCombineDeviceUpdateListener> deviceListeners = new CopyOnWriteArrayList<>();
        private final List<TuyaCombineLifeCycleListener> lifeCycleListeners = new CopyOnWriteArrayList<>();

        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }

        @Override
        public void registerDeviceUpdateListener(ThingCombineDeviceUpdateListener listener) {
            if (listener != null && !deviceListeners.contains(listener)) {
                deviceListeners.add(listener);
            }
        }

        @Override
        public void unregisterDeviceUpdateListener(ThingCombineDeviceUpdateListener listener) {
            deviceListeners.remove(listener);
        }

        @Override
        public void addLifeCycleListener(TuyaCombineLifeCycleListener listener) {
            if (listener != null && !lifeCycleListeners.contains(listener)) {
                lifeCycleListeners.add(listener);
            }
        }

        @Override
        public void removeLifeCycleListener(TuyaCombineLifeCycleListener listener) {
            lifeCycleListeners.remove(listener);
        }
    }
}

// Stand-in for the BLE SDK's service manager (its package is lost): its combine service finds BLE
// and beacon devices over the phone's radio, which can't be had here. The combine service keeps its
// device-update and life-cycle listeners until they are removed; no device is ever found, so none of
// them is called.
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

    public ITuyaBlueCombineService getCombineService() {
        return combineService;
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

// Stand-in for the BLE SDK's business manager (its package is lost): at sign-in it starts the combine
// service's device search over the phone's radio, which can't be had here, and stops it at sign-out.
package unnamed;

public class BlueBizManager {
    private static final BlueBizManager INSTANCE = new BlueBizManager();

    private volatile boolean started;

    public static BlueBizManager getInstance() {
        return INSTANCE;
    }

    /** Starts the search once the service manager is ready; no device answers it. */
    public void start() {
        if (started || !BlueServiceManager.getInstance().isInitialized()) {
            return;
        }
        started = true;
        BlueServiceManager.getInstance().getCombineService().start();
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        BlueServiceManager.getInstance().getCombineService().stop();
    }
}

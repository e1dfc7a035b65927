package unnamed;

import com.syteno.stencil.app.StencilApp;

/**
 * The older single-BLE module's holder of its BLE client (missing in the first commit; written
 * from its caller, the module's BLEScanner): one search client on the app's radio scanner
 * (BleSearchClient, as the older config pages use it).
 */
public class BleConfigManager {
    private static BleConfigManager instance;

    private final BleSearchClient client = new BleSearchClient(StencilApp.context);

    public static synchronized BleConfigManager getInstance() {
        if (instance == null) {
            instance = new BleConfigManager();
        }
        return instance;
    }

    public BleSearchClient getClient() {
        return client;
    }

    public void stopSearch() {
        client.stopSearch();
    }
}

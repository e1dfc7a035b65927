package unnamed;

import com.syteno.stencil.app.StencilApp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The older single-BLE module's holder of its BLE client (missing in the first commit; written
 * from its caller, the module's BLEScanner): one search client on the app's radio scanner
 * (BleSearchClient, as the older config pages use it), and the link presenter's cache of the
 * devices it links, by address.
 */
public class BleConfigManager {
    private static BleConfigManager instance;

    private final BleSearchClient client = new BleSearchClient(StencilApp.context);
    private final Map<String, Integer> cache = new ConcurrentHashMap<>();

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

    public Map<String, Integer> getCache() {
        return cache;
    }
}

package unnamed;

import com.facebook.react.bridge.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * JavaScript callbacks kept by name until a page the module opened answers; each is taken once.
 */
public final class CallbackRegistry {

    private static final CallbackRegistry INSTANCE = new CallbackRegistry();

    private final Map<String, Callback> callbacks = new HashMap<>();

    private CallbackRegistry() {
    }

    public static CallbackRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void putCallback(String key, Callback callback) {
        callbacks.put(key, callback);
    }

    public synchronized Callback takeCallback(String key) {
        return callbacks.remove(key);
    }
}

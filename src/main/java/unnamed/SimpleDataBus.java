package unnamed;

import com.calverex.smart.jsbridge.base.Callback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The web container popups' data bus: what a popup's page sends goes to the callback that the
 * opener's show registered under the popup's id, while the popup shows.
 */
public class SimpleDataBus {
    private final Map<String, Callback> callbacks = new ConcurrentHashMap<>();

    public void register(String id, Callback callback) {
        callbacks.put(id, callback);
    }

    public void unregister(String id) {
        callbacks.remove(id);
    }

    /** Hands data to the popup's callback; false where none is registered. */
    public boolean post(String id, Object data) {
        Callback callback = callbacks.get(id);
        if (callback == null) {
            return false;
        }
        callback.invoke(data);
        return true;
    }
}

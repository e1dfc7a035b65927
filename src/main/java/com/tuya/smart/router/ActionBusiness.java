package com.tuya.smart.router;

import com.calverex.smart.android.common.utils.L;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.RouterActionParams;

/**
 * The older router's action call: a request goes to the provider registered under the name it
 * names. The older router's providers are left out for good (nothing hosts them) and nothing in
 * the app registers one, so a request finds no provider and fails: syncRequest answers null.
 */
public class ActionBusiness {
    private static final String TAG = "ActionBusiness";

    /** Answers one action of a provider. */
    public interface SyncProvider {
        Object invokeAction(RouterActionParams params);
    }

    private static final Map<String, SyncProvider> PROVIDERS = new ConcurrentHashMap<>();

    public static void registerProvider(String name, SyncProvider provider) {
        PROVIDERS.put(name, provider);
    }

    /** The provider's answer as the given type; null when no provider answers under that name or the answer is of another type. */
    public <T> T syncRequest(RouterActionParams params, Class<T> type) {
        SyncProvider provider = PROVIDERS.get(params.getProvider());
        if (provider == null) {
            L.e(TAG, "no provider " + params.getProvider() + " for " + params.getAction());
            return null;
        }
        Object result = provider.invokeAction(params);
        return type.isInstance(result) ? type.cast(result) : null;
    }
}

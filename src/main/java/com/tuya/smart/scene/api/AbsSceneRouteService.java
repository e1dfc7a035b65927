/*
 * Abstract routing micro-service whose subclasses open URLs, intents and scenes. The base class
 * keeps a registry of callbacks keyed by string id. A caller registers a callback before routing,
 * and the receiving side later takes it, which also clears a shared pending flag. onDestroy
 * empties the registry and resets the flag.
 */
package com.tuya.smart.scene.api;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.scene.model.action.SceneAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsSceneRouteService extends MicroService {

    public abstract void routeUrl(String url, Object... extras);

    public abstract void routeIntent(Intent intent, Object... extras);

    public abstract void openScene(Activity activity, Map<String, Object> params, Callback callback);

    public abstract void openSceneForResult(Activity activity, Map<String, Object> params, Callback callback);

    public interface Callback {
        void onResult(Object... results);
    }

    /**
     * Registry of callbacks by id; registering a second callback under the same id replaces the
     * first.
     */
    private Map<String, Callback> callbacks = new HashMap<>(8);
    /**
     * One flag covers the whole registry, not each id: taking any id clears it, even when other
     * callbacks stay registered.
     */
    private boolean pending = false;

    public void registerCallback(String id, Callback callback) {
        pending = true;
        callbacks.put(id, callback);
    }

    public Callback takeCallback(String id) {
        return takeCallbackOrKeep(id, true);
    }

    public Callback takeCallbackOrKeep(String id, boolean shouldTake) {
        // Cleared before the lookup, so the flag ends false even when the id is unknown and null
        // is returned.
        pending = false;
        if (shouldTake) {
            // remove hands the callback over once; a second take for the same id returns null.
            return callbacks.remove(id);
        } else {
            return callbacks.get(id);
        }
    }

    public boolean isPending() {
        return pending;
    }

    @Override
    public void onDestroy() {
        pending = false;
        callbacks.clear();
    }

    public abstract void openManualScene(Activity activity, Map<String, Object> params, Callback callback);

    public abstract void openSmartScene(Activity activity, Map<String, Object> params, Callback callback);

    public abstract List<SceneAction> getSceneTasks();

}

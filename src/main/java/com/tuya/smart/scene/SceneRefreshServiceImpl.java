/*
 * Keeps a list of refresh listeners, each registered at most once, and on refreshScenes calls
 * onRefresh on every listener in the order they were added.
 */
package com.tuya.smart.scene;

import com.tuya.smart.scene.api.SceneRefreshService;
import com.tuya.smart.scene.api.SceneRefreshUpdateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景刷新-通讯接口
 */
public class SceneRefreshServiceImpl extends SceneRefreshService {

    private List<SceneRefreshUpdateListener> listeners = new ArrayList<>();

    @Override
    public void addRefreshListener(SceneRefreshUpdateListener listener) {
        // The contains check stops a listener being added twice, so one refreshScenes call reaches
        // it only once.
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    @Override
    public void removeRefreshListener(SceneRefreshUpdateListener listener) {
        // Removing a listener that was never added does nothing.
        if(listeners.contains(listener)){
            listeners.remove(listener);
        }
    }

    @Override
    public void refreshScenes() {
        for (SceneRefreshUpdateListener listener : listeners) {
            listener.onRefresh();
        }
    }
}

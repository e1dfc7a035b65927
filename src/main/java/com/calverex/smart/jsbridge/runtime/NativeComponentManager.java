package com.calverex.smart.jsbridge.runtime;

import com.tuya.smart.jsbridge.base.component.INativeComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ActionIds;

/**
 * A page's native components (the host's side that its bridge components ask), by id: the page's
 * lifecycle status, which tells whether the page shows for the first time.
 */
public class NativeComponentManager {

    private final Map<Integer, INativeComponent> components = new ConcurrentHashMap<>();

    NativeComponentManager() {
        register(new LifecycleStatusComponent());
    }

    public void register(INativeComponent component) {
        components.put(component.getId(), component);
    }

    public INativeComponent getComponent(int id) {
        return components.get(id);
    }

    /** Answers whether the page's first show is still to be told (true until it is turned off). */
    static class LifecycleStatusComponent implements INativeComponent {
        private volatile boolean firstShow = true;

        @Override
        public Object invokeComponent(HybridContext bridge, int type, Object param) {
            if (type == ActionIds.lifecycle_status_first_show_off_action) {
                firstShow = false;
                return null;
            }
            return type == ActionIds.lifecycle_status_is_first_show_action ? firstShow : null;
        }

        @Override
        public int getId() {
            return ActionIds.lifecycle_status_component;
        }
    }
}

/*
 * Registry that maps action names to ComponentAction handlers, looked up by type when an event
 * fires. Invoking a type that is not registered does nothing.
 */
package com.tuya.smart.litho.mist.component.action;

import java.util.HashMap;
import java.util.Map;

public class ComponentActionManager {

    Map<String, ComponentAction> componentActionMap = new HashMap<>();

    public ComponentActionManager() {
    }

    public void registerAction(ComponentAction action) {
        // The first registration for a name wins. Null actions and later actions with the same
        // name are ignored.
        if (action != null && !componentActionMap.containsKey(action.name())) {
            componentActionMap.put(action.name(), action);
        }
    }

    public void invoke(ComponentEvent event, String type, Object param) {
        ComponentAction action = componentActionMap.get(type);
        if (action != null) {
            action.invoke(event, type, param);
        }
    }

    public boolean isActionRegistered(String type) {
        return componentActionMap.containsKey(type);
    }

}

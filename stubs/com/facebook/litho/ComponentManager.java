// Stand-in for the component cache of a customised build of the UI component library (the served
// litho-core has no such class): keeps built components, and empty ones for templates, by a page
// element's uuid until the page releases them.
package com.facebook.litho;

import java.util.HashMap;
import java.util.Map;

public class ComponentManager {
    private static final ComponentManager INSTANCE = new ComponentManager();

    private final Map<String, Component> components = new HashMap<>();
    private final Map<String, Component> emptyComponents = new HashMap<>();

    public static ComponentManager getInstance() {
        return INSTANCE;
    }

    public synchronized Component getComponent(String uuid) {
        return components.get(uuid);
    }

    public synchronized void putComponent(String uuid, Component component) {
        components.put(uuid, component);
    }

    public synchronized Component getEmptyComponent(String uuid) {
        return emptyComponents.get(uuid);
    }

    public synchronized void putEmptyComponent(String uuid, Component component) {
        emptyComponents.put(uuid, component);
    }

    public synchronized void releaseComponent(String uuid) {
        components.remove(uuid);
        emptyComponents.remove(uuid);
    }
}

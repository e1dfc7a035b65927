/*
 * Base for plugins: subclasses implement init and dependencies, and dependsOn looks up another
 * plugin's service through PluginManager.
 */
package com.calverex.sdk.core;

import android.app.Application;

public abstract class AbstractComponentService {
    public abstract void init(Application application);

    public abstract void dependencies();

    public <T> T dependsOn(Class<T> clazz) {
        return PluginManager.service(clazz);
    }
}

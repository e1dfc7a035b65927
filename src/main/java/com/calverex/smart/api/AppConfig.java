package com.calverex.smart.api;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.thingpackconfig.PackConfig;

/**
 * The running app's identity and its switches, as {@link MicroContext#getAppConfig()} gives them:
 * its package and label from the application, the switches from its pack settings.
 */
public class AppConfig {

    public String getPackageName() {
        return LauncherApplicationAgent.getInstance().getApplication().getPackageName();
    }

    public String getAppName() {
        return LauncherApplicationAgent.getInstance().getAppLabel();
    }

    /** Whether the app's performance monitor is on: the pack setting is_apm_enabled, off if unset. */
    public boolean isApmEnabled() {
        return PackConfig.getBoolean("is_apm_enabled", false);
    }
}

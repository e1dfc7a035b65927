package com.calverex.netdiagnosis.util;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.api.IThingServer;
import com.calverex.smart.interior.api.IThingDevicePlugin;

import java.io.File;

/**
 * Where the network check finds a device's logs, and whether the cloud's MQTT link is up.
 */
public final class FileManagerUtils {
    private FileManagerUtils() {
    }

    public static boolean isFileNotExist(File file) {
        return file == null || !file.exists();
    }

    /** False when the SDK holds no MQTT server connection. */
    public static boolean isMqttOnline() {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        IThingServer server = plugin == null ? null : plugin.getServerInstance();
        return server != null && server.isServerConnect();
    }

    /** A device panel's log: files/panel_log/DEVID.log in the app's own storage. */
    public static String getPanelLogPath(String devId) {
        return new File(new File(MicroContext.getApplication().getFilesDir(), "panel_log"), devId + ".log").getPath();
    }

}

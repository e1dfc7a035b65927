/*
 * Reads the playback version from pack configuration and falls back to a string resource when the
 * key is not set.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.thingpackconfig.PackConfig;

public class ThingConfigUtils {
    public static String getPlaybackVersion() {
        return PackConfig.getString("camera_playback_version", MicroContext.getApplication().getResources().getString(R.string.s));
    }
}

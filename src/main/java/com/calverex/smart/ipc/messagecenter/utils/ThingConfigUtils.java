/*
 * Reads two boolean switches for video message playback through PackConfig, each under its own
 * key, with a boolean resource of the application passed as the default value.
 */
package com.calverex.smart.ipc.messagecenter.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.thingpackconfig.PackConfig;

public class ThingConfigUtils {

    public static boolean isVideoMessageMediaPlayerEnabled() {
        return PackConfig.getBoolean("video_message_media_player", MicroContext.getApplication().getResources().getBoolean(R.bool.is_video_message_media_player));
    }

    /**
     * Same lookup for the cloud variant, using its own key and resource.
     */
    public static boolean isVideoMessageCloudMediaPlayerEnabled() {
        return PackConfig.getBoolean("video_message_media_player_cloud", MicroContext.getApplication().getResources().getBoolean(R.bool.is_video_message_media_player_cloud));
    }
}

/*
 * Builds resource URIs for bundled sounds and hands sound playback to the media playback service
 * through an intent.
 */
package com.tuya.smart.pushcenter.utils.media;

import android.content.Context;
import android.content.Intent;

import com.calverex.stencil.component.media.PlayMediaService;

public class PCenterMediaUtils {

    /**
     * 用Uri的形式展示本地文件
     */
    public static String getMediaPath(String resPackageName, int resId) {
        return "android.resource://"+resPackageName+"/"+resId;
    }

    /**
     * @param mediaPath 媒体地址
     */
    public static void playMedia(Context context, boolean shake, String mediaPath) {
        Intent intent = new Intent(context, PlayMediaService.class);
        String pathLog = "mediaPath:" + mediaPath;
        // A null path is sent as "", and shake is encoded as 1 or 0 for the service to read.
        intent.putExtra("INTENT_MEDIA_PLAY", mediaPath == null ? "" : mediaPath);
        intent.putExtra("INTENT_MEDIA_SHAKE", shake ? 1 : 0);
        context.startService(intent);
    }
}

/*
 * Builds playback requests for PlayMediaService and starts or stops that service. The three start
 * methods chain down by filling in defaults: startMedia turns looping off, and startMediaLooped
 * adds the default vibration pattern, played once. startMediaWithPattern turns the enum into a
 * path, and sendPlayIntent puts every value into the extras that the service reads in
 * onStartCommand.
 */
package com.calverex.stencil.component.media;

import android.content.Context;
import android.content.Intent;

public class MediaUtils {
    /**
     * A Vibrator pattern of off and on times in milliseconds: wait 10 ms, then vibrate for 400 ms.
     */
    private static final long[] DEFAULT_PATTERN = {10, 400};

    /**
     * 开始播放
     *
     * @param context
     * @param mediaFile
     */
    public static void startMedia(Context context, boolean shake, PlayMediaEnum mediaFile) {
        startMediaLooped(context, shake, false, mediaFile);
    }

    /**
     * 循环播放
     *
     * @param context
     * @param mediaFile
     */
    public static void startMediaLooped(Context context, boolean shake, boolean loop, PlayMediaEnum mediaFile) {
        startMediaWithPattern(context, shake, false, DEFAULT_PATTERN, loop, mediaFile);
    }

    /**
     * @param context   上下文
     * @param shake     是否震动
     * @param shakeLoop 循环震动
     * @param loop      循环播放
     * @param mediaFile 音源
     */
    public static void startMediaWithPattern(Context context, boolean shake, boolean shakeLoop, long[] pattern, boolean loop, PlayMediaEnum mediaFile) {
        String path = "";
        // A null enum gives an empty path. The service skips audio for an empty path, so the
        // request only vibrates, if shake is set.
        if (mediaFile != null) {
            path = mediaFile.getMediaResourcePath();
        }
        sendPlayIntent(context, shake, shakeLoop, pattern, loop, path);
    }

    private static void sendPlayIntent(Context context, boolean vi, boolean br, long[] pattern, boolean loop, String path) {
        Intent playIntent = new Intent(context, PlayMediaService.class);
        if (null == path) {
            path = "";
        }
        playIntent.putExtra(PlayMediaService.INTENT_MEDIA_PLAY, path);
        // The vibrate flag is sent as an int. The service turns vibration on only when it reads
        // exactly 1.
        playIntent.putExtra(PlayMediaService.INTENT_MEDIA_SHAKE, vi ? 1 : 0);
        playIntent.putExtra(PlayMediaService.INTENT_MEDIA_LOOP, loop);
        playIntent.putExtra(PlayMediaService.INTENT_MEDIA_SHAKE_LOOP, br);
        playIntent.putExtra(PlayMediaService.INTENT_MEDIA_PATTERN, pattern);
        context.startService(playIntent);
    }

    /**
     * 停止播放
     */
    public static void stopMedia(Context context) {
        Intent playIntent = new Intent(context, PlayMediaService.class);
        context.stopService(playIntent);
    }
}

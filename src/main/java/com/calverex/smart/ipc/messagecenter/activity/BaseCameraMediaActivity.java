package com.calverex.smart.ipc.messagecenter.activity;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;

/**
 * The base of a camera message's media screens (video, audio, MJPEG video, picture). createIntent
 * opens the one that shows a message's media, as the older tree's BaseCameraMediaActivity
 * (buildMediaIntent) does: its screens, com.tuya.smart.ipc.messagecenter.activity.Camera*Activity,
 * are named here by class name, as they stand in another part of the program.
 */
public abstract class BaseCameraMediaActivity extends BaseCameraActivity {

    private static final String SCREENS = "com.tuya.smart.ipc.messagecenter.activity.";

    /**
     * Type codes as TypeParseUtil gives them: 100 video, 101 audio, 104 MJPEG video; any other opens
     * the picture screen, with sharing, download and the picture's size (customRes).
     */
    public static Intent createIntent(String url, int type, String scheme, Context context, String devId, boolean msgObj,
                                      String msgTitle, long msgTime, String msgId, int[] customRes, CameraFlipMode flipType) {
        Intent intent = new Intent();
        switch (type) {
            case 100:
                intent.setClassName(context, SCREENS + "CameraVideoActivity");
                intent.putExtra("showShare", false);
                intent.putExtra("showDownload", false);
                break;
            case 101:
                intent.setClassName(context, SCREENS + "CameraAudioActivity");
                break;
            case 104:
                intent.setClassName(context, SCREENS + "CameraMJEPGActivity");
                break;
            default:
                intent.setClassName(context, SCREENS + "CameraPhotoActivity");
                intent.putExtra("showShare", true);
                intent.putExtra("showDownload", true);
                intent.putExtra("customRes", customRes);
                break;
        }
        intent.putExtra("message_media_url", url);
        intent.putExtra("message_media_scheme", scheme);
        intent.putExtra("extra_camera_uuid", devId);
        intent.putExtra("message_obj", msgObj);
        intent.putExtra("message_media_title", msgTitle);
        intent.putExtra("message_media_date", msgTime);
        intent.putExtra("message_media_id", msgId);
        intent.putExtra("message_media_type", type);
        intent.putExtra("flipType", flipType);
        return intent;
    }
}

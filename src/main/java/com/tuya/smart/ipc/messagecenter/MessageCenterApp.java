/*
 * Routes a UI path string to one of the message-center activities and starts it with the caller's
 * bundle. Fixed panel paths map straight to a screen. The video path switches to the MJPEG screen
 * depending on its URL, and the message panel switches to an HD class on pads. The msg_media_play
 * path first rewrites loosely typed string extras into the keys and types the media screens read,
 * then picks the screen from a numeric type code. Every path ends at the single startActivity
 * call.
 */
package com.tuya.smart.ipc.messagecenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.ipc.messagecenter.activity.CameraAudioActivity;
import com.tuya.smart.ipc.messagecenter.activity.CameraMJEPGActivity;
import com.tuya.smart.ipc.messagecenter.activity.CameraPhotoActivity;
import com.tuya.smart.ipc.messagecenter.activity.CameraVideoActivity;
import com.calverex.smart.ipc.messagecenter.activity.IPCCameraMessageCenterActivity;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.ipc.messagecenter.utils.TypeParseUtil;
import com.calverex.stencil.utils.PadUtil;

public class MessageCenterApp extends ModuleApp {
    @Override
    public void route(Context context, String uiPath, Bundle bundle, int requestCode) {
        // Stays null for an unknown uiPath, and on msg_media_play when the type is empty or
        // outside 0–3; it is still passed to startActivity below.
        Class<?> targetClass = null;
        if (TextUtils.equals(uiPath, "camera_video_panel")) {
            targetClass = CameraVideoActivity.class;
            // The URL is read under the same key the media screens use; when isMjpeg returns true
            // for it, the MJPEG screen replaces the video one.
            if (TypeParseUtil.INSTANCE.isMjpeg(bundle.getString("message_media_url"))) {
                targetClass = CameraMJEPGActivity.class;
            }
        } else if (TextUtils.equals(uiPath, "camera_audio_panel")) {
            targetClass = CameraAudioActivity.class;
        } else if (TextUtils.equals(uiPath, "camera_photo_panel")) {
            targetClass = CameraPhotoActivity.class;
        } else if (TextUtils.equals(uiPath, "camera_message_panel")) {
            targetClass = IPCCameraMessageCenterActivity.class;
            if (PadUtil.isPad()){
                try {
                    // On a pad, the message center's "HD" form is loaded by reflection: it stands
                    // in this app's package, beside the media screens. If it is not found, the
                    // phone activity chosen above is kept.
                    targetClass=Class.forName(CameraPhotoActivity.class.getPackage().getName() + "."
                            + IPCCameraMessageCenterActivity.class.getSimpleName() + "HD");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals(uiPath, "camera_mjpeg_panel")) {
            targetClass = CameraMJEPGActivity.class;
        } else if (TextUtils.equals(uiPath, "msg_media_play") && bundle != null) {
            String typeString = bundle.getString("type");
            if (!TextUtils.isEmpty(typeString)) {
                int type = 0;
                try {
                    // Example: "2" parses to 2 and later selects the photo screen, while "x"
                    // returns here and nothing is started.
                    type = Integer.parseInt(typeString);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
                // Copies caller-style keys into the message_media_* and extra_camera_uuid keys
                // that BaseCameraMediaActivity reads; the original keys stay in the bundle.
                bundle.putString("extra_camera_uuid", bundle.getString("devId"));
                bundle.putString("message_media_url", bundle.getString("mediaUrl"));
                bundle.putInt("message_media_type", type);
                String msgTime = bundle.getString("msgTime");
                if (!TextUtils.isEmpty(msgTime)) {
                    long time = 0;
                    try {
                        // msgTime is in seconds, since the media screen multiplies
                        // message_media_date by 1000; an unparseable value is stored as 0, which
                        // leaves the screen's time subtitle unset.
                        time = Long.parseLong(msgTime);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    bundle.putLong("message_media_date", time);
                }
                bundle.putString("message_media_title", bundle.getString("msgTitle"));
                bundle.putString("message_media_id", bundle.getString("msgId"));
                String showDelete = bundle.getString("showDelete");
                boolean msgObj = false;
                if (!TextUtils.isEmpty(showDelete)) {
                    boolean delete = false;
                    try {
                        delete = Boolean.parseBoolean(showDelete);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Inverted: showDelete "true" stores message_obj false, so the media screen
                    // shows its delete button; other non-empty text hides it, and an absent value
                    // writes nothing, leaving the screen's default of showing it.
                    msgObj = !delete;
                    bundle.putBoolean("message_obj", msgObj);
                }

                String showShare = bundle.getString("showShare");
                boolean isShowShare = true;
                if (!TextUtils.isEmpty(showShare)) {
                    try {
                        // parseBoolean gives true only for "true" in any letter case, so "yes"
                        // stores false; the boolean replaces the string under the same showShare
                        // key.
                        isShowShare = Boolean.parseBoolean(showShare);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bundle.putBoolean("showShare", isShowShare);
                }


                String showDownload = bundle.getString("showDownload");
                // Unlike showShare, an absent value writes no showDownload extra at all.
                boolean isShowDownload = false;
                if (!TextUtils.isEmpty(showDownload)) {
                    try {
                        isShowDownload = Boolean.parseBoolean(showDownload);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bundle.putBoolean("showDownload", isShowDownload);
                }

                // These codes 0–3 differ from the 100/101/104 codes buildMediaIntent uses.
                if (type == 0) {
                    targetClass = CameraVideoActivity.class;
                } else if (type == 1) {
                    targetClass = CameraAudioActivity.class;
                } else if (type == 2) {
                    targetClass = CameraPhotoActivity.class;
                } else if (type == 3) {
                    targetClass = CameraMJEPGActivity.class;
                }
            }
        }
        ActivityUtils.startActivity(context, bundle, requestCode, targetClass);
    }
}

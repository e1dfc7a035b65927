/*
 * Maps string route keys to the settings screens of the camera panel module. The host calls route
 * with a key, a bundle and an int, and every matching branch hands all three, with one activity
 * class, to ActivityRouterUtils.start, which launches the screen. No state is kept between calls,
 * so each call is decided by its key alone.
 */
package com.tuya.smart.ipc.panelmore;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.ipc.panelmore.activity.CameraCollisionAlertActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraDisplayAdjustActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraElectricActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraFunctionActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraIPCGateWayActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraIPCPIRActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraInfoActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionMonitorActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionSensitivityActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMsgPushActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraNightModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraNightVisionModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraOnVifActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraPIRActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraParkingModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraPrivacyZoneActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraRecordSettingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingBellChimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingCommonEnumActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSingleRecordingTimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSirenAdjustActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraStationDetectionActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraStationDoorbellSetActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraStorageCardActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraTalkModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraTimeZoneSelectActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraVideoLayoutActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraVoiceVolumeAdjustActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraWorkModeActivity;
import com.tuya.smart.ipc.panelmore.activity.RingToneSettingActivity;
import com.tuya.smart.ipc.panelmore.activity.ScreenSettingActivity;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.ActivityRouterUtils;

/**
 * The only module entry point shown here; each screen it can open is chosen by a literal key
 * string.
 */
public class PanelMoreApp extends ModuleApp {

    /**
     * Compares s against each key in turn with TextUtils.equals, which is exact and case-sensitive
     * and also accepts null, so the first equal key wins and later branches are skipped. A key
     * that matches nothing, null included, falls through every branch and nothing is started, with
     * no error or log. The bundle and the int i are forwarded unchanged, so any extras the target
     * screen needs, such as a device id, must already be in the bundle. To add a screen, add one
     * more branch with a key that is not already used above, since a repeated key would never be
     * reached.
     */
    @Override
    public void route(Context context, String s, Bundle bundle, int i) {
        // "camera_panel_more" is the key for the top-level settings page, CameraSettingActivity.
        if (TextUtils.equals(s, "camera_panel_more")) {
            ActivityRouterUtils.start(context, bundle, i, CameraSettingActivity.class);
        } else if (TextUtils.equals(s, "camera_motion_monitor")) {
            ActivityRouterUtils.start(context, bundle, i, CameraMotionMonitorActivity.class);
        } else if (TextUtils.equals(s, "camera_panel_info")) {
            ActivityRouterUtils.start(context, bundle, i, CameraInfoActivity.class);
        } else if (TextUtils.equals(s, "camera_time_zone_select")) {
            ActivityRouterUtils.start(context, bundle, i, CameraTimeZoneSelectActivity.class);
        } else if (TextUtils.equals(s, "camera_base_setting")) {
            // The key name and the class name differ here: "camera_base_setting" opens
            // CameraFunctionActivity.
            ActivityRouterUtils.start(context, bundle, i, CameraFunctionActivity.class);
        } else if (TextUtils.equals(s, "camera_ir_night_vision")) {
            // Two similar keys reach two different screens: "camera_ir_night_vision" opens
            // CameraNightModeActivity, while "camera_night_version_mode" further down opens
            // CameraNightVisionModeActivity; the spelling must match exactly.
            ActivityRouterUtils.start(context, bundle, i, CameraNightModeActivity.class);
        }else if (TextUtils.equals(s, "camera_motion_sensitivity")) {
            ActivityRouterUtils.start(context, bundle, i, CameraMotionSensitivityActivity.class);
        }else if (TextUtils.equals(s, "camera_talk_mode")) {
            ActivityRouterUtils.start(context, bundle, i, CameraTalkModeActivity.class);
        }else if (TextUtils.equals(s, "camera_night_version_mode")) {
            ActivityRouterUtils.start(context, bundle, i, CameraNightVisionModeActivity.class);
        }else if (TextUtils.equals(s, "camera_display_adjust")) {
            ActivityRouterUtils.start(context, bundle, i, CameraDisplayAdjustActivity.class);
        }else if (TextUtils.equals(s, "camera_volume_adjust")) {
            ActivityRouterUtils.start(context, bundle, i, CameraVoiceVolumeAdjustActivity.class);
        }else if (TextUtils.equals(s, "camera_work_mode")) {
            ActivityRouterUtils.start(context, bundle, i, CameraWorkModeActivity.class);
        }else if (TextUtils.equals(s, "camera_private_zone")) {
            ActivityRouterUtils.start(context, bundle, i, CameraPrivacyZoneActivity.class);
        }else if (TextUtils.equals(s, "camera_pir")) {
            // "camera_pir" opens CameraPIRActivity; the separate key "camera_pir_sensitivity"
            // below opens a different class, CameraIPCPIRActivity, so the two keys are not
            // interchangeable.
            ActivityRouterUtils.start(context, bundle, i, CameraPIRActivity.class);
        }else if (TextUtils.equals(s, "camera_electric")) {
            ActivityRouterUtils.start(context, bundle, i, CameraElectricActivity.class);
        }else if (TextUtils.equals(s, "camera_bell_settings")) {
            ActivityRouterUtils.start(context, bundle, i, CameraSettingBellChimeActivity.class);
        }else if (TextUtils.equals(s, "camera_siren_adjust")) {
            ActivityRouterUtils.start(context, bundle, i, CameraSirenAdjustActivity.class);
        }else if (TextUtils.equals(s, "camera_video_layout")) {
            ActivityRouterUtils.start(context, bundle, i, CameraVideoLayoutActivity.class);
        }else if (TextUtils.equals(s, "camera_storage")) {
            // "camera_storage" opens the storage card screen.
            ActivityRouterUtils.start(context, bundle, i, CameraStorageCardActivity.class);
        }else if (TextUtils.equals(s, "camera_setting_common_enum")) {
            ActivityRouterUtils.start(context, bundle, i, CameraSettingCommonEnumActivity.class);
        }else if (TextUtils.equals(s, "camera_message_setting")) {
            // The key says message setting while the target class is CameraMsgPushActivity.
            ActivityRouterUtils.start(context, bundle, i, CameraMsgPushActivity.class);
        }else if (TextUtils.equals(s, "camera_collision_alert")) {
            ActivityRouterUtils.start(context, bundle, i, CameraCollisionAlertActivity.class);
        }else if (TextUtils.equals(s, "camera_recording_time")) {
            ActivityRouterUtils.start(context, bundle, i, CameraSingleRecordingTimeActivity.class);
        }else if (TextUtils.equals(s, "camera_park_mode")) {
            ActivityRouterUtils.start(context, bundle, i, CameraParkingModeActivity.class);
        }else if (TextUtils.equals(s, "camera_pir_sensitivity")) {
            ActivityRouterUtils.start(context, bundle, i, CameraIPCPIRActivity.class);
        }else if (TextUtils.equals(s, "camera_onvif")) {
            // "camera_onvif" opens CameraOnVifActivity; the key is lower case and the class uses
            // mixed case.
            ActivityRouterUtils.start(context, bundle, i, CameraOnVifActivity.class);
        }else if (TextUtils.equals(s, "camera_screen_set")) {
            ActivityRouterUtils.start(context, bundle, i, ScreenSettingActivity.class);
        }else if (TextUtils.equals(s, "camera_ringtone_set")) {
            ActivityRouterUtils.start(context, bundle, i, RingToneSettingActivity.class);
        }else if (TextUtils.equals(s, "camera_gateway")) {
            // "camera_gateway" opens CameraIPCGateWayActivity.
            ActivityRouterUtils.start(context, bundle, i, CameraIPCGateWayActivity.class);
        }else if (TextUtils.equals(s, "camera_record_switch")) {
            // "camera_record_switch" opens CameraRecordSettingActivity.
            ActivityRouterUtils.start(context, bundle, i, CameraRecordSettingActivity.class);
        }else if (TextUtils.equals(s, "ipc_station_detection_alarm")) {
            // The last two keys start with "ipc_station_" rather than "camera_"; callers must pass
            // them with that prefix.
            ActivityRouterUtils.start(context, bundle, i, CameraStationDetectionActivity.class);
        }else if (TextUtils.equals(s, "ipc_station_doorbell_set")) {
            ActivityRouterUtils.start(context, bundle, i, CameraStationDoorbellSetActivity.class);
        }
    }
}

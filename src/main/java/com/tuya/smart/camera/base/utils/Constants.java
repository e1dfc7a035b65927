/*
 * Shared constants for the camera module: intent extra keys, route names for camera pages, request
 * and result codes, theme and panel ids, and preference file names. A few helpers sit alongside
 * them. They reduce a battery reading to a display step, look up a country code from the SIM's
 * country in a resource table, and format a temperature as Celsius or Fahrenheit depending on that
 * code.
 */
package com.tuya.smart.camera.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.CountryArrayRes;

public final class Constants {

    private Constants() {
    }

    public static final String INTENT_MODE = "intent_mode";
    public static final String INTENT_MODE_DEV = "dev";
    public static final String INTENT_DEVID = "intent_devid";

    //传递到摄像机界面的字段变量：
    public static final String EXTRA_URI = "Uri";
    public static final String MODE_AP_SUPPORT = "mode_ap_support";
    public static final String EXTRA_DOORLOCK = "doorlock";

    /**
     * "cameraPanel" and ACTIVITY_CAMERA_PANEL's "camera_panel" are different strings and so
     * different routes.
     */
    public static final String ACTIVITY_IPC_PANEL = "cameraPanel";

    /** The camera's settings, storage and cloud pages that a panel may open by its route (the module table's hosts). */
    public static final List<String> IPC_SETTINGS_ROUTERS = Collections.unmodifiableList(Arrays.asList(
            "camera_panel_more", "camera_motion_monitor", "camera_panel_info", "camera_time_zone_select",
            "camera_base_setting", "camera_ir_night_vision", "camera_motion_sensitivity", "camera_talk_mode",
            "camera_night_version_mode", "camera_display_adjust", "camera_volume_adjust", "camera_work_mode",
            "camera_private_zone", "camera_pir", "camera_electric", "camera_bell_settings", "camera_siren_adjust",
            "camera_video_layout", "camera_storage", "camera_setting_common_enum", "camera_message_setting",
            "camera_collision_alert", "camera_recording_time", "camera_park_mode", "camera_pir_sensitivity",
            "camera_onvif", "camera_screen_set", "camera_ringtone_set", "camera_gateway", "camera_record_switch",
            "camera_playback_panel", "camera_cloud_panel"));

    /**
     * 跳转activity请求码
     */
    public static final int REQUEST_ACTIVITY_WIFI_CONNECT = 30003;

    public static final String IPC_CONFIG_DATA = "ipc_config";

    public static final String ACTIVITY_ADD_FEEDBACK = "helpCenter";
    public static final String ACTIVITY_MANUAL_SMART = "devManualAndSmart";


    public static final String ACTIVITY_CAMERA_PANEL = "camera_panel";
    public static final String ACTIVITY_CAMERA_PANEL_2 = "camera_panel_2";

    public static final String ACTIVITY_CAMERA_VIDEO_PANEL = "camera_video_panel";
    public static final String ACTIVITY_CAMERA_MULTI_PANEL = "camera_mutli_panel";
    public static final String ACTIVITY_CAMERA_PANEL_3 = "ipc_camera_panel_3";

    public static final String ACTIVITY_DOORBELL_CAMERA_PANEL = "doorbell_camera_panel";

    /**
     * 新版面板
     */
    public static final int NEW_PANEL_VERSION = 2;
    /**
     * 旧版面板
     */
    public static final int OLD_PANEL_VERSION = 1;

    /**
     * Read by CameraUIThemeUtils, where white is the starting fallback, and by
     * CameraSettingThemeUtils, which maps "1" to this value and "0" to BLACK_THEME_ID.
     */
    public static final int WHITE_THEME_ID = 2;

    /**
     * Equal in value to OLD_PANEL_VERSION, just as WHITE_THEME_ID equals NEW_PANEL_VERSION, so a
     * panel id passed where a theme id is expected goes unnoticed.
     */
    public static final int BLACK_THEME_ID = 1;

    public static final String IPC_DEV_TIME_ZONE = "ipc_dev_time_zone";

    public static final String ACTIVITY_CAMERA_VIDEO_VIEW = "camera_video_view";

    public static final String ACTIVITY_RN_CAMERA_PANEL = "rn_camera_panel";
    public static final String ACTIVITY_TOCO_CAMERA_PANEL = "toco_camera_panel";

    public static final String ACTIVITY_OLD_FIRWAREINFO_PANEL = "old_firmwareinfo";
    public static final String ACTIVITY_CAMERA_OLD_PANELMORE = "camera_old_panel_more";

    public static final String ACTIVITY_DEV_SHARE_EDIT = "dev_share_edit";
    /**
     * The same literals are repeated in IPC_SETTINGS_ROUTERS; changing a value here does not
     * change the list, so both must be edited together.
     */
    public static final String ACTIVITY_CAMERA_PANELMORE = "camera_panel_more";
    public static final String ACTIVITY_CAMERA_INFO = "camera_panel_info";
    public static final String ACTIVITY_CAMERA_SCREEN_SET = "camera_screen_set";
    public static final String ACTIVITY_CAMERA_MESSAGE_CENTER_PANEL = "camera_message_panel";
    public static final String ACTIVITY_CAMERA_RECORD = "camera_record_switch";
    public static final String ACTIVITY_CAMERA_RECORDING_TIME = "camera_recording_time";
    public static final String ACTIVITY_CAMERA_ELECTRIC = "camera_electric";
    public static final String ACTIVITY_CAMERA_DETECTION_ALARM = "ipc_station_detection_alarm";
    public static final String ACTIVITY_CAMERA_DOORBELL_SET = "ipc_station_doorbell_set";
    public static final String ACTIVITY_CAMERA_PLAYBACK = "camera_playback_panel";
    public static final String ACTIVITY_CAMERA_NVR_PLAYBACK_PANEL = "camera_nvr_playback_panel";
    public static final String ACTIVITY_CAMERA_CLOUD_PANEL = "camera_cloud_panel";
    public static final String ACTIVITY_CAMERA_BASE_SETTING = "camera_base_setting";
    public static final String ACTIVITY_CAMERA_MEDIA_PANEL = "msg_media_play";
    public static final String ACTIVITY_DOORBELL_CAMERA_PLAYBACK_PANEL = "doorbell_camera_playback_panel";
    public static final String ACTIVITY_IPC_ROUTE = "ipcroute";
    public static final String ACTIVITY_DOORBELL_REMOTE_UNLOCK = "ipc_doorbell_remote_unlock";
    public static final String ACTIVITY_CAMERA_VIDEO_CALL = "videoCall";
    public static final String ACTIVITY_CAMERA_ACTION = "camera_action";
    public static final String ACTIVITY_CAMERA_ACTION_DOORBELL = "camera_action_doorbell";

    public static final String ACTIVITY_CAMERA_TALK_MODE = "camera_talk_mode";
    public static final String ACTIVITY_CAMERA_WORK_MODE = "camera_work_mode";
    public static final String ACTIVITY_CAMERA_WIFI_SWITCH = "camera_wifi_switch";
    public static final String ACTIVITY_CAMERA_CLOUD_DISK = "camera_cloud_disk";
    public static final String ACTIVITY_CAMERA_BELL_SETTINGS = "camera_bell_settings";
    public static final String ACTIVITY_CAMERA_SETTING_COMMON_ENUM = "camera_setting_common_enum";
    public static final String ACTIVITY_CAMERA_DISPLAY_ADJUST = "camera_display_adjust";
    public static final String ACTIVITY_CAMERA_RINGTONE_SET = "camera_ringtone_set";
    public static final String ACTIVITY_CAMERA_PRIVATE_ZONE = "camera_private_zone";
    public static final String ACTIVITY_CAMERA_VOLUME_ADJUST = "camera_volume_adjust";
    public static final String ACTIVITY_CAMERA_PARK_MODE = "camera_park_mode";
    public static final String ACTIVITY_CAMERA_IR_NIGHT_VISION = "camera_ir_night_vision";
    public static final String ACTIVITY_CAMERA_MOTION_SENSITIVITY = "camera_motion_sensitivity";
    public static final String ACTIVITY_CAMERA_PIR = "camera_pir";
    public static final String ACTIVITY_CAMERA_PIR_SENSITIVITY = "camera_pir_sensitivity";
    public static final String ACTIVITY_CAMERA_FACE_RECOGNITION = "camera_face_recognition";
    public static final String ACTIVITY_CAMERA_AUDIO_PANEL = "camera_audio_panel";
    public static final String ACTIVITY_CAMERA_PRESET_POINT = "camera_preset_point";
    public static final String ACTIVITY_CAMERA_DOOR_BELL = "camera_door_bell";
    public static final String ACTIVITY_CAMERA_ONVIF = "camera_onvif";
    public static final String ACTIVITY_CAMERA_MJPEG_PANEL = "camera_mjpeg_panel";
    public static final String ACTIVITY_CAMERA_STORAGE = "camera_storage";
    public static final String ACTIVITY_CAMERA_MOTION_MONITOR = "camera_motion_monitor";

    public static final String ACTIVITY_CAMERA_OLD_MOTION_MONITOR = "camera_old_motion_monitor";

    public static final String ACTIVITY_CAMERA_PHOTO_PANEL = "camera_photo_panel";

    /**
     * 摄像机主界面抽象的跳转
     */
    public static final String ACTIVITY_CAMERA_GATEWAY = "camera_gateway";


    /**
     * 摄像机主界面更改摄像机图标
     */
    public static final String ACTIVITY_CAMERA_ICON = "dev_base_info";

    /**
     * 描述：AP 模式界面跳转
     */
    public static final String ACTIVITY_CAMERA_AP = "camera_ap_panel";


    public static final String ACTIVITY_CAMERA_MESSAGE_PUSH = "camera_message_setting";
    public static final String ACTIVITY_CAMERA_TIME_ZONE_SELECT = "camera_time_zone_select";
    public static final String ACTIVITY_CAMERA_PHOTOS = "camera_photos";
    public static final String ACTIVITY_IPC_BASE_STATION = "ipc_base_station";
    public static final String ACTIVITY_IPC_BASE_STATION_STORAGE = "ipc_base_station_storage";
    public static final String ACTIVITY_AUTO_TEST_CAMERA_PANEL = "auto_test_camera_panel";

    public static final String ACTIVITY_DRIVING_RECORDER_ALBUM = "ipc_driving_recorder_album";
    public static final String ACTIVITY_IPC_ALBUM = "activity_ipc_album";
    public static final String ACTIVITY_CAMERA_NIGHT_VERSION_MODE = "camera_night_version_mode";
    public static final String ACTIVITY_CAMERA_COLLISION_ALERT = "camera_collision_alert";
    public static final String ACTIVITY_CAMERA_VIDEO_LAYOUT = "camera_video_layout";
    public static final String ACTIVITY_CAMERA_SIREN_ADJUST = "camera_siren_adjust";

    public static final String AC_DOORBELL_START_TIME = "doorbell_start_time";

    /**
     * SPU_CAMERA_PANEL_GUIDE_KEY 摄像机引导页面
     */
    public static final String SPU_CAMERA_PANEL_GUIDE = "CameraPanelActivity_tip";
    public static final String SPU_CAMERA_PANEL_GUIDE_KEY = "isFirst";

    public static final String EXTRA_CAMERA_TYPE = "extra_camera_type";

    public static final int SELECTED_WRONG_YEAR = -3;

    /**
     * 1 单方通话；2 双方对讲
     */
    public static final int SINGLE_SPEAK = 1;
    public static final int DOUBLE_SPEAK = 2;
    public static final int DOORBELL_RING_TIMEOUT = 25 * 1000;

    public static final String EXTRA_FROM_NOTIFICATION_CLICK = "extra_from_Notification_click";
    public static final String EXTRA_HAS_FORMART_SDCARD = "extra_has_formart_sdcard";

    public static final String DUPLEX_MARK = "duplex";
    public static final String PANEL_SHOW_MODE = "panel_show_mode";
    public static final String PANEL_SHOW_RENDER_MODE = "panel_show_render_mode";

    /**
     * Cloud status as strings, separate from CloudUtils' integer service codes such as
     * SERVES_RUNNING.
     */
    public static final String CLOUD_RUNNING = "running";
    public static final String CLOUD_EXPIRE = "expire";
    public static final String CLOUD_CREATE = "create";
    public static final String CLOUD_RELEASE = "release";

    /**
     * Together with ASPECT_RATIO_DENO this gives 9:16; dividing the two as ints yields 0, so the
     * ratio must be computed in floating point.
     */
    public static final int ASPECT_RATIO_ELEMENT = 9;
    public static final int ASPECT_RATIO_DENO = 16;

    public static final int DISMISS_CLOUD_TIP_DELAY_TIME = 6000;

    /**
     * Three distinct states, 0, 1 and 2, written in hex.
     */
    public static final int BT_STATUS_UNENABLE = 0x0;
    public static final int BT_STATUS_NORMAL = 0x1;
    public static final int BT_STATUS_SELECTED = 0x2;


    /**
     * 0:成功， 1:错误， 2:警告
     */
    public static final int TIP_SUCCESS = 0;
    public static final int TIP_ERROR = 1;
    public static final int TIP_ALARM = 2;

    /**
     * 更改IPC摄像机结果码
     */
    public static final int RESULT_UPGRADE_SUCC = 11100;
    public static final int RESULT_REMOVE_DEVICE = 11102;
    public static final int RESULT_RESTART_DEVICE = 11103;

    public static final int CAMERA_CLOUD_POINT_EDIT_NAME_LIMIT = 10;

    /**
     * 摄氏度转华氏度
     */
    private static final float TEMPERATURE_RATIO = 1.8f;
    /**
     * Added after scaling by TEMPERATURE_RATIO: 25 degrees Celsius gives 25 × 1.8 + 32 = 77.
     */
    private static final int TEMPERATURE_DIFF = 32;

    /**
     * 所有配置文件存放到该文件中
     */
    public static final String CAMERA_CONFIG = "camera_config";

    /**
     * Reduces a reading to a multiple of 10, with 5 as a floor: subtract 1, divide by 10, round
     * half up, multiply back. For example, 100 gives 9.9, rounded to 10, shown as 100; 15 gives
     * 1.4, shown as 10; 6 gives 0.5, rounded to 1, shown as 10; 5 gives 0.4, rounded to 0, so 5 is
     * returned. 0 and negatives also return 5, and there is no upper cap, so 150 gives 150.
     */
    public static int displayElectircValue(int electric) {
        int result = Math.round((((float) electric - 1) / 10));
        if (result < 1) {
            return 5;
        }
        return result * 10;
    }

    /**
     * Returns the first field of the first row whose second field matches the SIM country code, or
     * "" when no row matches.
     */
    private static String getCountryZipCode(Context context) {
        String CountryZipCode = "";
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Upper-cased before comparing, so table entries must be upper case to match; an empty SIM
        // code matches only a row with an empty second field.
        String CountryID = manager.getSimCountryIso().toUpperCase();
        String[] rl = context.getResources().getStringArray(CountryArrayRes.CountryCodes);
        for (int i = 0; i < rl.length; i++) {
            // Each row must contain a comma, or g[1] throws ArrayIndexOutOfBoundsException; only
            // the second field is trimmed, and the first is returned as it stands.
            String[] g = rl[i].split(",");
            if (g[1].trim().equals(CountryID.trim())) {
                CountryZipCode = g[0];
                break;
            }
        }
        return CountryZipCode;
    }

    @SuppressLint("all")
    public static String translateTemperatureUnit(Context mContext, String temperature)  {

        // Null, empty and "0" all show as "--", so a real reading of zero degrees looks the same
        // as no reading.
        if(TextUtils.isEmpty(temperature) || "0".equals(temperature)){
            return "--";
        }
        String zipCode = getCountryZipCode(mContext);
        // Five codes from the table switch the output to Fahrenheit; every other code, including
        // "" when no row matched, keeps Celsius.
        if ("1".equals(zipCode) || "242".equals(zipCode) || "501".equals(zipCode) || "345".equals(zipCode) || "680".equals(zipCode)) {
            // temperature must be an integer string, since parseInt throws NumberFormatException
            // for "21.5". For example, "25" gives 77.0, shown as "77.0℉", and "-18" gives about
            // -0.4, shown as "-.4℉" because the pattern requires no integer digit.
            double fahrenheit = Integer.parseInt(temperature) * TEMPERATURE_RATIO + TEMPERATURE_DIFF;
            return new DecimalFormat("#.0").format(fahrenheit) + "℉";
        }
        // Celsius returns the input string unchanged, only adding the unit sign.
        return temperature + "℃";
    }
}

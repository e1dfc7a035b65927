/*
 * Holds the dp key strings for camera pan-tilt features such as presets, cruise, motion tracking,
 * memory points, direction and zoom control, used to read or send those data points.
 */
package com.tuya.smart.android.camera.sdk.constant;

import androidx.annotation.Keep;

@Keep
public final class PTZDPModel {
    /**
     * Private constructor keeps this constants holder from being instantiated.
     */
    private PTZDPModel() {
    }

    /**
     * 预置点
     */
    public static final String DP_PRESET_POINT = "ipc_preset_set";

    /**
     * 单圈巡航、全景巡航
     */
    public static final String DP_CRUISE_MODE = "cruise_mode";

    /**
     * 定时巡航、24H巡航
     */
    public static final String DP_CRUISE_TIME_MODE = "cruise_time_mode";

    /**
     * 关闭巡航
     */
    public static final String DP_CRUISE_SWITCH = "cruise_switch";

    /**
     * 巡航
     */
    public static final String DP_CRUISE_STATUS = "cruise_status";

    /**
     * 巡航时间
     */
    public static final String DP_CRUISE_TIME = "cruise_time";

    /**
     * 运动追踪
     */
    public static final String DP_MOTION_TRACKING = "motion_tracking";

    public static final String DP_MEMORY_POINT_SET = "memory_point_set";

    /**
     * 方向控制
     */
    public static final String DP_PTZ_CONTROL = "ptz_control";

    /**
     * The stop keys pair with the control keys above, one for direction moves and one for zoom.
     */
    public static final String DP_PTZ_STOP = "ptz_stop";
    public static final String DP_ZOOM_CONTROL = "zoom_control";
    public static final String DP_ZOOM_STOP = "zoom_stop";

}

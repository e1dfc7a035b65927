/*
 * Holds view ids as public static int fields, one per view, read by name from code that finds
 * views.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class IdResources4 {
    private IdResources4() {}

    /**
     * Fields are declared in alphabetical order of name, and their values rise by one per field in
     * that order. Names are kept exactly as they stand, so a name spelled differently is a
     * separate field with its own value. The fields are not final, so they are not compile-time
     * constants and cannot be used as switch case labels.
     */
    public static int bt_chime_finish = 2131408384;
    public static int btn_cancel_low_power_tip = 2131408385;
    public static int btn_cancel_motion_tracking = 2131408386;
    public static int btn_cancel_pir = 2131408387;
    public static int btn_confirm_low_power_tip = 2131408388;
    public static int btn_do_match_ring = 2131408389;
    public static int btn_motion_tracking_close = 2131408390;
    public static int btn_motion_tracking_open = 2131408391;
    public static int cb_digital = 2131408392;
    public static int cb_mechanical = 2131408393;
    public static int cb_without = 2131408394;
    public static int dialog_action_sheet_cancel = 2131408395;
    public static int digital_layout = 2131408396;
    public static int dtv_ring_not_exist = 2131408397;
    public static int iv_add_time = 2131408398;
    public static int iv_camera_back = 2131408399;
    public static int iv_minus_time = 2131408400;
    public static int iv_toco_mute = 2131408401;
    public static int lv_digital = 2131408402;
    public static int lv_mechanical = 2131408403;
    public static int lv_video_loading = 2131408404;
    public static int lv_without = 2131408405;
    public static int machanical_layout = 2131408406;
    public static int np_electric_low_power = 2131408407;
    public static int np_hour = 2131408408;
    public static int np_meridiem = 2131408409;
    public static int np_minute = 2131408410;
    public static int np_pir = 2131408411;
    public static int pager = 2131408412;
    public static int pager_sliding_tab = 2131408413;
    public static int rl_camera_full_top_bar = 2131408414;
    public static int rl_chime_run_time = 2131408415;
    public static int rl_operate_tool_panel = 2131408416;
    public static int rv_ring = 2131408417;
    public static int tb_title_view = 2131408418;
    public static int toco_video_view = 2131408419;
    public static int tv_run_time = 2131408420;
    public static int tv_save = 2131408421;
    public static int tv_wifi_signal = 2131408422;
    public static int without_layout = 2131408423;
}

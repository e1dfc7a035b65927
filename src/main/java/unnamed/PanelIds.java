/*
 * Holds the integer view ids the panel code uses by name, in one holder class with no instances.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class PanelIds {
    /**
     * The private constructor keeps the class from being instantiated, so its fields are only
     * reached statically.
     */
    private PanelIds() {}

    /**
     * The fields are static but not final, so they are not compile-time constants: they are read
     * at run time and cannot serve as switch case labels.
     */
    public static int action_bar_layout = 2131404804;
    /**
     * The fields are sorted by name and their values rise in the same order, each one distinct, so
     * no two names share an id; a new entry keeps both orders.
     */
    public static int btn_check_again = 2131404863;
    public static int camera_ptz_window = 2131404960;
    public static int camera_screen_operate_layout = 2131404965;
    public static int iv_camera_back = 2131405228;
    public static int iv_camera_big_selector = 2131405229;
    public static int iv_camera_mute_preview_screen = 2131405237;
    public static int iv_camera_play_screen = 2131405238;
    public static int iv_camera_speak_screen = 2131405240;
    public static int iv_full_screen = 2131405286;
    public static int iv_icon = 2131405294;
    public static int iv_panel_check_net_result_iv = 2131405338;
    public static int iv_rorate_line = 2131405364;
    public static int lv_video_loading = 2131405501;
    public static int media_layout = 2131405513;
    public static int panel_error_retry = 2131405596;
    public static int rl_camera_controller_tool_bar = 2131405680;
    public static int rl_camera_full_top_bar = 2131405682;
    public static int rl_check_result = 2131405684;
    public static int rl_checking = 2131405685;
    public static int rl_net_state_start = 2131405720;
    public static int rl_panel = 2131405723;
    public static int rv_controller = 2131405767;
    public static int rv_recycler_dev_info = 2131405796;
    public static int rv_recycler_net_check = 2131405803;
    public static int tb_title_view = 2131405923;
    public static int tuya_cameraview = 2131405949;
    public static int tv_delete = 2131406047;
    public static int tv_mac = 2131406132;
    public static int tv_name = 2131406151;
    public static int tv_net_state = 2131406152;
    public static int tv_quality = 2131406186;
    public static int tv_ruler_time = 2131406202;
    public static int tv_wifi_signal = 2131406275;
}

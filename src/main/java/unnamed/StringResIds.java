/*
 * Holds string resource ids as public static int fields for code that passes a string id on. No
 * method reads or checks them, and the private constructor keeps the class from being
 * instantiated.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StringResIds {
    private StringResIds() {}

    /**
     * Same id as cancel in StringRes11 and StringRes12, but not the id of StringResources3's
     * cancel.
     */
    public static int cancel = 2131994699;
    public static int equipment_offline = 2131994754;
    public static int firmware_has_upgrade_title = 2131994796;
    public static int firmware_upgrade_now = 2131994798;
    public static int ipc_alert_siren_dialog = 2131994882;
    public static int ipc_basic_hold_to_talk = 2131994891;
    public static int ipc_basic_record = 2131994894;
    public static int ipc_basic_tap_to_talk = 2131994896;
    public static int ipc_panel_v3_end_talk = 2131994977;
    public static int ipc_panel_v3_recording = 2131994978;
    public static int ipc_single_fisheye_ceiling = 2131995066;
    public static int ipc_single_fisheye_wall = 2131995067;
    public static int new_version_title = 2131995136;
    public static int pps_hd = 2131995169;
    /**
     * pps_not_recording and pps_not_storage hold other ids than the same names in
     * StringResources3, so which class a caller reads decides the string it gets.
     */
    public static int pps_not_recording = 2131995171;
    public static int pps_not_storage = 2131995172;
    public static int pps_standard = 2131995177;
    public static int scene_all_day = 2131995202;
    public static int scene_color = 2131995207;
    public static int scene_day = 2131995211;
    public static int scene_icon = 2131995215;
    public static int scene_night = 2131995222;
    public static int ty_delete_scene_tips = 2131995374;
    public static int ty_scene_name_length_exceed_limit = 2131995549;
    public static int ty_sure_delete_scene = 2131995587;
}

/*
 * Holds string resource ids as static int fields for lookups such as Context.getString or
 * ResourceStringUtils.format. None of them is derived. Many values repeat in other holders, such
 * as cancel, ty_delete, weekday and weekend in ResourceStrings. Those copies are separate fields
 * that only stay equal if each one is edited.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResString {
    private ResString() {}

    /**
     * cancel and ty_cancel are different ids, so using one in place of the other loads a different
     * string resource.
     */
    public static int cancel = 2131994699;
    /**
     * clock_timer_once, everyday, weekday and weekend have the same values as the fields of those
     * names in ResourceIds3.string.
     */
    public static int clock_timer_once = 2131994707;
    public static int equipment_offline = 2131994754;
    public static int everyday = 2131994755;
    public static int finish = 2131994795;
    public static int hs_arm_add_device_tips = 2131994825;
    public static int hs_arm_set_mode_device_tips = 2131994828;
    public static int hs_device_abnormal = 2131994830;
    public static int ipc_album_delete_hint = 2131994881;
    public static int ipc_cloud_delete = 2131994898;
    /**
     * The same id is also held by ResourceStrings.ipc_errmsg_stream_connectfail.
     */
    public static int ipc_errmsg_stream_connectfail = 2131994945;
    public static int ipc_panel_monitor_retry = 2131994973;
    public static int ipc_photo_album_title = 2131994981;
    public static int ipc_sdcard_state_abnormal_tip = 2131995000;
    public static int pps_no_sdcard = 2131995170;
    public static int retry = 2131995193;
    public static int scene_condition_type_and = 2131995208;
    public static int scene_condition_type_or = 2131995209;
    public static int scene_custom_sub = 2131995210;
    /**
     * scene_effective_period_err, scene_custom_sub and scene_valid_time are repeated with equal
     * values in ResourceIds3.string, and changing one copy leaves the other as it was.
     */
    public static int scene_effective_period_err = 2131995213;
    public static int scene_is_deleting = 2131995216;
    public static int scene_is_validating = 2131995217;
    public static int scene_manual_not_support_message = 2131995218;
    public static int scene_maunal_execute_not_add_condition = 2131995219;
    public static int scene_one_click_execute_actions = 2131995225;
    public static int scene_valid_time = 2131995237;
    public static int scene_zigbee_offline = 2131995238;
    public static int select_more = 2131995239;
    public static int ty_cancel = 2131995345;
    public static int ty_delete = 2131995371;
    public static int ty_ez_deselect = 2131995396;
    public static int ty_ez_select_all = 2131995398;
    public static int ty_load_error = 2131995454;
    public static int ty_member_not_operate = 2131995460;
    public static int ty_no_data = 2131995510;
    public static int ty_scene_device_remove_tip = 2131995546;
    public static int ty_scene_goto_set_home_location = 2131995547;
    public static int ty_scene_home_location_set = 2131995548;
    public static int ty_scene_no_home_location = 2131995550;
    public static int weekday = 2131995611;
    public static int weekend = 2131995612;
}

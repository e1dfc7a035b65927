/*
 * Holds string resource ids as one flat list of static int fields, with no nested groups and no
 * logic. Callers pass a field to Context.getString, or to ResourceStringUtils.format, which reads
 * the string and fills its placeholders with String.format. Many values repeat in ResString and
 * ResourceIds2.string. Those copies are independent, so editing one does not change the others.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResourceStrings {
    private ResourceStrings() {}

    public static int cancel = 2131994699;
    public static int clock_timer_once = 2131994707;
    public static int done = 2131994749;
    public static int equipment_offline = 2131994754;
    public static int everyday = 2131994755;
    /**
     * The seven day names, monday to sunday, are separate fields in alphabetical order rather than
     * week order. A list in day order has to name each field itself.
     */
    public static int friday = 2131994802;
    public static int home_add_device = 2131994818;
    public static int ipc_errmsg_device_sleep_tip = 2131994941;
    public static int ipc_errmsg_stream_connect = 2131994944;
    public static int ipc_errmsg_stream_connectfail = 2131994945;
    public static int ipc_multi_view_unsupport_hint = 2131994962;
    public static int ipc_status_stream = 2131995075;
    public static int ipc_status_stream_failed = 2131995076;
    public static int ipc_video_call_retry = 2131995082;
    /**
     * line_notify_url and ty_native_url hold only string ids. The text they resolve to comes from
     * the resource at lookup time, not from these fields.
     */
    public static int line_notify_url = 2131995100;
    public static int message_center_alarm = 2131995118;
    public static int message_dnd_add = 2131995120;
    public static int message_dnd_device = 2131995121;
    public static int message_dnd_select_device = 2131995122;
    public static int monday = 2131995123;
    public static int repeat = 2131995192;
    public static int saturday = 2131995199;
    public static int save = 2131995200;
    /**
     * save and save_success are different ids, and each one loads its own string.
     */
    public static int save_success = 2131995201;
    public static int scene_next_day = 2131995221;
    public static int scene_no_repeat_selected = 2131995223;
    public static int scene_today = 2131995234;
    public static int sunday = 2131995251;
    public static int thursday = 2131995256;
    public static int tuesday = 2131995262;
    public static int tuya_jump_scheme = 2131995263;
    public static int ty_add_new_contact = 2131995327;
    public static int ty_cancel = 2131995345;
    public static int ty_copy = 2131995361;
    public static int ty_delete = 2131995371;
    public static int ty_home_tip_refresh_over = 2131995420;
    public static int ty_line_notify_devices_management = 2131995452;
    public static int ty_line_notify_service = 2131995453;
    public static int ty_make_call = 2131995457;
    public static int ty_message_alarm_dnd_schedule_none = 2131995467;
    public static int ty_message_alarm_dnd_title = 2131995468;
    public static int ty_message_all_device = 2131995469;
    public static int ty_message_all_device_dnd_tip = 2131995470;
    /**
     * If this string has format places, ResourceStringUtils.format fills them in order from its
     * arguments. Passing fewer arguments than there are specifiers makes String.format throw
     * MissingFormatArgumentException.
     */
    public static int ty_message_dnd_device_count_tip = 2131995471;
    public static int ty_message_had_read = 2131995472;
    public static int ty_message_had_read_all = 2131995473;
    public static int ty_message_more_push_setting_title = 2131995474;
    public static int ty_message_push_marketing = 2131981839;
    public static int ty_message_alarm = 2131981840;
    public static int ty_message_family = 2131981841;
    public static int ty_message_notice = 2131981842;
    public static int ty_message_push_title = 2131995475;
    public static int ty_message_sub_device = 2131995476;
    public static int ty_native_url = 2131995496;
    public static int wednesday = 2131995610;
    public static int weekday = 2131995611;
    /**
     * weekday and weekend also appear in ResString and ResourceIds3.string with the same ids, and
     * everyday matches in all three as well.
     */
    public static int weekend = 2131995612;
}

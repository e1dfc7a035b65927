/*
 * Holds the integer ids of twenty resources under their resource names, for code that reads them
 * through these fields. It keeps no other state, and no instance can be made.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class AttrRes {
    private AttrRes() {}

    /**
     * The fields are static but not final, so they are not compile-time constants: readers get the
     * value at run time instead of a copy inlined when compiled. The ids run one apart in
     * declaration order.
     */
    public static int camera_cloud_day_normal_text_color = 2131011585;
    public static int camera_cloud_day_selected_text_color = 2131011586;
    public static int camera_message_center_tab_text_normal_color = 2131011587;
    public static int camera_mute = 2131011588;
    public static int camera_new_pause = 2131011589;
    public static int camera_new_play = 2131011590;
    public static int camera_operate_bg = 2131011591;
    public static int camera_panelmore_item_title_text_color = 2131011592;
    public static int camera_panelmore_record_plan_calendar_bg = 2131011593;
    public static int camera_panelmore_record_plan_calendar_week_bg = 2131011594;
    public static int camera_panelmore_recordplan_calendar_num_textcolor = 2131011595;
    public static int camera_panelmore_recordplan_calendar_time_textcolor = 2131011596;
    public static int camera_panelmore_recordplan_calendar_week_textcolor = 2131011597;
    public static int camera_playback_no_sdcard = 2131011598;
    public static int camera_playback_no_sdcard_nvr = 2131011599;
    public static int camera_record_video = 2131011600;
    public static int camera_snapshot = 2131011601;
    public static int camera_tool_backimage = 2131011602;
    public static int camera_tool_title_color = 2131011603;
    public static int camera_unmute = 2131011604;
}

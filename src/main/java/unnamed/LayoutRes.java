/*
 * Holds layout resource ids as static, non-final ints for layouts of many name groups, listed in
 * name order with values rising alongside.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LayoutRes {
    private LayoutRes() {}

    public static int activity_dev_multi_link2 = 2131601438;
    public static int camera_activity_mutil_panel = 2131601508;
    public static int camera_dialog_electric_low_power_setting = 2131601534;
    public static int camera_display_adjust = 2131601538;
    public static int camera_message_center_class_item = 2131601558;
    public static int camera_newui_more_motion_recycle_item = 2131601573;
    public static int config_fragment_activator = 2131601620;
    public static int dialog_bottom_list = 2131601634;
    public static int homepage_activity_mist_home = 2131601686;
    public static int multi_room_item_layout = 2131601739;
    public static int multi_room_popup_window = 2131601740;
    /**
     * The four net_diagnosis_ ids run from 2131601744 to 2131601747 with no gap, one per layout in
     * name order.
     */
    public static int net_diagnosis_layout_net_diagnosis = 2131601744;
    public static int net_diagnosis_layout_net_diagnosis_going = 2131601745;
    public static int net_diagnosis_layout_net_diagnosis_result = 2131601746;
    public static int net_diagnosis_layout_net_disconnect = 2131601747;
    public static int panel_activity_add_alarm = 2131601761;
    /**
     * panel_activity_alarm and panel_list_device_detail_time hold the same values as the fields of
     * those names in LayoutRes10, so a change to either id must be made in both classes.
     */
    public static int panel_activity_alarm = 2131601763;
    public static int panel_activity_alarm_option = 2131601764;
    public static int panel_activity_choose_link = 2131601765;
    public static int panel_activity_dev_multi_smart = 2131601768;
    public static int panel_activity_dev_sync_control = 2131601770;
    public static int panel_activity_smart_device = 2131601773;
    public static int panel_list_device_detail_time = 2131601781;
    /**
     * panel_list_item_setting at 2131601783 comes two after panel_list_device_detail_time, whose
     * lower neighbour 2131601780 is LayoutRes10.panel_list_choose_clock_day.
     */
    public static int panel_list_item_setting = 2131601783;
    public static int personal_activity_dark_mode = 2131601796;
    public static int playback_bottom_sheet_layout = 2131601835;
    public static int playback_quick_view_layout = 2131601836;
    public static int splash_dialog_privacy_content = 2131601895;
    public static int video_activity_message_vedio = 2131601917;
}

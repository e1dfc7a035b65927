/*
 * Holds layout resource ids as static, non-final ints for several name groups, listed in name
 * order with values rising alongside.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LayoutRes2 {
    private LayoutRes2() {}

    /**
     * activity_line_home_device at 2131601455 is one above
     * LayoutIds.activity_lightning_device_bind, so ids sharing a prefix are spread over several of
     * these classes.
     */
    public static int activity_line_home_device = 2131601455;
    public static int layout_message_header = 2131601708;
    /**
     * The light_scene_ ids run one apart from 2131601709 to 2131601714, right after
     * layout_message_header at 2131601708.
     */
    public static int light_scene_activity_create = 2131601709;
    public static int light_scene_item_device = 2131601710;
    public static int light_scene_layout_attribute_func_panel = 2131601711;
    public static int light_scene_layout_func_panel = 2131601712;
    public static int light_scene_layout_range_panel = 2131601713;
    public static int light_scene_layout_single_slide_panel = 2131601714;
    /**
     * The personal_ ids here step by one from 2131601803 to 2131601806, skip 2131601807, then
     * continue from 2131601808 to 2131601812.
     */
    public static int personal_activity_line_notify = 2131601803;
    public static int personal_activity_line_notify_device = 2131601804;
    public static int personal_activity_message_container = 2131601805;
    public static int personal_activity_message_details = 2131601806;
    public static int personal_activity_no_disturb_more_setting = 2131601808;
    public static int personal_activity_nodisturb = 2131601809;
    public static int personal_activity_nodisturb_device = 2131601810;
    public static int personal_activity_nodisturb_setting = 2131601811;
    public static int personal_activity_nodisturb_switch = 2131601812;
    /**
     * personal_fragment_line_device_empty at 2131601816 follows LayoutRes13's personal_ ids from
     * 2131601813 to 2131601815.
     */
    public static int personal_fragment_line_device_empty = 2131601816;
    public static int personal_fragment_line_device_list = 2131601817;
    public static int personal_fragment_message = 2131601818;
    public static int personal_fragment_message_content = 2131601819;
    public static int personal_item_line_device = 2131601824;
    public static int personal_item_line_push_save_multi_choice = 2131601825;
    public static int personal_item_nodisturb_alarm_list = 2131601826;
    public static int personal_item_nodisturb_mult_choice = 2131601827;
    public static int personal_nodisturb_timer_option = 2131601829;
    /**
     * The scene_lighting_ ids run from 2131601851 to 2131601856, jump to 2131601858, then go on
     * from 2131601860 to 2131601862.
     */
    public static int scene_lighting_activity_scene_create = 2131601851;
    public static int scene_lighting_activity_sort_scene = 2131601852;
    public static int scene_lighting_fragment_white_color_situation = 2131601853;
    public static int scene_lighting_item_header = 2131601854;
    public static int scene_lighting_item_icon_name = 2131601855;
    public static int scene_lighting_item_room_list = 2131601856;
    public static int scene_lighting_layout_step = 2131601858;
    public static int scene_lighting_view_color = 2131601860;
    public static int scene_lighting_view_color_rgbcw = 2131601861;
    public static int scene_lighting_view_white = 2131601862;
    /**
     * widget_ty_dialog, at 2131601929, is both the highest value here and last in name order.
     */
    public static int widget_ty_dialog = 2131601929;
}

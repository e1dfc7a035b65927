/*
 * Holds layout ids, in ascending name and value order, from the same numbering as the LayoutIds
 * classes; panel_activity_choose_link is 2131601765 both here and in LayoutRes, so both fields
 * name one layout.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class Layouts {
    /**
     * The private constructor means the class is never instantiated.
     */
    private Layouts() {}

    /**
     * The fields are static and non-final, so they are read at run time and cannot be case labels
     * in a switch.
     */
    public static int activity_google_bind = 2131601447;
    public static int activity_google_bind_status = 2131601448;
    public static int activity_google_flip = 2131601450;
    public static int activity_scan_device_not_find = 2131601460;
    public static int control_device_list_empty = 2131601631;
    public static int control_device_list_item = 2131601632;
    public static int homepage_item_pop_window_func = 2131601694;
    public static int item_bluescan_bottom = 2131601703;
    public static int item_bluescan_device = 2131601704;
    /**
     * The net_pool_ ids are consecutive, 2131601750 to 2131601755.
     */
    public static int net_pool_activity_standby_net = 2131601750;
    public static int net_pool_dialog_net_set = 2131601751;
    public static int net_pool_dialog_timeout = 2131601752;
    public static int net_pool_recyclerview_item_net = 2131601753;
    public static int net_pool_recyclerview_item_standby_add = 2131601754;
    public static int net_pool_recyclerview_item_standby_net = 2131601755;
    /**
     * The panel_ ids interleave with LayoutRes and LayoutIds5: 2131601765 to 2131601767 are here;
     * 2131601768, 2131601770 and 2131601773 are in LayoutRes; 2131601774 is here; 2131601777 is in
     * LayoutIds5; then 2131601778 is here.
     */
    public static int panel_activity_choose_link = 2131601765;
    public static int panel_activity_dev_link = 2131601766;
    public static int panel_activity_dev_multi_link = 2131601767;
    public static int panel_dev_sync_control_list_item = 2131601774;
    public static int panel_layout_visual_map = 2131601778;
    public static int panel_link_list_header = 2131601779;
    public static int panel_recycle_switch_item = 2131601787;
    public static int panel_recycler_switch_item_dev_menu = 2131601789;
    public static int panel_rl_point_map = 2131601790;
    public static int personal_activity_more_service = 2131601807;
    public static int personal_recycler_item_chosen_servcie = 2131601831;
    public static int ty_security_activity_top_view = 2131601901;
    public static int ty_ui_biz_scene_widget_view_status_icon = 2131601902;
    public static int uipsecs_layout_adaptive_itemview = 2131601903;
    public static int uispces_dialog_loading_full_page = 2131601906;
    public static int uispecs_layout_np_choose_timer = 2131601909;
    public static int vas_setting_activity_change_security_password = 2131601916;
}

/*
 * Holds int ids for menu actions plus one panel edit row. Each is a plain static field that
 * callers read at run time.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class MenuActionId {
    /**
     * The class is only a holder for these values and is never instantiated.
     */
    private MenuActionId() {}

    /**
     * These fields are not final, so they are not compile-time constants and cannot serve as
     * switch case labels. The 26 action_ values run one apart in name order, from this one up to
     * action_unconnect.
     */
    public static int action_accessories_manager = 2131666944;
    public static int action_add_group = 2131666945;
    public static int action_add_shortcut = 2131666946;
    public static int action_cellular_manage = 2131666947;
    public static int action_check_update = 2131666948;
    public static int action_close = 2131666949;
    public static int action_connect_cloud_activation = 2131666950;
    public static int action_dev_info = 2131666951;
    public static int action_dev_network_check = 2131666952;
    public static int action_dev_position = 2131666953;
    public static int action_device_net_info = 2131666954;
    public static int action_evaluate = 2131666955;
    public static int action_feedback = 2131666956;
    public static int action_goto_web = 2131666957;
    public static int action_link = 2131666958;
    public static int action_location_access = 2131666959;
    public static int action_migration = 2131666960;
    public static int action_mutil_switch_link = 2131666961;
    public static int action_recommend_goods = 2131666962;
    public static int action_rename = 2131666963;
    public static int action_resume_factory_reset = 2131666964;
    public static int action_share = 2131666965;
    public static int action_show_control = 2131666966;
    public static int action_smart_and_auto = 2131666967;
    public static int action_sync_control = 2131666968;
    public static int action_unconnect = 2131666969;
    /**
     * This value stands apart from the action_ run, so it is not part of that sequence.
     */
    public static int rl_panel_edit_device_rl = 2131666983;
}

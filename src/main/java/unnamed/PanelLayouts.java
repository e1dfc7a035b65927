package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class PanelLayouts {
    private PanelLayouts() {}

    public static int camera_activity_tycamera_panel = 2131601526;
    public static int camera_layout_control_panel_doorbell = 2131601551;
    public static int fragment_panel_pad = 2131601680;
    public static int manage_accessory_item = 2131601731;
    public static int panel_activity_dev_net_info = 2131601769;
    public static int panel_activity_network_check = 2131601772;
    public static int panel_load_error_view = 2131601784;
    public static int rn_loading_view = 2131601842;
}

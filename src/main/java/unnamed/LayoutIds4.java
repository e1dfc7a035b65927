/*
 * Holds layout resource ids as static, non-final ints, listed in name order with values that rise
 * alongside.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LayoutIds4 {
    private LayoutIds4() {}

    public static int activator_activity_progress = 2131601408;
    public static int activator_activity_qc_config_help = 2131601409;
    public static int activator_activity_reset_device = 2131601410;
    public static int activator_activity_scan_zigbee_gateway = 2131601411;
    public static int activator_activity_wifi_accessory = 2131601412;
    public static int activator_activity_zigbee_gateway_list = 2131601413;
    /**
     * activator_fragment_progress and activator_fragment_reset_device_full are two apart because
     * LayoutIds.activator_fragment_qrcode_camera_layout takes the value between them, so ids of
     * one name group are split across these classes.
     */
    public static int activator_fragment_progress = 2131601416;
    public static int activator_fragment_reset_device_full = 2131601418;
    public static int activator_fragment_reset_device_step = 2131601419;
    public static int activator_fragment_reset_device_step_container = 2131601420;
    /**
     * activator_item_wifi_list_layout is one above LayoutIds.activator_item_gateway, so finding
     * the field for a given layout may mean searching each of these id classes.
     */
    public static int activator_item_wifi_list_layout = 2131601423;
    public static int activator_item_wifi_list_layout2 = 2131601424;
    public static int activator_step_group_progress = 2131601425;
    public static int activator_video_play_view = 2131601426;
    public static int activator_wifi_activity_wifi = 2131601427;
    public static int activator_wifi_activity_wifi_hotspot_tip = 2131601428;
    public static int activator_wifi_activity_wifi_pick = 2131601429;
    public static int activator_wifi_fragment_ap = 2131601430;
    public static int config_step_group_step = 2131601628;
    public static int fragment_apn_info_input = 2131601675;
}

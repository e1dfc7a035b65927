/*
 * Names view ids for the network screens as static int fields. The fields are not final, so code
 * that reads them looks the value up at run time instead of having it inlined as a compile-time
 * constant.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class NetPoolId {
    /**
     * Private so the class is never instantiated; it only groups the fields.
     */
    private NetPoolId() {}

    public static int iv_intensity = 2131405296;
    public static int iv_net = 2131405332;
    public static int ll_dev_current_wifi_wrapper = 2131405438;
    public static int ll_device_net_intensity = 2131405440;
    public static int ll_device_net_wrapper = 2131405441;
    public static int ll_standby_wrapper = 2131405473;
    public static int rl_other = 2131405722;
    public static int rl_phone_wifi_wrapper = 2131405727;
    public static int rv_recycler_device_standby_net = 2131405798;
    public static int tv_content = 2131406036;
    public static int tv_current_phone_tip = 2131406040;
    public static int tv_current_ssid = 2131406041;
    public static int tv_current_tip = 2131406042;
    public static int tv_device_net_intensity = 2131406061;
    public static int tv_device_net_name = 2131406062;
    public static int tv_phone_wifi = 2131406176;
    public static int tv_standby_tip = 2131406235;
    public static int tv_wifi_switch_instructions = 2131406276;
}

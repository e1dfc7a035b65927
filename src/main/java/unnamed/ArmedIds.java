package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ArmedIds {
    private ArmedIds() {}

    public static int action_bar_layout = 2131404804;
    public static int armed_gateway_rv = 2131404840;
    public static int armed_gateway_title_tv = 2131404841;
    public static int fl_container = 2131405151;
    public static int item_arm = 2131405204;
    public static int item_cloud_service = 2131405206;
    public static int item_contact = 2131405207;
    public static int item_service_message = 2131405209;
    public static int rv_content = 2131405766;
    public static int tv_close = 2131406022;
    public static int tv_empty = 2131406078;
    public static int tv_title = 2131406262;
}

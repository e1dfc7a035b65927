package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class UiIds {
    private UiIds() {}

    public static int btn_get_connect = 2131404877;
    public static int cl_root = 2131405019;
    public static int img_close = 2131405196;
    public static int rv_blue_list = 2131405759;
    public static int tv_title = 2131406262;
    public static int view_end = 2131406326;
}

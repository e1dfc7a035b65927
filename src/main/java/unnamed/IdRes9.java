package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class IdRes9 {
    private IdRes9() {}

    public static int about_list = 2131404800;
    public static int action_bar_layout = 2131404804;
    public static int badge_container_setting = 2131404847;
    public static int iv_arrow = 2131405223;
    public static int layout_container = 2131405398;
    public static int recycler_personal_info = 2131405651;
    public static int recycler_phone_num = 2131405652;
    public static int rv_cloud_project = 2131405761;
    public static int tv_menu_scan = 2131406140;
    public static int tv_menu_setting = 2131406141;
}

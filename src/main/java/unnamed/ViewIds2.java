package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ViewIds2 {
    private ViewIds2() {}

    public static int action_bar_layout = 2131404804;
    public static int action_menu_more = 2131404812;
    public static int cl_detail_head = 2131405018;
    public static int iv_recommend_background = 2131405354;
    public static int ll_title = 2131405483;
    public static int rv = 2131405752;
    public static int tv_hot_level = 2131406113;
}

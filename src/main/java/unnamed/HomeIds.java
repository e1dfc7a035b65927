package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class HomeIds {
    private HomeIds() {}

    public static int layout_popview = 2131405399;
    public static int ll_dp = 2131405442;
    public static int tv_func_name = 2131406097;
    public static int tv_func_status = 2131406098;
    public static int tv_icon = 2131406115;
    public static int tycp_func = 2131406290;
}

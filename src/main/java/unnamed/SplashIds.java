package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class SplashIds {
    private SplashIds() {}

    public static int iv_ad_image = 2131405220;
    public static int iv_icon = 2131405294;
    public static int ll_skip = 2131405471;
    public static int tv_duration_secends = 2131406074;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StringIds3 {
    private StringIds3() {}

    public static int shimmer_animation = 2131995244;
    public static int ty_home_nav_intelligence = 2131995419;
}

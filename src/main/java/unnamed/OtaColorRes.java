package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class OtaColorRes {
    private OtaColorRes() {}

    public static int ty_theme_color_b1_n7 = 2131142720;
}

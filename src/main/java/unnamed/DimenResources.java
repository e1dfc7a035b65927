package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class DimenResources {
    private DimenResources() {}

    public static int dp_1 = 2131211520;
    public static int dp_16 = 2131211521;
    public static int dp_18 = 2131211522;
    public static int dp_32 = 2131211523;
    public static int dp_54 = 2131211524;
    public static int dp_72 = 2131211525;
    public static int dp_9 = 2131211526;
    public static int toolbar_height = 2131211527;
    public static int ty_theme_dimen_p4 = 2131211528;
    public static int ty_theme_dimen_t10 = 2131211529;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class DimenIds {
    private DimenIds() {}

    public static int dp_1 = 2131208195;
    public static int dp_14 = 2131208202;
    public static int dp_150 = 2131208203;
    public static int dp_22 = 2131208208;
    public static int dp_375 = 2131208218;
    public static int dp_8 = 2131208227;
    public static int ts_16 = 2131208239;
    public static int ty_theme_dimen_c3_2 = 2131208246;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class DimenRes4 {
    private DimenRes4() {}

    public static int dp_24 = 2131208210;
    public static int mg_68 = 2131208234;
    public static int ty_theme_dimen_p3 = 2131208247;
}

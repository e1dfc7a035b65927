package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class UiSpecsColor {
    private UiSpecsColor() {}

    public static int ty_theme_color_m1_n1 = 2131142741;
}

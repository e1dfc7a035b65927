package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ThemeRes {
    private ThemeRes() {}

    public static int oldCameraTheme = 2131995144;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class SplashLayouts {
    private SplashLayouts() {}

    public static int activity_splash = 2131601462;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class BiometricColors {
    private BiometricColors() {}

    public static int ty_theme_color_m2 = 2131142742;
}

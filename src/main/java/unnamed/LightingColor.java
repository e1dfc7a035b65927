package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LightingColor {
    private LightingColor() {}

    public static int uispecs_lighting_app_bg_color = 2131142747;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LightingAnimRes {
    private LightingAnimRes() {}

    public static int light_panel_close = 2130814995;
    public static int light_panel_open = 2130814996;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class MenuResources {
    private MenuResources() {}

    public static int panel_toolbar_h5_panel = 2131651840;
    public static int camera_menu_toolbar = 2131639552;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class MenuResIds {
    private MenuResIds() {}

    public static int camera_panel_menu = 2131666974;
}

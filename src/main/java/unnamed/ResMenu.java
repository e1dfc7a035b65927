package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResMenu {
    private ResMenu() {}

    public static int camera_localvideo_menu_toolbar = 2131666971;
}

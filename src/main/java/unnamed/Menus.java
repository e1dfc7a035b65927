package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class Menus {
    private Menus() {}

    public static int toolbar_top_save_done = 2131666986;
}

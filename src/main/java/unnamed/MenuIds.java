package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class MenuIds {
    private MenuIds() {}

    public static int hy_menu_config = 2131666980;
}

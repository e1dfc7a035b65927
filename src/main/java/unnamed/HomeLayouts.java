package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class HomeLayouts {
    private HomeLayouts() {}

    public static int homepage_item_dev_na_func = 2131601693;
    public static int homepage_pop_window_func = 2131601695;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class UiLayouts {
    private UiLayouts() {}

    public static int activator_find_blue_dialog = 2131601414;
    public static int autoscan_fragment = 2131601475;
}

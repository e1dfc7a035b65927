package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LayoutIds6 {
    private LayoutIds6() {}

    public static int fragment_tab_smart_root = 2131601682;
}

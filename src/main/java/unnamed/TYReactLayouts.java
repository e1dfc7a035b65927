package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class TYReactLayouts {
    private TYReactLayouts() {}

    public static int fragment_rn_container = 2131601681;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class NetPoolLayout {
    private NetPoolLayout() {}

    public static int net_pool_activity_deveice_info = 2131601748;
    public static int net_pool_activity_net_info = 2131601749;
}

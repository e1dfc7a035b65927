package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LayoutRes5 {
    private LayoutRes5() {}

    public static int config_activity_activator = 2131601610;
    public static int config_fragment_activator_list = 2131601621;
}

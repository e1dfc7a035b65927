package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class BluemeshId {
    private BluemeshId() {}

    public static int action_bar_layout = 2131404804;
    public static int tv_help = 2131406112;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class PanelColors {
    private PanelColors() {}

    public static int panel_check_net_failure_tool_bar = 2131142696;
    public static int panel_check_net_toobar = 2131142697;
    public static int white = 2131142756;
}

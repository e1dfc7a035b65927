package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LayoutIds5 {
    private LayoutIds5() {}

    public static int panel_layout_laser_map = 2131601777;
}

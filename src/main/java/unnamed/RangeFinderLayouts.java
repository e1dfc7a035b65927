package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class RangeFinderLayouts {
    private RangeFinderLayouts() {}

    public static int activity_draw_view_main = 2131601443;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class TYReactIds {
    private TYReactIds() {}

    public static int ty_fragment_react_root = 2131406286;
    public static int ty_fragment_reactroot = 2131406287;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StyleRes1 {
    private StyleRes1() {}

    public static int dialogBottomAnimation = 2132060165;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResStyle {
    private ResStyle() {}

    public static int FullDialog = 2132060162;
}

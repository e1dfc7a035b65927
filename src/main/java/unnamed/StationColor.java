package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StationColor {
    private StationColor() {}

    public static int red = 2131142702;
}

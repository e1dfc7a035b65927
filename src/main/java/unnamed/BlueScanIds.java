package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class BlueScanIds {
    private BlueScanIds() {}

    public static int tvDeviceStateDesc = 2131405962;
}

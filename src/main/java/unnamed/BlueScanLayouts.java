package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class BlueScanLayouts {
    private BlueScanLayouts() {}

    public static int fragment_bluescan_device_not_find = 2131601677;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ActivatorBoolRes {
    private ActivatorBoolRes() {}

    public static int is_ap_scan_ble_enable = 2131077123;
}

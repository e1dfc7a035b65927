package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LayoutRes8 {
    private LayoutRes8() {}

    public static int homepage_classic_sensor_status = 2131601688;
    public static int homepage_device_management_activity = 2131601689;
    public static int homepage_device_management_fragment = 2131601690;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class DeviceListLayouts {
    private DeviceListLayouts() {}

    public static int activity_device_config_guide_second = 2131601439;
    public static int config_fragment_device_config_guide = 2131601622;
}

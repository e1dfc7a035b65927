package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ActivatorLayouts {
    private ActivatorLayouts() {}

    public static int activity_new_activator_failure = 2131601458;
    public static int config_activity_device_gateway_choose = 2131601614;
    public static int scan_config_find_device_adapter_layout = 2131601843;
    public static int scan_config_find_devs_list_layout = 2131601844;
}

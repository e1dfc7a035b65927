package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StringRes3 {
    private StringRes3() {}

    public static int config_sub_device_help_list_title = 2131994733;
}

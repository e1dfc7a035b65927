package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class OtaLayoutRes {
    private OtaLayoutRes() {}

    public static int ota_activity_device_ota_list = 2131601759;
    public static int ota_include_retry_layout = 2131601760;
}

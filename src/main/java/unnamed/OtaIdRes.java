package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class OtaIdRes {
    private OtaIdRes() {}

    public static int ota_btn_reload = 2131405588;
    public static int ota_device_list = 2131405589;
    public static int ota_device_list_container = 2131405590;
    public static int ota_view_stub = 2131405591;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class OtaStringRes {
    private OtaStringRes() {}

    public static int ty_confirm = 2131995355;
    public static int ty_device_upgrade_list_already_latest = 2131995386;
    public static int ty_device_upgrade_title = 2131995387;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class FirmwareStringResources {
    private FirmwareStringResources() {}

    public static int action_tips_exit_hint = 2131998208;
    public static int app_name = 2131998209;
    public static int cancel = 2131998210;
    public static int firmware_has_upgrade_title = 2131998211;
    public static int firmware_no_update_title = 2131998212;
    public static int firmware_upgrade_now = 2131998213;
}

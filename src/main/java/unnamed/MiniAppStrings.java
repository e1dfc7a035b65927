package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class MiniAppStrings {
    private MiniAppStrings() {}

    public static int cancel_tip = 2131994700;
    public static int gzl_alert_error_device_id = 2131994815;
}

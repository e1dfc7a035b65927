package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StationString {
    private StationString() {}

    public static int ipc_alert_siren_dialog = 2131994882;
}

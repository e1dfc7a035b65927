package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StationId {
    private StationId() {}

    public static int action_setting = 2131404816;
    public static int action_state = 2131404817;
    public static int multi_ll = 2131405556;
    public static int offline_tip = 2131405585;
    public static int station_list = 2131405901;
    public static int station_refresh_layout = 2131405903;
}

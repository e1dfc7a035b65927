package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StationLayout {
    private StationLayout() {}

    public static int camera_activity_station_list = 2131601521;
}

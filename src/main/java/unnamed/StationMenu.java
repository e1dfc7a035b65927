package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StationMenu {
    private StationMenu() {}

    public static int camera_station_menu = 2131666977;
}

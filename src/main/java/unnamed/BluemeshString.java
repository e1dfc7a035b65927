package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class BluemeshString {
    private BluemeshString() {}

    public static int ty_mesh_ble_open_help = 2131995465;
    public static int ty_mesh_ble_user_help_title = 2131995466;
}

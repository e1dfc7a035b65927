package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class PanelErrorRes {
    private PanelErrorRes() {}

    public static int device_not_exist = 2131994747;
    public static int loading_failed = 2132014596;
}

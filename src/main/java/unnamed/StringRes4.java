package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StringRes4 {
    private StringRes4() {}

    public static int ty_activator_wifichannel_description = 2131995324;
    public static int ty_choose_device_tip = 2131995348;
}

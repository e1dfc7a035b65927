package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResLayout {
    private ResLayout() {}

    public static int activity_device_local_album = 2131601441;
    public static int armed_ui_fragment_armed = 2131601474;
    public static int scene_dialog_effective_period = 2131601847;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class PickerStyles {
    private PickerStyles() {}

    public static int dialog_alert = 2132060166;
    public static int dialog_style = 2132060167;
}

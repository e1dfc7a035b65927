package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StyleResources {
    private StyleResources() {}

    public static int chimeTransparent = 2132040450;
    public static int protection_alert_dialog_style = 2132060169;
}

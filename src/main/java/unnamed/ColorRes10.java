package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ColorRes10 {
    private ColorRes10() {}

    public static int primary_button_bg_color = 2131142701;
}

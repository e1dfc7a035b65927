package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class BlueScanStrings {
    private BlueScanStrings() {}

    public static int ty_activator_reset_guide_text1 = 2131995313;
    public static int ty_activator_reset_guide_text1_link = 2131995314;
}

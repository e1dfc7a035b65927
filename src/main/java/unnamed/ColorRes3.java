package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ColorRes3 {
    private ColorRes3() {}

    public static int ota_progress_end_color = 2131142694;
    public static int ota_progress_start_color = 2131142695;
}

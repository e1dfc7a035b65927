package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LayoutIds3 {
    private LayoutIds3() {}

    public static int camera_activity_local_video = 2131601503;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class CameraLayoutIds {
    private CameraLayoutIds() {}

    public static int camera_activity_out_off_bounds_set = 2131601518;
}

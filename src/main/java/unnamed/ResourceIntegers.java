package unnamed;

/** Integer resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResourceIntegers {
    private ResourceIntegers() {}

    /** The app's id, as the camera's settings send it (ipc.camera.ui.R.integer.a). */
    public static int appId = 2131453952;
}

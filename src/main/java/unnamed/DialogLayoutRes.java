package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class DialogLayoutRes {
    private DialogLayoutRes() {}

    public static int baseDialog = 2131601476;
    public static int default_anim = 2131601633;
    public static int face_delete_affirm_dialog = 2131601637;
    public static int face_detect_dialog = 2131601638;
    public static int newCameraTheme = 2131601757;
    public static int oldCameraTheme = 2131601758;
    public static int permissionDialog = 2131601791;
}

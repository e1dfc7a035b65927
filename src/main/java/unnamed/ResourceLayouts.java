package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResourceLayouts {
    private ResourceLayouts() {}

    public static int camera_homesecurity_newui_error_layout = 2131601545;
    public static int camera_homesecurity_newui_loading_layout = 2131601546;
    public static int camera_homesecurity_newui_wake_up_layout = 2131601547;
}

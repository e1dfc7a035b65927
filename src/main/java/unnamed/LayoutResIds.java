package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LayoutResIds {
    private LayoutResIds() {}

    public static int camera_dialog_recycle_item_text = 2131601536;
    public static int camera_dialog_recycle_view = 2131601537;
    public static int ipc_camera_panel = 2131601698;
    public static int ipc_camera_panel_menu = 2131601699;
    public static int ipc_camera_panel_photo_layout = 2131601700;
    public static int ipc_camera_panel_speak_ripple_view = 2131601701;
    public static int ipc_camera_panel_tab = 2131601702;
}

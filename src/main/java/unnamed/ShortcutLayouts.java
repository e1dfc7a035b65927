package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ShortcutLayouts {
    private ShortcutLayouts() {}

    public static int shortcut_dialog_add_device_shortcut = 2131601893;
}

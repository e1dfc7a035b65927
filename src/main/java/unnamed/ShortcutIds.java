package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ShortcutIds {
    private ShortcutIds() {}

    public static int shortcut_device_iv_icon = 2131405872;
    public static int shortcut_device_tv_label = 2131405873;
}

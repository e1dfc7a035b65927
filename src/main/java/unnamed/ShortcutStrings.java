package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ShortcutStrings {
    private ShortcutStrings() {}

    public static int commonbiz_device_shortcut_create_dialog_negative = 2131994708;
    public static int commonbiz_device_shortcut_create_dialog_positive = 2131994709;
    public static int commonbiz_device_shortcut_create_dialog_title = 2131994710;
    public static int commonbiz_shortcut_create_fail = 2131994711;
    public static int commonbiz_shortcut_create_suc = 2131994712;
    public static int ty_device_shortcut_create_dialog_tip = 2131995385;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ShortcutStringIds {
    private ShortcutStringIds() {}

    public static int ty_shortcut_adddevice = 2131995569;
    public static int ty_shortcut_message = 2131995570;
    public static int ty_shortcut_voice = 2131995571;
}

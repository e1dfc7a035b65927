package unnamed;

/** Resource ids of the app (R form) for the settings rows; the resources are named r_ and the id in hex. */
public final class SettingStrings {
    private SettingStrings() {}

    public static int setting_clear_cache = 2131963136;
    public static int setting_cache_cleared = 2131963137;
}

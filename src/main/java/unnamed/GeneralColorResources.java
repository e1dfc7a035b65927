package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class GeneralColorResources {
    private GeneralColorResources() {}

    public static int ota_ipc_bg_color_dark = 2131146496;
    public static int ota_update_firmware_item_bg_dark = 2131146497;
    public static int ota_update_firmware_text_color1_dark = 2131146498;
    public static int ota_update_firmware_text_color2_dark = 2131146499;
    public static int ota_update_status_bar_night_mode_color = 2131146500;
    public static int white = 2131146501;
}

/*
 * Holds 20 string ids as non-final static int fields, each value one above the previous, read at
 * run time rather than inlined.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class GeneralStringResources {
    /**
     * The class can't be instantiated; only its static fields are used.
     */
    private GeneralStringResources() {}

    /**
     * Confirm and cancel are separate ids from ty_confirm and ty_cancel below, so changing one
     * doesn't change the other.
     */
    public static int Confirm = 2131997952;
    public static int cancel = 2131997953;
    public static int check_firmware_update = 2131997954;
    public static int loading = 2131997955;
    public static int ota_I_know = 2131997956;
    public static int ota_back_to_home_content = 2131997957;
    public static int ota_back_to_home_title = 2131997958;
    public static int ota_update_begin = 2131997959;
    public static int ota_update_confirm_cancel_content = 2131997960;
    public static int ota_update_confirm_cancel_title = 2131997961;
    public static int ota_update_inactivite_warning_txt = 2131997962;
    public static int ota_update_warning = 2131997963;
    public static int ota_update_warning_text_can_control = 2131997964;
    public static int ota_update_warning_txt = 2131997965;
    public static int ty_cancel = 2131997966;
    public static int ty_confirm = 2131997967;
    public static int ty_firmware_auto_upgrade_switch_open_tip = 2131997968;
    public static int ty_ota_ble_back_tip = 2131997969;
    public static int ty_ota_ble_push_content = 2131997970;
    public static int ty_ota_ble_push_title = 2131997971;
}

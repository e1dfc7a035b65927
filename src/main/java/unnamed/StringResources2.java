package unnamed;

/**
 * String ids of the older security pages (R form): each is the id that the home security module's
 * R (com.tuya.smart.homearmed.protection.R) gives the same name.
 */
public final class StringResources2 {
    private StringResources2() {
    }

    public static int hs_security_modes = 2131986195;
    public static int hs_abnormal_device_title = 2131986205;
    public static int hs_notice_when_armed_changing_title = 2131986192;
    public static int hs_notice_when_armed_changing_confirm = 2131986190;
    public static int ty_cancel = 2131986201;
    public static int home_security_mode_delay_seconds = 2131986206;
    // Not in the protection R: the ids that the older security UI's R (com.tuya.security.armde_ui.R)
    // and the speech R give these names.
    public static int home_security_protect_staying = 2132003078;
    public static int home_security_protect_leaving = 2132003075;
    public static int home_security_mode_save = 2132003073;
    public static int network_error = 2132002048;
}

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
}

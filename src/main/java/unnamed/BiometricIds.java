package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class BiometricIds {
    private BiometricIds() {}

    public static int img_biometric_finger = 2131405194;
    public static int tv_biometric_finger_hint = 2131406004;
    public static int tv_biometric_finger_negative = 2131406005;
    public static int tv_biometric_finger_title = 2131406006;
}

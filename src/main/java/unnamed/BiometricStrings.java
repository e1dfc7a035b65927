package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class BiometricStrings {
    private BiometricStrings() {}

    public static int biometric_finger_error_tip = 2131994680;
}

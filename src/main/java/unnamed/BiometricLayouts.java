package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class BiometricLayouts {
    private BiometricLayouts() {}

    public static int layout_biometric_finger_default_dialog = 2131601706;
}

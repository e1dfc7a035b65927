package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class BiometricStyles {
    private BiometricStyles() {}

    public static int BiometricDialog = 2132060160;
}

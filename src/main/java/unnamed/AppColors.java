package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class AppColors {
    private AppColors() {}

    public static int transparent = 2131142708;
    public static int white = 2131142756;
}

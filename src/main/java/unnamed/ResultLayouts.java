package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResultLayouts {
    private ResultLayouts() {}

    public static int config_activity_bind_success = 2131601612;
}

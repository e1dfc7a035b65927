package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class UispecsLayouts {
    private UispecsLayouts() {}

    public static int uispecs_effective_period = 2131601908;
}

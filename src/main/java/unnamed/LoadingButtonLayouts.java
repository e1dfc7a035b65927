package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LoadingButtonLayouts {
    private LoadingButtonLayouts() {}

    public static int uipsecs_loading_button = 2131601905;
}

package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class MenuRes3 {
    private MenuRes3() {}

    public static int sharedevice_toolbar_stencil_config = 2131666984;
}

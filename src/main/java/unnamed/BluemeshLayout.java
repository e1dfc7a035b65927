package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class BluemeshLayout {
    private BluemeshLayout() {}

    public static int bluemesh_include_unenable_use_alarm = 2131601486;
}

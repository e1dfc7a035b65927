package unnamed;

/**
 * The home trigger service's PermissionCallback set, one for the app.
 */
public final class PermissionCallbackRegistry extends ListenerRegistry<PermissionCallback> {
    private static final PermissionCallbackRegistry INSTANCE = new PermissionCallbackRegistry();

    public static PermissionCallbackRegistry getInstance() {
        return INSTANCE;
    }
}

package unnamed;

import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener;

/**
 * The home trigger service's ILifecycleListener set, one for the app.
 */
public final class LifecycleListenerRegistry extends ListenerRegistry<ILifecycleListener> {
    private static final LifecycleListenerRegistry INSTANCE = new LifecycleListenerRegistry();

    public static LifecycleListenerRegistry getInstance() {
        return INSTANCE;
    }
}

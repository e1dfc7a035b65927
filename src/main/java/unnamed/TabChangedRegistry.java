package unnamed;

import com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener;

/**
 * The home trigger service's ITabChangedListener set, one for the app.
 */
public final class TabChangedRegistry extends ListenerRegistry<ITabChangedListener> {
    private static final TabChangedRegistry INSTANCE = new TabChangedRegistry();

    public static TabChangedRegistry getInstance() {
        return INSTANCE;
    }
}

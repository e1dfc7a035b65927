package unnamed;

import android.content.Context;

import com.calverex.smart.api.MicroContext;

/**
 * The application's context for code that has none at hand (the older security library loader, the
 * gateway pick page's window manager): the app's Application, as MicroContext holds it.
 */
public final class ContextHolder {

    private ContextHolder() {
    }

    public static Context getAppContext() {
        return MicroContext.getApplication();
    }

    public static Context getContext() {
        return MicroContext.getApplication();
    }
}

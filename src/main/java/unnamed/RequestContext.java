package unnamed;

import android.content.Context;

/**
 * The context that an older scene data source runs its requests for (SceneLogApp hands it the
 * screen that asked).
 */
public class RequestContext {
    private final Context context;

    public RequestContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}

package unnamed;

import com.calverex.smart.sdk.ThingSdk;

/** Tells the scene lists that a scene was saved or changed (a SceneUpdateEvent that deletes none). */
public final class SceneChangeNotifier {

    private SceneChangeNotifier() {
    }

    public static void notifyChanged() {
        ThingSdk.getEventBus().post(new SceneUpdateEvent(false));
    }
}

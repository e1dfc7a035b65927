package unnamed;

import android.app.Activity;

/** The React Native panel's presenter of a classic mesh group: a group panel with its mesh id. */
public class BlueMeshGroupPresenter extends GroupPresenter {

    public BlueMeshGroupPresenter(Activity activity, String meshId, long groupId) {
        super(activity, meshId, null, groupId);
    }
}

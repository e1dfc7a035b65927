package unnamed;

import android.app.Activity;

/** The React Native panel's presenter of a SIG mesh group: a group panel with its mesh id. */
public class SigMeshGroupPresenter extends GroupPresenter {

    public SigMeshGroupPresenter(Activity activity, String meshId, long groupId) {
        super(activity, meshId, null, groupId);
    }
}

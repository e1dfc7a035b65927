package unnamed;

import android.app.Activity;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.GroupBean;

/** Makes the presenter of a group's panel for a group that the home's data holds; an unknown group gives none. */
public final class GroupPresenterFactory {
    private GroupPresenterFactory() {
    }

    public static GroupPresenter createById(Activity activity, long groupId) {
        GroupBean groupBean = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean == null) {
            return null;
        }
        return new GroupPresenter(activity, groupBean.getMeshId(), null, groupId);
    }

    /** The group id in its text form, as the panels pass it. */
    public static GroupPresenter createByName(Activity activity, String groupId) {
        if (groupId == null) {
            return null;
        }
        try {
            return createById(activity, Long.parseLong(groupId.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

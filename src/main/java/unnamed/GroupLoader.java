/*
 * Looks the group up in the device core cache by id on every call, so isReady reflects the cache
 * at the moment it is asked. Both open methods hand the bean found at that moment, with the stored
 * cacheCancel flag, to the panel caller.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.GroupBean;

/** Waits for a group to reach the device cache, then opens its panel through the caller. */
public class GroupLoader implements PanelLoader {

    private final long groupId;
    private final AbsPanelCallerService caller;
    private final boolean cacheCancel;

    public GroupLoader(long groupId, AbsPanelCallerService caller, boolean cacheCancel) {
        this.groupId = groupId;
        this.caller = caller;
        this.cacheCancel = cacheCancel;
    }

    private GroupBean groupBean() {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
    }

    @Override
    public boolean isReady() {
        return groupBean() != null;
    }

    @Override
    public void openPanel(Activity activity) {
        // Passes whatever the cache holds now, so it relies on isReady having returned true first.
        caller.goPanel(activity, groupBean(), cacheCancel);
    }

    @Override
    public void openPanelWithParams(Activity activity, Bundle bundle) {
        caller.goPanel(activity, groupBean(), cacheCancel, bundle);
    }
}

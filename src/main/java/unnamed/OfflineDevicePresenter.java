/*
 * Collects, once in the constructor, the offline devices of one scene, and gives the dialog that
 * list and its size. The list is not rebuilt later. The view is only used for the help toast, and
 * onDestroy drops it, so later help taps do nothing.
 */
package unnamed;

import android.content.Context;

import com.calverex.smart.scene.business.R;
import com.calverex.smart.scene.execute.DeviceUtil;
import com.calverex.smart.scene.home.offline.ISceneOfflineDeviceListDialogView;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.repository.util.CacheLoaderUtil;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.scene.model.condition.SceneCondition;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The offline devices of one scene: the devices its conditions and actions name that are offline.
 * The scene (given by its id) is looked up among the scene lists held in memory.
 */
public class OfflineDevicePresenter {

    private ISceneOfflineDeviceListDialogView view;
    private final Context context;
    private final List<DeviceBean> offlineDevices = new ArrayList<>();

    public OfflineDevicePresenter(ISceneOfflineDeviceListDialogView view, Context context, String scene) {
        this.view = view;
        this.context = context;
        // A LinkedHashSet drops an entity named twice while keeping first-seen order; for example,
        // conditions on A and B and actions on B and C give A, B, C.
        Set<String> ids = new LinkedHashSet<>();
        for (NormalScene cached : CacheLoaderUtil.INSTANCE.cachedScenes()) {
            if (cached.getId() != null && cached.getId().equals(scene)) {
                if (cached.getConditions() != null) {
                    for (SceneCondition condition : cached.getConditions()) {
                        ids.add(condition.getEntityId());
                    }
                }
                if (cached.getActions() != null) {
                    for (SceneAction action : cached.getActions()) {
                        ids.add(action.getEntityId());
                    }
                }
                // Only the first scene with a matching id is read; with no match the set stays
                // empty and no device is listed.
                break;
            }
        }
        for (String id : ids) {
            // A null entity id is skipped without a lookup, and an id with no known device drops
            // out as null.
            DeviceBean device = id == null ? null : DeviceUtil.INSTANCE.getDeviceBean(id);
            // Only an explicit false counts as offline; a device whose online flag is null or true
            // is left out.
            if (device != null && Boolean.FALSE.equals(device.getIsOnline())) {
                offlineDevices.add(device);
            }
        }
    }

    /**
     * The internal list itself is returned, so a caller that changes it changes the presenter's
     * list.
     */
    public List<DeviceBean> getOfflineDevices() {
        return offlineDevices;
    }

    public int getDeviceCount() {
        return offlineDevices.size();
    }

    /** The help tells why the scene can't reach these devices. */
    public void onHelpClick() {
        if (view != null) {
            view.showToast(context.getString(R.string.scene_device_offline));
        }
    }

    public void onDestroy() {
        view = null;
    }
}

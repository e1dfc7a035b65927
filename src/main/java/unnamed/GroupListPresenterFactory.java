package unnamed;

import android.os.Bundle;

import com.calverex.group_usecase_api.relation.ThingGroupCoreKit;
import com.calverex.smart.group.activity.GroupListActivity;
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter;
import com.calverex.smart.group.mvp.contract.view.IGroupListView;
import com.calverex.smart.group.usecase.GroupCoreManager;
import com.calverex.smart.group.mvp.presenter.MeshGroupListPresenter;
import com.calverex.smart.group.mvp.presenter.MeshLocalGroupListPresenter;
import com.calverex.smart.group.mvp.presenter.SigMeshGroupListPresenter;
import com.calverex.smart.group.mvp.presenter.StandardWifiListPresenter;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Makes the group list's presenter for the route's target: meshLocalGroup (a remote control's local mesh group,
 * from the panel) or group_create, whose device ("extra_dev_id", a new group) or group ("extra_group_id", edited)
 * is a SIG mesh one, a Bluetooth one (single-point or beacon; the group found by its first device) or a Wi-Fi one.
 */
public final class GroupListPresenterFactory {
    private GroupListPresenterFactory() {}

    public static IGroupListPresenter create(String target, Bundle extras, GroupListActivity activity, IGroupListView view) {
        if ("meshLocalGroup".equals(target)) {
            return new MeshLocalGroupListPresenter(activity, view);
        }
        DeviceBean device = extras == null ? null : ThingGroupCoreKit.INSTANCE.getDeviceBean(extras.getString("extra_dev_id"));
        if (device != null && device.isSigMesh()) {
            return new SigMeshGroupListPresenter(activity, view);
        }
        if (extras != null && GroupCoreManager.INSTANCE.isBleGroup(extras.getString("extra_dev_id"), extras.getLong("extra_group_id", -1L))) {
            return new MeshGroupListPresenter(activity, view);
        }
        return new StandardWifiListPresenter(activity, view);
    }
}

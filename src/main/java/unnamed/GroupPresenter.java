/*
 * Builds the launch bundle for a group's panel from the group record and one chosen member device.
 * getPanelBundle looks up the group by id and asks pickDevice for a device. It copies that
 * device's launch fields and data point codes into a GroupLaunchOption, then adds the group's id,
 * name, online flag and data points, plus the mesh id as parentId. The constructor values are
 * fixed, so every call reads the home data afresh.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panel.base.presenter.ThingRCTPanelPresenter;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.tuya.smart.panel.bean.GroupLaunchOption;

import java.util.List;

/**
 * The presenter of a group's panel. The panel starts with the group's name, id and data points,
 * and with the device fields of one of its devices: the given device, else an online member, else
 * the last member.
 */
public class GroupPresenter extends ThingRCTPanelPresenter {
    private final String meshId;
    private final String devId;
    private final long groupId;

    public GroupPresenter(Activity activity, String meshId, String devId, long groupId) {
        super(activity);
        this.meshId = meshId;
        this.devId = devId;
        this.groupId = groupId;
    }

    @Override
    public Bundle getPanelBundle() {
        GroupLaunchOption option = new GroupLaunchOption();
        GroupBean groupBean = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        DeviceBean deviceBean = pickDevice(groupBean);
        // With no device found, the option gets no device fields or dp codes, but the group id
        // below is still set.
        if (deviceBean != null) {
            option.setBaseLaunchOption(deviceBean);
            option.setDpCodes(deviceBean.getDpCodes());
        }
        option.setGroupId(groupId);
        if (groupBean != null) {
            option.setName(groupBean.getName());
            // The online flag comes from the picked device alone; a null or false device flag
            // counts as offline.
            option.isOnline(deviceBean != null && Boolean.TRUE.equals(deviceBean.getIsOnline()));
            if (groupBean.getDps() != null) {
                option.getDevInfo().putBundle("dps", BundleUtil.mapToBundle(groupBean.getDps()));
            }
        }
        // A null or empty mesh id leaves parentId out of the device info.
        if (!TextUtils.isEmpty(meshId)) {
            option.getDevInfo().putString("parentId", meshId);
        }
        return option.getBundle();
    }

    private DeviceBean pickDevice(GroupBean groupBean) {
        // The given device id wins only when the home data knows it; otherwise the search falls
        // through to the group's members.
        if (!TextUtils.isEmpty(devId)) {
            DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            if (bean != null) {
                return bean;
            }
        }
        // If the group bean is missing or has no members, the group device list fetched by id is
        // used instead.
        List<DeviceBean> members = groupBean == null ? null : groupBean.getDeviceBeans();
        if (members == null || members.isEmpty()) {
            members = ThingHomeSdk.getDataInstance().getGroupDeviceList(groupId);
        }
        DeviceBean picked = null;
        if (members != null) {
            for (DeviceBean member : members) {
                if (member == null) {
                    continue;
                }
                // Each non-null member replaces the pick, and the loop stops at the first online
                // one. For example, [offline A, null, offline B] gives B, and [offline A, online
                // B, C] gives B.
                picked = member;
                if (Boolean.TRUE.equals(member.getIsOnline())) {
                    break;
                }
            }
        }
        // This is null when neither list has a non-null member.
        return picked;
    }
}

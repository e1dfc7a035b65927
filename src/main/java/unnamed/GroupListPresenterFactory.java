package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;
import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean;
import com.tuya.smart.group.mvp.contract.view.IGroupListView;
import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the group list's presenter for the route's target. The group is made from a device ("devId"): the
 * home's devices of its product are offered, the device itself already added, and saving creates the group
 * in the cloud through the group plug-in's model, named after the first added device.
 */
public final class GroupListPresenterFactory {
    private GroupListPresenterFactory() {}

    public static IGroupListPresenter create(String target, Bundle extras, Activity activity, IGroupListView view) {
        return new CreatePresenter(extras == null ? null : extras.getString("devId"), activity, view);
    }

    private static final class CreatePresenter implements IGroupListPresenter {
        private final Activity activity;
        private final IGroupListView view;
        private final ITuyaGroupModel model;
        private final long homeId;

        CreatePresenter(String devId, Activity activity, IGroupListView view) {
            this.activity = activity;
            this.view = view;
            this.model = PluginManager.service(ITuyaGroupPlugin.class).newGroupModelInstance();
            AbsRelationService relation = MicroContext.getService(AbsRelationService.class.getName());
            this.homeId = relation == null ? 0 : relation.getCurrentHomeId();
            DeviceBean device = TextUtils.isEmpty(devId) ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            if (device == null) {
                activity.finish();
                return;
            }
            load(device);
        }

        private void load(final DeviceBean device) {
            view.loadStart();
            model.getGroupDeviceList(homeId, 0, device.getProductId(), new ITuyaResultCallback<List<GroupDeviceBean>>() {
                @Override
                public void onSuccess(List<GroupDeviceBean> result) {
                    List<GroupDeviceDetailBean> added = new ArrayList<>();
                    List<GroupDeviceDetailBean> others = new ArrayList<>();
                    for (GroupDeviceBean bean : result) {
                        GroupDeviceDetailBean detail = new GroupDeviceDetailBean();
                        detail.setDeviceBean(bean.getDeviceBean());
                        detail.setProductId(bean.getProductId());
                        detail.setOnline(bean.isOnline());
                        boolean self = TextUtils.equals(device.getDevId(), bean.getDeviceBean().getDevId());
                        detail.setChecked(self);
                        (self ? added : others).add(detail);
                    }
                    activity.runOnUiThread(() -> {
                        view.showGroupDevices(added, others);
                        view.loadFinish();
                    });
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    activity.runOnUiThread(() -> {
                        view.loadFinish();
                        view.showError(errorMessage);
                    });
                }
            });
        }

        @Override
        public void saveGroup() {
            List<GroupDeviceDetailBean> devices = view.getGroupDevices();
            if (devices.isEmpty()) {
                return;
            }
            List<String> devIds = new ArrayList<>();
            for (GroupDeviceDetailBean bean : devices) {
                devIds.add(bean.getDeviceBean().getDevId());
            }
            view.loadStart();
            model.createNewGroup(homeId, null, devices.get(0).getDeviceBean().getName(), devIds,
                    new ITuyaResultCallback<Long>() {
                        @Override
                        public void onSuccess(Long groupId) {
                            activity.runOnUiThread(() -> {
                                view.loadFinish();
                                view.finishActivity();
                            });
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            activity.runOnUiThread(() -> {
                                view.loadFinish();
                                view.showError(errorMessage);
                            });
                        }
                    });
        }

        @Override
        public void onDestroy() {
            model.onDestroy();
        }
    }
}

/*
 * Turns the screen's extras into a GroupBuilder, picks a group model for it, loads device rows
 * into the view, and on confirm hands the checked devices to the model to create the group or save
 * an edit. While the model works, progress shows in a dialog that cannot be cancelled. The builder
 * is shared state: the constructor fills its ids, onConfirm fills its selected devices and name,
 * and the model proxy fills its add and remove lists. The constructor's order matters, because
 * loadDevices calls the model that initGroupModel sets, and an edit's diff relies on that load
 * having recorded the group's devices.
 */
package com.calverex.smart.group.mvp.presenter;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.calverex.group_usecase_api.builder.GroupBuilder;
import com.calverex.group_usecase_api.core.GroupType;
import com.calverex.group_usecase_api.core.model.IGroupModel;
import com.calverex.group_usecase_api.core.model.IProxyGroupModel;
import com.calverex.group_usecase_api.core.result.IGroupResult;
import com.calverex.group_usecase_api.core.result.MeshGroupResult;
import com.calverex.group_usecase_api.core.result.ProcessGroupResult;
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.group.R;
import com.calverex.smart.group.activity.GroupListActivity;
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter;
import com.calverex.smart.group.mvp.contract.view.IGroupListView;
import com.calverex.smart.group.usecase.GroupCoreManager;
import com.calverex.smart.group.utils.DialogUtils;
import com.calverex.smart.group.view.CreateGroupDialogKt;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A Bluetooth mesh group's list: made from a device ("extra_dev_id": the devices of its mesh and vendor are
 * offered, the device checked) or edited ("extra_group_id"). Saving changes the group's devices one by one on the
 * mesh, with the progress shown and the failures listed at the end. The model is made by initGroupModel, which a
 * kind of mesh overrides; a Bluetooth device's group (single-point or beacon) takes the Bluetooth group model.
 */
public class MeshGroupListPresenter extends BasePresenter implements IGroupListPresenter {

    protected final GroupListActivity activity;
    protected final IGroupListView view;
    /**
     * Set by initGroupModel; as built here it is the GroupModelProxy from GroupCoreManager, which
     * onConfirm casts to IProxyGroupModel.
     */
    IGroupModel groupModel;
    GroupBuilder groupBuilder;
    /**
     * True when no "extra_group_id" was passed; it decides which list is loaded, how the title
     * reads and whether confirming creates or saves.
     */
    private final boolean create;

    public MeshGroupListPresenter(GroupListActivity activity, IGroupListView view) {
        this.activity = activity;
        this.view = view;
        Bundle bundle = activity.getIntent().getExtras();
        // -1 marks create mode, and in that mode the group id handed to the builder is 0.
        long groupId = bundle.getLong("extra_group_id", -1L);
        String devId = bundle.getString("extra_dev_id");
        create = groupId == -1L;
        GroupBean group = create ? null : ThingGroupCoreKit.INSTANCE.getGroupBean(groupId);
        DeviceBean device = create ? ThingGroupCoreKit.INSTANCE.getDeviceBean(devId) : null;
        // A missing device or group leaves meshId and category null rather than failing here; both
        // go into the builder as they are.
        String meshId = create ? (device == null ? null : device.getMeshId()) : (group == null ? null : group.getMeshId());
        String category = create ? (device == null ? null : device.getCategory()) : (group == null ? null : group.getCategory());
        groupBuilder = new GroupBuilder.Builder()
                .devId(devId)
                .groupId(create ? 0L : groupId)
                .meshId(meshId)
                .vendorId(category)
                .build();
        // Must come before loadDevices, which calls the model this sets.
        initGroupModel();
        view.updateTitle(activity.getString(create ? com.calverex.smart.base.R.string.u0 : R.string.group_edit_title));
        loadDevices();
    }

    protected void initGroupModel() {
        // GroupCoreManager checks the device groupBuilder.e() first and falls back to the group's
        // first device, so this works in both modes.
        boolean ble = GroupCoreManager.INSTANCE.isBleGroup(groupBuilder.e(), groupBuilder.getGroupId());
        groupModel = GroupCoreManager.INSTANCE.createGroupModel(ble ? GroupType.BLE : GroupType.MESH, groupBuilder);
    }

    private void loadDevices() {
        view.showLoading();
        IThingDataCallback<List<GroupDeviceDetailBean>> callback = new IThingDataCallback<List<GroupDeviceDetailBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceDetailBean> list) {
                activity.runOnUiThread(() -> {
                    List<GroupDeviceDetailBean> checked = new ArrayList<>();
                    List<GroupDeviceDetailBean> unchecked = new ArrayList<>();
                    for (GroupDeviceDetailBean bean : list) {
                        // In create mode the row whose device id equals groupBuilder.e() is
                        // checked before the split, so it lands in the checked list; each list
                        // keeps the order the model returned.
                        if (create && bean.getDeviceBean().getDevId().equals(groupBuilder.e())) {
                            bean.setChecked(true);
                        }
                        (bean.isChecked() ? checked : unchecked).add(bean);
                    }
                    view.updateDeviceList(checked, unchecked);
                    view.hideLoading();
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showError(errorCode, errorMsg);
            }
        };
        // Create mode asks c for the rows a new group may take, edit mode asks d for the group's
        // rows; the proxy records which rows arrive checked.
        if (create) {
            groupModel.c(callback);
        } else {
            groupModel.d(callback);
        }
    }

    @Override
    public void onConfirm() {
        // The checked rows come straight from the view, so a device unchecked on screen drops out
        // of the selection.
        ArrayList<DeviceBean> devices = new ArrayList<>();
        for (GroupDeviceDetailBean bean : view.getCheckedDevices()) {
            devices.add(bean.getDeviceBean());
        }
        groupBuilder.setSelectedDeviceList(devices);
        if (create) {
            // The suggested name uses the first checked device's name, or an empty string when
            // none is checked.
            String name = devices.isEmpty() ? "" : devices.get(0).getName();
            CreateGroupDialogKt.show(activity, 0L,
                    activity.getString(com.calverex.smart.base.R.string.r0, name), (groupName, linkPid) -> {
                        groupBuilder.setGroupName(groupName);
                        groupModel.b(progressCallback());
                        // Returns null because the dialog's callback is a Kotlin function that
                        // expects Unit.
                        return null;
                    });
        } else if (((IProxyGroupModel) groupModel).isUnchanged()) {
            view.finishActivity();
        } else {
            // The proxy's a turns the selection into add and remove lists on the builder before
            // the model saves.
            groupModel.a(progressCallback());
        }
    }

    private IThingDataCallback<IGroupResult> progressCallback() {
        // Shown before the request starts and not cancellable, so the user waits for a final
        // result or an error.
        final Dialog dialog = new Dialog(activity, com.calverex.smart.base.R.style.d);
        dialog.setContentView(R.layout.group_dialog_progress);
        final TextView progress = dialog.findViewById(R.id.tv_progress);
        progress.setText(String.format("%s/%s", 0, 0));
        dialog.setCancelable(false);
        dialog.show();
        return new IThingDataCallback<IGroupResult>() {
            @Override
            public void onSuccess(IGroupResult result) {
                activity.runOnUiThread(() -> {
                    if (result instanceof ProcessGroupResult) {
                        ProcessGroupResult process = (ProcessGroupResult) result;
                        // Each ProcessGroupResult shows current/total, e.g. "2/5"; a
                        // MeshGroupResult ends the run.
                        progress.setText(String.format("%s/%s", process.getCurrent(), process.getTotal()));
                    } else if (result instanceof MeshGroupResult) {
                        dialog.dismiss();
                        ArrayList<com.calverex.group_usecase_api.bean.MeshGroupFailBean> failList = ((MeshGroupResult) result).getFailList();
                        if (failList != null && !failList.isEmpty()) {
                            DialogUtils.INSTANCE.showMeshGroupFailDialog(activity, failList,
                                    groupBuilder.a().size() + groupBuilder.n().size(), done -> {
                                        view.finishActivity();
                                        return null;
                                    });
                        } else {
                            ToastUtil.showLongToast(activity, activity.getString(com.calverex.smart.base.R.string.Q1));
                            view.finishActivity();
                        }
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Dismissed on the UI thread; showError then posts its own tip and hides the
                // loading view.
                activity.runOnUiThread(dialog::dismiss);
                showError(errorCode, errorMsg);
            }
        };
    }

    private void showError(String errorCode, String errorMsg) {
        // Posted to the UI thread because model callbacks may arrive on another thread.
        activity.runOnUiThread(() -> {
            NetworkErrorHandler.showErrorTip(activity, errorCode, errorMsg);
            view.hideLoading();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The proxy passes this on to the model it wraps.
        if (groupModel != null) {
            groupModel.onDestroy();
        }
    }
}

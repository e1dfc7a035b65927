/*
 * Drives the screen for building a new mesh light group or editing an existing one. The
 * constructor reads intent extras into a GroupBuilder and a mode, creates a group model over that
 * builder, then loads device lists through the model and posts them to the view on the UI thread.
 * Saving in create mode asks for a name and creates the group; in edit mode it applies the edited
 * selection. Both save paths take the view's current group devices as the selection and report
 * progress through a non-cancelable dialog callback. The builder, model and mode are set once in
 * the constructor and read by every later step.
 */
package com.calverex.smart.light.group.device.manager.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;
import com.calverex.group_usecase_api.builder.GroupBuilder;
import com.calverex.group_usecase_api.core.GroupType;
import com.calverex.group_usecase_api.core.model.IGroupModel;
import com.calverex.group_usecase_api.core.model.IProxyGroupModel;
import com.calverex.group_usecase_api.core.result.IGroupResult;
import com.calverex.group_usecase_api.core.result.MeshGroupResult;
import com.calverex.group_usecase_api.core.result.ProcessGroupResult;
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.base.R;
import com.calverex.smart.group.usecase.GroupCoreManager;
import com.calverex.smart.light.group.device.manager.activity.LightGroupListActivity;
import com.calverex.smart.light.group.device.manager.mvp.contract.IGroupListView;
import com.calverex.smart.light.group.device.manager.mvp.contract.ILightGroupListPresenter;
import com.calverex.smart.light.group.device.manager.util.DialogUtils;
import com.calverex.smart.light.group.device.manager.util.GroupServiceManager;
import com.calverex.smart.light.group.device.manager.util.ParseMeshUtils;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class LightMeshGroupListPresenter extends BasePresenter implements ILightGroupListPresenter {

    private final Activity activity;

    private final IGroupListView view;
    /**
     * Built once in parseIntentArgs; the same instance is handed to the model, and the name and
     * selection are set on it before each save.
     */
    protected GroupBuilder groupBuilder;
    protected IGroupModel groupModel;
    /**
     * Name-input dialog, kept so that a second save tap does not open another one while it is
     * showing.
     */
    private Dialog dialog;
    // 1: creating a new group, 2: editing an existing group
    protected int mode = 0;

    /**
     * Order matters: parseIntentArgs sets groupBuilder and mode, createModel needs the builder,
     * and loadLightGroupData needs both the model and the mode. createModel is overridable and
     * runs here, before any subclass constructor body.
     */
    public LightMeshGroupListPresenter(LightGroupListActivity activity, IGroupListView view) {
        this.activity = activity;
        this.view = view;
        parseIntentArgs();
        createModel();
        loadLightGroupData();
    }

    /**
     * Both paths notify the group service with the builder's id; only a newly created group in
     * create mode additionally sends the id through EventSender.openGroupPanel.
     */
    private void onSaveFinished(boolean isCreate) {
        long mGroupId = groupBuilder.g();
        if (isCreate) {
            ToastUtil.showLongToast(activity, activity.getString(R.string.Q1));
            GroupServiceManager.notifyGroupAdd(mGroupId);
            // A value of true arrives after a save with no failed devices, or as the failure
            // dialog's answer, so in edit mode it shows the toast and notifies but opens no panel;
            // the activity finishes either way.
            if (mode == 1) {
                EventSender.closeBeforeActivity();
                EventSender.openGroupPanel(mGroupId);
            }
        } else {
            GroupServiceManager.notifyGroupAdd(mGroupId);
            EventSender.closeBeforeActivity();
        }
        view.finishActivity();
    }

    /**
     * Shows a modal progress dialog starting at 0/0 and returns a callback that drives it. When
     * the dialog has no window it returns null without touching the model, and both callers then
     * stop.
     */
    private IThingDataCallback<IGroupResult> createProgressCallback() {
        Dialog mProgressDialog = new Dialog(activity, R.style.d);
        if (mProgressDialog.getWindow() == null) {
            return null;
        }
        mProgressDialog.setContentView(com.calverex.smart.home.ui.light.R.layout.light_group_bluemesh_dialog_progress);
        TextView tvProgressTitle = mProgressDialog.findViewById(com.calverex.smart.home.ui.light.R.id.tvProgressTitle);
        tvProgressTitle.setText(String.format("%s/%s", 0, 0));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        return new IThingDataCallback<IGroupResult>() {
            @Override
            public void onSuccess(IGroupResult result) {
                activity.runOnUiThread(() -> {
                    // Intermediate results only update the counter, e.g. current 2 of total 5
                    // shows 2/5; any result type other than these two is ignored.
                    if (result instanceof ProcessGroupResult processGroupResult) {
                        tvProgressTitle.setText(String.format("%s/%s", processGroupResult.getCurrent(), processGroupResult.getTotal()));
                    } else if (result instanceof MeshGroupResult meshResult) {
                        mProgressDialog.dismiss();
                        ArrayList<GroupDeviceDetailBean> failedDevices = meshResult.getFailList();
                        if(failedDevices == null || failedDevices.isEmpty()) {
                            onSaveFinished(true);
                            return;
                        }
                        // The total shown in the failure dialog is the sum of the sizes of the
                        // builder's a() and n() lists, e.g. 3 and 2 give 5; the dialog's Boolean
                        // answer is forwarded to onSaveFinished.
                        int total = groupBuilder.a().size() + groupBuilder.n().size();
                        DialogUtils.INSTANCE.createOperateFailDialog(activity, failedDevices, total, this::handleSaveResult);
                    }
                });
            }

            private Unit handleSaveResult(Boolean aBoolean) {
                onSaveFinished(aBoolean);
                return Unit.INSTANCE;
            }

            @Override
            public void onError(String code, String error) {
                activity.runOnUiThread(() -> {
                    mProgressDialog.dismiss();
                    // This already runs on the UI thread, so runOnUiThread inside
                    // handleErrorOnUiThread runs the message at once.
                    handleErrorOnUiThread(code, error);
                });
            }
        };
    }

    /**
     * Used from model callbacks that may arrive off the UI thread; showErrorMessage also hides the
     * loading indicator.
     */
    private void handleErrorOnUiThread(String code, String error) {
        activity.runOnUiThread(() -> showErrorMessage(code, error));
    }

    /**
     * Both load methods pass the checked (in-group) list as the first argument, which showDevices
     * receives first.
     */
    private void postDeviceLists(ArrayList<GroupDeviceDetailBean> deviceBeans, ArrayList<GroupDeviceDetailBean> groupDeviceBeans) {
        activity.runOnUiThread(() -> showDeviceLists(deviceBeans, groupDeviceBeans));
    }

    private void showDeviceLists(ArrayList<GroupDeviceDetailBean> deviceBeans, ArrayList<GroupDeviceDetailBean> groupDeviceBeans) {
        view.showDevices(deviceBeans, groupDeviceBeans);
        view.hideLoading();
    }

    private void showGroupNameDialog() {
        if (dialog != null && dialog.isShowing()) return;

        // The hint is built from the first selected device's name, or from an empty name when
        // nothing is selected.
        String deviceName = view.getGroupDevices().size() > 0 ? view.getGroupDevices().get(0).getDeviceBean().getName() : "";
        String hintName = activity.getString(R.string.r0, deviceName);
        dialog = FamilyDialogUtils.showInputDialog(activity, activity.getString(R.string.E0), "", "",
                hintName, activity.getString(R.string.C1), activity.getString(R.string.s), new FamilyDialogUtils.SaveListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public boolean onConfirm(String content) {
                        // An empty name only shows a toast; the dialog gets false back in both
                        // branches.
                        if (TextUtils.isEmpty(content)) {
                            ToastUtil.b(activity, R.string.s0);
                            return false;
                        }
                        createGroup(content);
                        return false;
                    }
                });
    }

    private void createGroup(String groupName) {
        groupBuilder.setGroupName(groupName);
        // The progress dialog is created before the selection is copied, so a null callback leaves
        // the builder without the new selection and the model is never called.
        IThingDataCallback<IGroupResult> callback = createProgressCallback();
        if (callback == null) {
            return;
        }
        groupBuilder.setSelectedDeviceList(getSelectedDevices());
        groupModel.b(callback);
    }

    protected void createModel() {
        groupModel = GroupCoreManager.a.a(GroupType.MESH, groupBuilder);
    }

    private void updateGroup() {
        // The selection is written to the builder before isUnchanged is checked, and an unchanged
        // edit finishes without any dialog or model call. The cast requires the edit-mode model to
        // implement IProxyGroupModel.
        groupBuilder.setSelectedDeviceList(getSelectedDevices());
        if (((IProxyGroupModel)groupModel).isUnchanged()) {
            view.finishActivity();
            return;
        }
        IThingDataCallback<IGroupResult> callback = createProgressCallback();
        if (callback == null) {
            return;
        }
        groupModel.a(callback);
    }

    /**
     * Copies the view's group devices, in order, into a new list of their DeviceBeans; an empty
     * view gives an empty list.
     */
    private ArrayList<DeviceBean> getSelectedDevices() {
        ArrayList<DeviceBean> result = new ArrayList<>();
        for (GroupDeviceDetailBean item : view.getGroupDevices()) {
            result.add(item.getDeviceBean());
        }
        return result;
    }

    private void parseIntentArgs() {
        BaseBundle bundle = activity.getIntent().getExtras();
        String deviceId = bundle.getString("devId");
        // The group id may arrive as groupId, or as extra_group_id stored either as a long or as
        // another type whose string form is parsed; -1 means none was given.
        long groupId = bundle.getLong("groupId", -1L);
        if (groupId == -1L && bundle.containsKey("extra_group_id")) {
            String groupIdStr = String.valueOf(bundle.get("extra_group_id"));
            groupId = Long.parseLong(groupIdStr);
        }
        if (groupId == -1L) {
            groupId = bundle.getLong("extra_group_id", -1L);
        }
        // A known group supplies its own mesh id and category; otherwise both come from the
        // extras.
        GroupBean groupBean = ThingGroupCoreKit.a.i(groupId);
        String vendor;
        String meshId;
        if (groupBean != null) {
            meshId = groupBean.getMeshId();
            vendor = groupBean.getCategory();
        } else {
            vendor = bundle.getString("vendorId");
            meshId = bundle.getString("meshId");
        }

        if (!TextUtils.isEmpty(vendor)) {
            vendor = ParseMeshUtils.parseMainVenderId(vendor);
        }

        // Any found id selects edit mode (2) and otherwise create mode (1), so mode is never left
        // at 0 after construction.
        if (groupId != -1L) {
            mode = 2;
            view.saveGroupName(activity.getString(com.calverex.smart.home.ui.light.R.string.group_edit_title));
        } else {
            mode = 1;
            view.saveGroupName(activity.getString(R.string.u0));
        }

        groupBuilder = new GroupBuilder.Builder()
                .devId(deviceId)
                .groupId(groupId)
                .vendorId(vendor)
                .meshId(meshId)
                .build();
    }

    private void showErrorMessage(String errorCode, String error) {
        // The NO_AVAILABLE_LOCAL_ID code gets its own mesh-full toast; every other error goes to
        // the shared network handler, and loading is hidden either way.
        if (TextUtils.equals(errorCode, "NO_AVAILABLE_LOCAL_ID")) {
            ToastUtil.showLongToast(activity, activity.getString(com.calverex.smart.home.ui.light.R.string.mesh_group_full_tip));
        } else {
            NetworkErrorHandler.showErrorTip(activity, errorCode, error);
        }
        view.hideLoading();
    }

    @Override
    public void loadGroupData() {
        // Save entry point: create mode asks for a name first, and any other mode applies the edit
        // directly.
        if (mode == 1) {
            showGroupNameDialog();
        } else {
            updateGroup();
        }
    }

    public void loadEditDevices() {
        view.showLoading();
        groupModel.d(new IThingDataCallback<>() {

            @Override
            public void onSuccess(List<GroupDeviceDetailBean> devices) {
                ArrayList<GroupDeviceDetailBean> deviceBeans = new ArrayList<>();
                ArrayList<GroupDeviceDetailBean> groupDeviceBeans = new ArrayList<>();
                // In edit mode the model's checked flag decides membership: checked devices go to
                // the group list and the rest to the candidates.
                for (GroupDeviceDetailBean bean : devices) {
                    if (bean.isChecked()) {
                        groupDeviceBeans.add(bean);
                    } else {
                        deviceBeans.add(bean);
                    }
                }
                postDeviceLists(groupDeviceBeans, deviceBeans);
            }

            @Override
            public void onError(String errorCode, String error) {
                handleErrorOnUiThread(errorCode, error);
            }
        });
    }

    protected void loadCandidateDevices() {
        view.showLoading();
        groupModel.c(new IThingDataCallback<>() {
            @Override
            public void onSuccess(List<GroupDeviceDetailBean> devices) {
                ArrayList<GroupDeviceDetailBean> groupDeviceBeans = new ArrayList<>();
                ArrayList<GroupDeviceDetailBean> deviceBeans = new ArrayList<>();

                for (GroupDeviceDetailBean bean : devices) {
                    DeviceBean deviceBean = bean.getDeviceBean();
                    // In create mode only the device matching groupBuilder.e() is preselected, and
                    // only if it is online; e.g. an offline launching device stays among the
                    // candidates.
                    if (TextUtils.equals(groupBuilder.e(), deviceBean.devId) && deviceBean.getIsOnline()) {
                        bean.setChecked(true);
                        groupDeviceBeans.add(bean);
                    } else {
                        deviceBeans.add(bean);
                    }
                }

                postDeviceLists(groupDeviceBeans, deviceBeans);
            }

            @Override
            public void onError(String errorCode, String error) {
                handleErrorOnUiThread(errorCode, error);
            }
        });
    }


    @Override
    public void loadLightGroupData() {
        // Mode 1 loads candidates for a new group; otherwise the existing group's devices are
        // loaded.
        if (mode == 1) {
            loadCandidateDevices();
        } else {
            loadEditDevices();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the model after the base presenter's own teardown.
        if (groupModel != null) {
            groupModel.onDestroy();
        }
    }


}

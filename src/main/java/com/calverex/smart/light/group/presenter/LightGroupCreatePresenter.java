/*
 * Drives the screen that builds a light group: it keeps the checked and disabled flags of a mixed
 * device and group list consistent, then either creates a new empty group or reuses the checked
 * existing one, and adds the chosen devices to it. Work is chained through SDK callbacks and
 * Handler messages that land in handleMessage. Message 7 starts the Zigbee add after the group is
 * created. Message 17 is posted 30 seconds after each add request and removed when its callback
 * arrives; if it fires, creation ends with the remaining devices marked failed. selectedDevIds and
 * failedDevIds collect per-device outcomes, and creationFinished lets finishGroupCreation run once
 * per submission.
 */
package com.calverex.smart.light.group.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.base.R;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.luncherwidget.Proxy4J;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.light.group.base.AreaCheckBean;
import com.calverex.smart.light.group.base.DevCheckBean;
import com.calverex.smart.light.group.model.LightGroupCreateModel;
import com.calverex.smart.light.group.utils.GroupUtils;
import com.calverex.smart.light.group.view.ILightGroupView;
import com.calverex.smart.light.home.sdk.ThingLightSdk;
import com.calverex.smart.light.home.sdk.utils.LightDeviceUtil;
import com.calverex.smart.rpc.model.UploadFileModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.ILightThingGroup;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingZigbeeGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ZigbeeGroupCreateResultBean;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.MessageUtil;

import java.io.File;
import java.net.URI;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class LightGroupCreatePresenter extends BasePresenter {
    private final Activity activity;
    /**
     * Target group id. It is set from the checked group while toggling, from the creation response
     * and by finishGroupCreation, and it is read by the timeout message and by
     * confirmGroupCreation.
     */
    private long groupId;
    private final ILightGroupView view;
    /**
     * Zigbee local group id, taken from the creation response or from the existing group; it is
     * needed both to add and to delete Zigbee members.
     */
    private String localGroupId;
    private LightGroupCreateModel model;
    private final AbsDeviceService deviceService;
    /**
     * Holds the same list object that addDevicesToGroup shrinks from the front as each add
     * completes, so when the timeout fires it holds only the devices that have not been processed.
     */
    private List<DeviceBean> selectedDevices;
    /**
     * Ids recorded as added. finishGroupCreation picks its outcome from this list and
     * failedDevIds: nothing added, partly added, or fully added.
     */
    private final List<String> selectedDevIds = new ArrayList<>();
    private final List<String> failedDevIds = new ArrayList<>();
    /**
     * Zigbee mesh the devices are added to or removed from; it is set only for Zigbee groups and
     * keeps its last value across submissions.
     */
    private String meshId = "";
    /**
     * Set by each addDevicesToGroup call; finishGroupCreation uses it to remove failed devices,
     * and abortCreation uses it to dismiss the group.
     */
    private ILightThingGroup lightGroup;
    /**
     * Reset to null for each submission and created lazily on the first Zigbee add, so a non-null
     * value tells finishGroupCreation that Zigbee members may need removing.
     */
    private IThingZigbeeGroup zigbeeGroup; // Zigbee组管理器
    private String groupName;
    /**
     * True when any checked list item is a group. It decides whether submission adds to that group
     * or creates a new one.
     */
    private boolean hasGroupSelected;
    private Uri iconUri = null;
    private final UploadFileModel uploadModel;
    private Dialog progressDialog;
    /**
     * Set once creation is reported. It makes late add callbacks and a late timeout return without
     * touching the id lists.
     */
    private boolean creationFinished;

    /**
     * The model and the upload model both post to the inherited mHandler, so their results arrive
     * in handleMessage.
     */
    public LightGroupCreatePresenter(Activity activity, ILightGroupView view) {
        this.activity = activity;
        this.view = view;
        this.model = new LightGroupCreateModel(activity, mHandler);
        // The lookup may return null; every use of deviceService checks for that first.
        this.deviceService = (AbsDeviceService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDeviceService.class.getName());
        this.uploadModel = new UploadFileModel(activity, mHandler);
    }

    /**
     * Flips the item at position, recomputes which items are disabled, and then recomputes
     * hasGroupSelected and groupId from the first checked group in list order.
     */
    public void toggleDeviceSelection(List<DevCheckBean> dataList, int position) {
        DevCheckBean currentDevice = dataList.get(position);
        boolean wasSelected = currentDevice.isChecked();
        currentDevice.setChecked(!wasSelected);
        // Unchecking only clears flags: all of them when nothing stays checked, or, when a group
        // was unchecked, those of other groups compatible with it. If a device was unchecked while
        // something else stays checked, no flag changes.
        if (wasSelected) {
            // 如果没有其他选中项，重置所有禁用状态
            boolean hasAnySelected = false;
            for (DevCheckBean device : dataList) {
                if (device.isChecked()) {
                    hasAnySelected = true;
                    break;
                }
            }
            if (!hasAnySelected) {
                for (DevCheckBean device : dataList) {
                    device.setDisabled(false);
                }
                view.hideLoading();
            } else {
                // 如果当前选中是组，恢复其他组的状态
                if (currentDevice.getType() == 1) {
                    for (DevCheckBean device : dataList) {
                        ProductBean productBean = ThingHomeSdk.getDataInstance().getProductBean(device.getProductId());
                        // Here each candidate's own product is asked about the unchecked group's
                        // product id, which is the reverse of the direction used when an item is
                        // checked.
                        if (device.getType() == 1 && GroupUtils.supportsJoinGroup(productBean, currentDevice.getProductId())) {
                            device.setDisabled(false);
                        }
                    }
                }
                view.showSaveSuccess();
            }
        } else {
            // Checking an item tests every list entry against it, including itself. For example,
            // checking a Zigbee sub-device on mesh "m1" disables every Zigbee sub-device and
            // Zigbee group on any other mesh.
            for (DevCheckBean device : dataList) {
                // 处理Zigbee设备的不同网络
                if (currentDevice.getType() == 0 && device.getType() == 0) {
                    if (currentDevice.getDevice().isZigBeeSubDev() && device.getDevice().isZigBeeSubDev()
                            && currentDevice != device) {
                        if (!TextUtils.equals(currentDevice.getDevice().getMeshId(),
                                device.getDevice().getMeshId())) {
                            device.setDisabled(true);
                        }
                    }
                }
                // 处理Zigbee组的不同网络
                if (currentDevice.getType() == 1 && currentDevice.getGroup().getGroupType() == 2) {
                    if (device.getType() == 0 && device.getDevice().isZigBeeSubDev()) {
                        if (!TextUtils.equals(currentDevice.getGroup().getMeshId(),
                                device.getDevice().getMeshId())) {
                            device.setDisabled(true);
                        }
                    }
                }
                if (currentDevice.getType() == 0 && currentDevice.getDevice().isZigBeeSubDev()) {
                    if (device.getType() == 1 && device.getGroup().getGroupType() == 2) {
                        if (!TextUtils.equals(currentDevice.getDevice().getMeshId(),
                                device.getGroup().getMeshId())) {
                            device.setDisabled(true);
                        }
                    }
                }
                // 检查设备类型是否匹配
                ProductBean productBean = ThingHomeSdk.getDataInstance().getProductBean(currentDevice.getProductId());
                if (!GroupUtils.supportsJoinGroup(productBean, device.getProductId())) {
                    device.setDisabled(true);
                } else if (currentDevice.getType() == 1 && device.getType() == 1 && device != currentDevice) {
                    device.setDisabled(true);
                }
            }
            view.showSaveSuccess();
        }
        // 更新组选择状态
        hasGroupSelected = false;
        for (DevCheckBean device : dataList) {
            if (device.isChecked() && device.getType() == 1) {
                hasGroupSelected = true;
                if (device.getGroup() != null) {
                    groupId = device.getGroup().getId();
                }
                break;
            }
        }
        view.setLoadingVisible(hasGroupSelected);
    }

    /**
     * Sends the switch value false; forceControlDevice sends true through the same path.
     */
    public void controlDevice(DevCheckBean deviceBean) {
        controlDeviceSwitch(deviceBean, false);
    }

    /**
     * A type 0 item uses its device's own product bean. Any other item resolves the product
     * through its group's product id, and nothing is sent if the item has no group.
     */
    public void controlDeviceSwitch(DevCheckBean deviceBean, boolean power) {
        if (deviceBean.getType() == 0) {
            ProductBean productBean = deviceBean.getDevice().getProductBean();
            setDeviceSwitch(deviceBean.getDevice().getDevId(), productBean, power);
        } else if (deviceBean.getGroup() != null) {
            GroupBean groupBean = deviceBean.getGroup();
            ProductBean productBean = ThingHomeSdk.getDataInstance().getProductBean(groupBean.getProductId());
            setGroupSwitch(groupBean.getId(), productBean, power);
        }
    }

    public void saveGroupArea(long areaId) {
        model.loadAreaCheckList(areaId);
    }

    public void refreshAreaList() {
        model.ensureGroupIcons();
    }

    public boolean isGroupSelected() {
        return hasGroupSelected;
    }

    public void forceControlDevice(DevCheckBean deviceBean) {
        controlDeviceSwitch(deviceBean, true);
    }

    public void showAreaSelector() {
        model.loadIconList(true);
    }

    /**
     * Resetting creationFinished and zigbeeGroup lets a new submission finish again after an
     * earlier one. The progress dialog stays open until confirmGroupCreation or a creation error
     * dismisses it.
     */
    public void submitGroupCreation(String groupName, List<DevCheckBean> dataList, long areaId) {
        progressDialog = ProgressUtils.showLoadingDialog(activity);
        creationFinished = false;
        zigbeeGroup = null;
        if (hasGroupSelected) {
            addToExistingGroup(dataList, areaId);
        } else {
            createEmptyGroup(groupName, dataList, areaId);
        }
    }

    /**
     * If several groups are checked, the last one in list order wins. If no group is checked, the
     * method returns without any further call.
     */
    private void addToExistingGroup(List<DevCheckBean> dataList, long areaId) {
        List<DeviceBean> selectedDeviceBeans = new ArrayList<>();
        GroupBean groupBean = null;
        for (DevCheckBean deviceBean : dataList) {
            if (deviceBean.getType() == 1 && deviceBean.isChecked()) {
                groupBean = deviceBean.getGroup();
            }
            if (deviceBean.getType() == 0 && deviceBean.isChecked()) {
                selectedDeviceBeans.add(deviceBean.getDevice());
            }
        }
        if (groupBean != null) {
            // With a group but no devices checked, creation is confirmed at once and nothing is
            // added.
            if (!selectedDeviceBeans.isEmpty()) {
                selectedDevices = selectedDeviceBeans;
                // Every chosen id is placed in selectedDevIds before any add runs, so on this path
                // finishGroupCreation always sees a non-empty success list, whatever the add
                // results are.
                selectedDevIds.clear();
                for (DeviceBean deviceBean : selectedDeviceBeans) {
                    selectedDevIds.add(deviceBean.getDevId());
                }
                failedDevIds.clear();
                if (groupBean.getGroupType() == 2) {
                    meshId = groupBean.getMeshId();
                    // The assignment inside the call stores the id in the field, because the
                    // Zigbee callbacks and the timeout read the field rather than this argument.
                    addDevicesToZigbeeGroup(groupId = groupBean.getId(), groupBean.getLocalId(), selectedDeviceBeans);
                } else {
                    addDevicesToGroup(groupBean.getId(), groupBean.getGroupType(), selectedDeviceBeans);
                }
            } else {
                confirmGroupCreation(true);
            }
        }
    }

    /**
     * The group type and parent come from the checked devices. productId follows the last checked
     * device, while groupType and parentId follow the last SIG mesh or Zigbee device. For example,
     * checking a Zigbee device on "m1" and then a SIG mesh device with parent "p" gives type 3 and
     * parent "p", while meshId stays "m1".
     */
    private void createEmptyGroup(String groupName, List<DevCheckBean> dataList, long areaId) {
        selectedDevIds.clear();
        failedDevIds.clear();
        selectedDevices = new ArrayList<>();
        int groupType = 0;
        String productId = "";
        String parentId = "";
        for (DevCheckBean deviceBean : dataList) {
            if (deviceBean.isChecked() && deviceBean.getType() == 0) {
                selectedDevices.add(deviceBean.getDevice());
                if (deviceBean.getDevice().isSigMesh()) {
                    parentId = deviceBean.getDevice().getParentId();
                    groupType = 3;
                } else if (deviceBean.getDevice().isZigBeeSubDev()) {
                    parentId = deviceBean.getDevice().getMeshId();
                    meshId = parentId;
                    groupType = 2;
                }
                productId = deviceBean.getProductId();
            }
        }
        int finalGroupType = groupType;
        // Both the groupName argument and the name stored by setGroupName are passed to the create
        // call.
        ThingLightSdk.newLightHome(GroupUtils.getCurrentFamilyId()).createEmptyLightGroup(GroupUtils.getCurrentFamilyId(),
                areaId, groupType, productId, groupName, this.groupName, parentId,
                new IThingResultCallback<GroupRespBean>() {
                    @Override
                    public void onSuccess(GroupRespBean bean) {
                        groupId = bean.getId();
                        // Zigbee groups keep their local id and continue through message 7.
                        // handleMessage then calls addDevicesToZigbeeGroup with the stored fields.
                        // Other types go straight to sequential adds.
                        if (finalGroupType == 2) {
                            localGroupId = bean.getLocalId();
                            mHandler.sendMessage(MessageUtil.getMessage(7));
                        } else {
                            addDevicesToGroup(bean.getId(), bean.getGroupType(), selectedDevices);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The "IS_BLANK" code shows a localized "not supported" text; any other
                        // code shows the server message. The code and message then reach the view
                        // through message 9.
                        if (!TextUtils.isEmpty(errorCode) && "IS_BLANK".equals(errorCode)) {
                            ToastUtil.showToast(activity, activity.getString(
                                    com.calverex.smart.home.ui.light.R.string.thing_light_device_no_support_function));
                        } else {
                            ToastUtil.showToast(activity, errorMessage);
                        }
                        Message message = MessageUtil.getCallFailMessage(9, errorCode, errorMessage);
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * Adds one device per call. The callback removes the head of the list, records its outcome and
     * recurses on the rest, then finishes when the list is empty. For example, with three devices
     * where the second fails, ids 1 and 3 go to selectedDevIds and id 2 goes to failedDevIds. An
     * empty list does nothing and does not finish.
     */
    public void addDevicesToGroup(long groupId, int groupType, List<DeviceBean> devices) {
        if (devices.size() > 0) {
            // If the group is missing from the local cache, every device is counted as failed and
            // creation finishes without any request.
            if (ThingHomeSdk.getDataInstance().getGroupBean(groupId) == null) {
                for (DeviceBean devId : devices) {
                    failedDevIds.add(devId.getDevId());
                }
                finishGroupCreation(groupId);
                return;
            }
            DeviceBean firstDevice = devices.get(0);
            // Type 3 builds a SIG mesh group; every other type, including 2 from the Zigbee path,
            // builds a plain light group. A new object is made for each device.
            if (groupType == 3) {
                lightGroup = ThingLightSdk.newSigMeshGroup(groupId);
            } else {
                lightGroup = ThingLightSdk.newLightGroup(groupId);
            }
            lightGroup.addLightDevice(firstDevice.devId, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    // After finishGroupCreation has run, for example after a timeout, late results
                    // are dropped so they cannot change the id lists.
                    if (creationFinished) {
                        return;
                    }
                    // The callback arrived, so the pending timeout for this device is cancelled
                    // before the next add posts its own.
                    mHandler.removeMessages(17);

                    if (devices.size() > 0) {
                        DeviceBean device = devices.remove(0);
                        failedDevIds.add(device.getDevId());
                        L.i("LightGroupCreatePresenter",
                                "addLightDevice onError:" + device.getDevId() + ":" + errorCode);
                    }

                    if (!devices.isEmpty()) {
                        try {
                            addDevicesToGroup(groupId, groupType, devices);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        finishGroupCreation(groupId);
                    }
                }

                @Override
                public void onSuccess() {
                    if (creationFinished) {
                        return;
                    }
                    mHandler.removeMessages(17);
                    if (devices.size() > 0) {
                        DeviceBean device = devices.remove(0);
                        selectedDevIds.add(device.getDevId());
                        L.i("LightGroupCreatePresenter", "addLightDevice onSuccess:" + device.getDevId());
                    }
                    if (!devices.isEmpty()) {
                        addDevicesToGroup(groupId, groupType, devices);
                    } else {
                        finishGroupCreation(groupId);
                    }
                }
            });
            // 添加设备超时
            mHandler.sendEmptyMessageDelayed(17, 30000L);
        }
    }

    /**
     * Sends the whole batch to the Zigbee mesh in one request. A non-null result then hands the
     * same list to the per-device adds with type 2, which fill the success and failure lists.
     */
    private void addDevicesToZigbeeGroup(long groupId, String localGroupId, List<DeviceBean> devices) {
        if (devices == null || devices.size() == 0) {
            return;
        }
        List<String> devIds = new ArrayList<>();
        for (DeviceBean deviceBean : devices) {
            devIds.add(deviceBean.getDevId());
        }
        this.localGroupId = localGroupId;
        // One Zigbee manager serves the whole submission; submitGroupCreation clears it so the
        // next submission makes a new one.
        if (zigbeeGroup == null) {
            zigbeeGroup = ThingHomeSdk.newZigbeeGroupInstance(groupId);
        }
        zigbeeGroup.addDeviceToGroup(meshId, devIds, localGroupId, new IThingResultCallback<ZigbeeGroupCreateResultBean>() {
            @Override
            public void onSuccess(ZigbeeGroupCreateResultBean result) {
                if (creationFinished) {
                    return;
                }
                mHandler.removeMessages(17);
                if (null != result) {
                    addDevicesToGroup(LightGroupCreatePresenter.this.groupId, 2, devices);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (creationFinished) {
                    return;
                }
                // On a network-level failure the failure toast from message 8 is shown, every
                // device is marked as failed and finishGroupCreation is called.
                mHandler.sendMessage(MessageUtil.getCallFailMessage(8, errorCode,
                        errorMessage));
                mHandler.removeMessages(17);
                // devIds holds the whole batch, so every device in this request is counted as
                // failed.
                failedDevIds.addAll(devIds);
                finishGroupCreation(LightGroupCreatePresenter.this.groupId);
            }
        });
        mHandler.sendEmptyMessageDelayed(17, 30000L);
    }

    /**
     * Runs at most once per submission. It notifies the device service of the group id whatever
     * the outcome. With no successes, it shows an error dialog whose confirm dismisses the group.
     * With some failures, it removes the failed ids from the group, shows a partial-success dialog
     * and publishes the group. With no failures, it publishes and confirms with a home reload.
     */
    private void finishGroupCreation(long resultGid) {
        if (creationFinished) {
            return;
        }
        creationFinished = true;
        groupId = resultGid;
        if (deviceService != null) {
            deviceService.onGroupAdd(resultGid);
        }

        if (selectedDevIds.isEmpty()) {
            FamilyDialogUtils.showConfirmDialog(activity,
                    activity.getString(com.calverex.smart.home.ui.light.R.string.lighting_group_create_error), "",
                    () -> abortCreation());
        } else if (!failedDevIds.isEmpty()) {
            if (lightGroup != null) {
                for (String devId : failedDevIds) {
                    // Removal is requested for each failed id with no callback; the outcome is not
                    // checked.
                    lightGroup.removeLightDevice(devId, null);
                }
            }
            if (zigbeeGroup != null) {
                zigbeeGroup.delDeviceToGroup(meshId, failedDevIds, localGroupId, null);
            }
            FamilyDialogUtils.showConfirmDialog(activity,
                    activity.getString(com.calverex.smart.home.ui.light.R.string.lighting_group_create_error_part),
                    "", () ->
                            closeWithoutReload());
            // Publishing uses a plain light group object whatever the group type, and its result
            // is only logged.
            ThingLightSdk.newLightGroup(resultGid).publishGroup(GroupUtils.getCurrentFamilyId(), resultGid,
                    new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.e("LightGroupCreatePresenter", "publishGroup onError code:" +
                            errorCode + ", error:" + errorMessage);
                }

                @Override
                public void onSuccess() {
                    L.i("LightGroupCreatePresenter", "publishGroup suc");
                }
            });
        } else {
            ThingLightSdk.newLightGroup(resultGid).publishGroup(GroupUtils.getCurrentFamilyId(), resultGid,
                    new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.e("LightGroupCreatePresenter", "publishGroup onError code:" +
                            errorCode + ", error:" + errorMessage);
                }

                @Override
                public void onSuccess() {
                    L.i("LightGroupCreatePresenter", "publishGroup suc");
                }
            });
            confirmGroupCreation(true);
        }
    }

    /**
     * The group is dismissed only if addDevicesToGroup created a group object; the Zigbee batch
     * path alone never sets one.
     */
    private void abortCreation() {
        if (lightGroup != null) {
            lightGroup.dismissLightGroup(null);
        }
        confirmGroupCreation(false);
    }

    private void closeWithoutReload() {
        confirmGroupCreation(false);
    }

    /**
     * Asks the home service to reload "home_data" with caching off. It does nothing if the service
     * is not registered.
     */
    private static void reloadHomeData() {
        AbsHomeCommonLogicService service = (AbsHomeCommonLogicService)
                MicroContext.getService(AbsHomeCommonLogicService.class.getName());
        if (service != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "load");
            bundle.putBoolean("useCache", false);
            service.executeBlock("home_data", bundle);
        }
    }

    private void scheduleHomeReload() {
        // Runs on a background thread one second later, after the activity has been asked to
        // finish.
        ThreadEnv.background().executeDelayed(() -> reloadHomeData(), 1000L);
    }

    /**
     * Both outcomes of the view's name check dismiss the progress dialog, show a toast, route to
     * home, schedule a reload and finish the activity. Success shows the save-success text and
     * failure shows the returned message. Only the dismiss and the toast are moved to the UI
     * thread.
     */
    private void confirmGroupCreation(boolean reloadHome) {
        view.checkGroupNameExists(groupId, new IThingLightResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                activity.runOnUiThread(() -> showDefaultError());
                navigateToHome(reloadHome);
                scheduleHomeReload();
                ActivityUtils.finishActivity(activity, 1);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                activity.runOnUiThread(() -> showError(errorMessage));
                navigateToHome(reloadHome);
                scheduleHomeReload();
                ActivityUtils.finishActivity(activity, 1);
            }

            private void showError(String message) {
                // The dialog is dismissed only while the activity is alive; the toast uses the
                // application context, so it is still shown either way.
                if (progressDialog != null && !activity.isDestroyed()) {
                    progressDialog.dismiss();
                }
                ThingToast.showIconToast(activity.getApplicationContext(), message, R.drawable.toast_tip_icon);
            }

            private void showDefaultError() {
                if (progressDialog != null && !activity.isDestroyed()) {
                    progressDialog.dismiss();
                }
                ThingToast.showIconToast(activity.getApplicationContext(),
                        activity.getString(R.string.save_success),
                        R.drawable.toast_tip_icon);
            }
        });
    }

    /**
     * Sets RESULT_OK and routes to the "home" target. The "refreshListData" extra is added only
     * when reloadHome is false, that is, after an abort or a partial success.
     */
    private void navigateToHome(boolean reloadHome) {
        activity.setResult(Activity.RESULT_OK);
        Bundle bundle = new Bundle();
        bundle.putString("tab", "thing_device");
        if (!reloadHome) {
            bundle.putString("refreshListData", "refreshListData");
        }
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "home", bundle));
    }

    /**
     * Builds a single-entry JSON payload keyed by the product's switch dp id; for dp id "1" and
     * power true it is {"1":true}. Products without a switch dp send nothing.
     */
    public void setDeviceSwitch(String devId, ProductBean productBean, boolean power) {
        String promptSwitch = LightDeviceUtil.getSwitchDpId(productBean);
        if (!TextUtils.isEmpty(promptSwitch)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(promptSwitch, power);
            if (deviceService != null) {
                deviceService.renameDevice(devId, jsonObject.toJSONString(), null);
            }
        }
    }

    /**
     * SIG mesh products multicast the payload over their mesh, using the cached group's local id
     * and category; if the group is not cached, nothing is sent. Other products go through the
     * device service.
     */
    public void setGroupSwitch(long groupId, ProductBean productBean, boolean power) {
        String promptSwitch = LightDeviceUtil.getSwitchDpId(productBean);
        if (!TextUtils.isEmpty(promptSwitch)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(promptSwitch, power);
            if (productBean.hasSigMesh()) {
                IThingGroupPlugin plugin = PluginManager.service(IThingGroupPlugin.class);
                GroupRespBean groupBean = plugin.getGroupCacheInstance().getGroupRespBean(groupId);
                if (groupBean != null) {
                    Proxy4J.newSigMeshDeviceInstance(groupBean.getMeshId()).multicastDps(groupBean.getLocalId(), groupBean.getCategory(), jsonObject.toJSONString(), null);
                }
            } else if (deviceService != null) {
                deviceService.renameGroup(groupId, jsonObject.toJSONString(), null);
            }
        }
    }

    /**
     * The stored name is passed to createEmptyLightGroup alongside the name given to
     * submitGroupCreation.
     */
    public void setGroupName(String text) {
        groupName = text;
    }

    /**
     * java.net.URI and the File constructor throw for malformed or non-file URIs. In that case the
     * method returns silently, without showing loading or storing the Uri.
     */
    public void uploadGroupIcon(Uri iconUri) {
        File file = null;
        try {
            file = new File(URI.create(iconUri.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (file == null) {
            return;
        }
        this.iconUri = iconUri;
        ProgressUtils.showLoading(activity);
        SecureRandom random = new SecureRandom();
        // The long and the int are added as numbers before the string is joined, so a time of 1000
        // and a random value of 42 give "1042.png", not "100042.png".
        String fileName = System.currentTimeMillis() + random.nextInt(100) + ".png";
        uploadModel.uploadFile(fileName, file, "image", "DEVICE_GROUP_ICON", null);
    }

    /**
     * Every model, upload and timeout message is handled here, and the result from the superclass
     * is returned afterwards.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 17: // 添加设备超时
                // At this point selectedDevices holds only the devices not yet processed, so these
                // are the ones marked failed. finishGroupCreation returns early if creation has
                // already finished.
                if (selectedDevices != null && !selectedDevices.isEmpty()) {
                    for (DeviceBean devId : selectedDevices) {
                        failedDevIds.add(devId.getDevId());
                    }
                }
                finishGroupCreation(groupId);
                break;
            case 1:
            case 3:
            case 6:
            case 8:
                // These codes share a toast built from the Result error; code 8 is also posted by
                // the Zigbee add error.
                Result result = (Result) msg.obj;
                ToastUtil.showToast(activity, result.getError());
                break;
            case 2:
                List<AreaCheckBean> dataList = model.getAreaCheckBeans();
                view.showAreaList(dataList);
                // Loading is hidden only when the model reports no matched room.
                if (!model.isRoomMatched()) {
                    view.hideLoading();
                }
                break;
            case 4:
                view.showRecommendIcons(model.getGroupIcons());
                break;
            case 5:
                view.showGroupIcons(model.getGroupIcons());
                break;
            case 7:
                addDevicesToZigbeeGroup(groupId, localGroupId, selectedDevices);
                break;
            case 9:
                Result groupResult = (Result) msg.obj;
                view.showGroupSaveResult(groupResult.errorCode, groupResult.error);
                break;
            case 1004: // 图标上传成功
                ProgressUtils.hideLoading();
                Result resultData = (Result) msg.obj;
                // The upload Result carries the file data in its obj field; it is passed on with
                // the Uri stored by uploadGroupIcon.
                UploadFileModel.FileUploadData s = (UploadFileModel.FileUploadData) resultData.obj;
                view.onIconUploaded(iconUri, s);
                break;
            case 1001:
            case 1003:
                ProgressUtils.hideLoading();
                Result failResult = (Result) msg.obj;
                ToastUtil.showToast(activity, failResult.getError());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Cancelling message 17 keeps a pending timeout from finishing creation after the screen is
     * gone. The dialog is dismissed and cleared, and the presenter is unregistered from the event
     * bus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (model != null) {
            model.onDestroy();
        }
        if (mHandler != null) {
            mHandler.removeMessages(17);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        ThingSdk.getEventBus().unregister(this);
    }
}

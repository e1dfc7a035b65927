/*
 * Drives a light-group creation page. It reads room, template serial number, category and group id
 * from the launching Intent, then tracks check state over a mixed list in which count 0 items
 * carry a device and count 1 items carry a group. From the checked items it saves a single-device
 * preset relation, adds devices to an existing group, or creates an empty group and fills it.
 * Devices join a group one at a time through an ILightThingGroup, or in one batch through an
 * IThingZigbeeGroup for type 2 groups, and handler message 17 acts as a 30 second timeout. Results
 * collect in addedDeviceIds and failedDeviceIds, which finishGroupSetup reads to choose an error
 * dialog or publish-and-save, while model, upload and SDK results come back through mHandler and
 * handleMessage.
 */
package com.calverex.smart.light.group.presenter;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.light.android.scene.bean.InstantiatedEntityBean;
import com.calverex.light.android.scene.bean.PresetDeviceTemplateBean;
import com.calverex.light.android.scene.bean.PresetRelationRequestBeanNew;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.os.ThingOSGroup;
import com.calverex.sdk.scene.ThingLightSceneSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.utils.DeviceCoreProxy;
import com.calverex.smart.device.list.api.util.ConfigUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.homepage.light.util.LightHomeUtil;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.light.group.base.AreaCheckBean;
import com.calverex.smart.light.group.base.DevCheckBean;
import com.calverex.smart.light.group.constants.ControlDpEnum;
import com.calverex.smart.light.group.model.LightGroupPresetCreateModel;
import com.calverex.smart.light.group.utils.GroupUtils;
import com.calverex.smart.light.group.view.ILightGroupView;
import com.calverex.smart.light.home.sdk.ThingLightSdk;
import com.calverex.smart.light.home.sdk.utils.LightDeviceUtil;
import com.calverex.smart.light.scene.ui.manager.LightPresetsManager;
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
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 灯组创建 Presenter：处理设备勾选、创建或绑定灯组、逐个将设备入组、
 * 保存/移除预设关联关系，以及向设备或灯组下发 DP。
 */
public class LightGroupPresetCreatePresenter extends BasePresenter {

    /**
     * Log tag; it differs from the class name, so search logs for this exact string.
     */
    private static final String TAG = "LightGroupCreatePresenter";

    /** 宿主 Activity，用于 Toast、对话框、关闭页面等 UI 操作。 */
    private final Activity activity;

    /**
     * Room read from the Intent extra "roomId", 0 when absent; it goes into every relation request
     * and relation removal.
     */
    private final long roomId;

    /**
     * Template serial number; it starts as the Intent extra and may be replaced in
     * loadPresetGroupInfo. When it is empty, finishing saves no relation and removePresetRelation
     * only closes the page.
     */
    private String serialNo;

    /**
     * Template category; the value 1 lets a single checked device be saved as a relation directly,
     * without any group, in createGroupFromSelection.
     */
    private int category;

    /** 视图接口，将结果回传给页面渲染。 */
    private final ILightGroupView view;

    /** 灯组数据模型。 */
    private final LightGroupPresetCreateModel model;

    /** 设备服务，用于下发 DP 和通知灯组新增。 */
    private final com.calverex.smart.commonbiz.api.AbsDeviceService deviceService;

    /** 图片/文件上传模型。 */
    private final UploadFileModel fileUploadModel;

    /** 当前灯组操作句柄，负责加设备、移除设备、解散等动作。 */
    private ILightThingGroup lightGroup;

    /** Zigbee 子设备组句柄，当设备属于 Zigbee 子设备时使用。 */
    private IThingZigbeeGroup zigbeeGroup;

    /**
     * Handle used only by dismissGroupById; it is separate from lightGroup, which the add flow,
     * rollback and dismissGroupAndExit use.
     */
    private ILightThingGroup targetLightGroup;

    /** 当前用户选中的设备集合，用于批量加组操作。 */
    private List<DeviceBean> selectedDevices;

    /** 当前灯组 ID，随创建/选择更新。 */
    private long groupId;

    /**
     * Local id returned when a type 2 group is created; passed to the Zigbee add and delete calls
     * together with meshId.
     */
    private String localGroupId;

    /**
     * Icon URL passed as it stands to createEmptyLightGroup.
     */
    private String groupIconUrl;

    /**
     * Ids that reached the group in the current run; finishGroupSetup only checks whether it is
     * empty, so duplicate entries change nothing.
     */
    private final List<String> addedDeviceIds = new ArrayList<>();

    /**
     * Ids that failed or were still pending at the timeout; a non-empty list leads to the
     * partial-failure dialog, and these ids are removed from the group again.
     */
    private final List<String> failedDeviceIds = new ArrayList<>();

    /**
     * Mesh id for Zigbee calls; set from the last checked Zigbee sub-device in
     * buildGroupCreationInfo or from the bound type 2 group, empty until then.
     */
    private String meshId = "";

    /**
     * Handed to view.onFileUploaded together with the upload data.
     */
    private Uri coverImageUri = null;

    /**
     * True when a checked count 1 item, an existing group, is in the list; recomputed after each
     * check change and used to choose between binding and creating.
     */
    private boolean hasGroupSelected;

    /**
     * Set when timeout message 17 is handled; every add callback returns early once it is true, so
     * a late reply cannot run finishGroupSetup again. Reset at the start of each create or bind.
     */
    private boolean addTimedOut;

    /**
     * 构造灯组创建 Presenter。
     *
     * @param activity 宿主 Activity
     * @param view     灯组视图接口
     */
    public LightGroupPresetCreatePresenter(@NonNull Activity activity, @NonNull ILightGroupView view) {
        this.activity = activity;
        this.view = view;
        // Both models are built with mHandler, so their results arrive in handleMessage.
        this.model = new LightGroupPresetCreateModel(activity, mHandler);
        // Every later use of deviceService checks it for null first.
        this.deviceService = (AbsDeviceService) MicroServiceManager.b().a(AbsDeviceService.class.getName());
        this.fileUploadModel = new UploadFileModel(activity, mHandler);

        // Missing extras fall back to 0 for the numbers and to null for serialNo.
        this.roomId = activity.getIntent().getLongExtra("roomId", 0L);
        this.serialNo = activity.getIntent().getStringExtra("serialNo");
        this.category = activity.getIntent().getIntExtra("category", 0);
        this.groupId = activity.getIntent().getLongExtra("groupId", 0L);

        // Must run after groupId is read, because it matches templates against that id and may
        // overwrite serialNo and category.
        loadPresetGroupInfo();
    }

    /**
     * Resets the run state, then creates an empty group whose type, product and mesh or parent id
     * come from the checked devices. For type 2 the devices are added later through handler
     * message 7 and the Zigbee batch call; for other types they are added one by one right away. A
     * create error goes out as message 9 and reaches view.onCreateGroupError.
     */
    private void createEmptyGroup(String groupName, List<DevCheckBean> deviceList, long roomId) {
        addedDeviceIds.clear();
        failedDeviceIds.clear();
        addTimedOut = false;
        // Must be a fresh list before buildGroupCreationInfo fills it; the add steps then consume
        // this same list and the timeout reads what is left of it.
        selectedDevices = new ArrayList<>();


        GroupCreationInfo groupInfo = buildGroupCreationInfo(deviceList);
        ThingLightSdk.d(GroupUtils.getHomeId())
                .createEmptyLightGroup(GroupUtils.getHomeId(), roomId, groupInfo.groupType,
                        groupInfo.productId, groupName, groupIconUrl, groupInfo.meshOrParentId, new IThingResultCallback<GroupRespBean>() {
                    @Override
                    public void onSuccess(GroupRespBean result) {
                        // Stored in the field so later steps, the timeout handler and
                        // saveRelationAndFinish work on this new group.
                        groupId = result.getId();
                        if (groupInfo.groupType == 2) {
                            localGroupId = result.getLocalId();
                            // Handled as case 7, which calls addDevicesToZigbeeGroup with the
                            // stored groupId, localGroupId and selectedDevices.
                            mHandler.sendMessage(MessageUtil.getMessage(7));
                        } else {
                            // Uses the type the server returned, which picks the sig mesh or plain
                            // handle in initLightGroupInstance.
                            addDevicesToGroup(result.getId(), result.getGroupType(), selectedDevices);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        sendResultMessage(9, errorCode, error);
                    }
                });
    }

    /**
     * 根据用户勾选创建灯组：
     * 1. 编辑已有灯组时，更新其设备列表
     * 2. 只勾选一项且 category 为 1 时，直接保存预设关系
     * 3. 勾选了已有分组则向其加设备，否则创建空组
     *
     * @param groupName 灯组名称
     * @param mDatas    设备/分组列表
     * @param isGroup   是否编辑已有灯组
     * @param config    灯组编号配置
     */
    public void createGroupFromSelection(String groupName, List<DevCheckBean> mDatas, long roomId, boolean isGroup, String config) {
        // Editing replaces the member list of the group named by config; it never creates or
        // binds.
        if (isGroup) {
            updateGroupFromConfig(mDatas, config);
            return;
        }

        // A single selected device (count 0) with category 1 only saves a relation for its device
        // id; a single selected group goes on to bindExistingGroup.
        List<DevCheckBean> selectedDevices = filterCheckedDevices(mDatas);
        if (selectedDevices.size() == 1 && category == 1 && selectedDevices.get(0).getCount() == 0) {
            saveSingleDeviceRelation(selectedDevices.get(0));
        } else if (hasGroupSelected) {
            // hasGroupSelected comes from the last check change, not from mDatas, so it reflects
            // the state left by onCheckedChanged.
            bindExistingGroup(mDatas, roomId);
        } else {
            // Example: three checked plain devices and no checked group end up here and produce a
            // new empty group.
            createEmptyGroup(groupName, mDatas, roomId);
        }
    }

    /**
     * Scans the instantiated templates for an entity whose id equals groupId as a string; a match
     * copies that template's serialNo and category over the Intent values. When several match, the
     * last one wins, and with no match the Intent values stay.
     */
    private void loadPresetGroupInfo() {
        List<PresetDeviceTemplateBean> templateBeans = LightPresetsManager.a.i();
        for (PresetDeviceTemplateBean template : templateBeans) {
            // Templates that are not instantiated have no entities to match and are skipped.
            if (!template.instantiated()) {
                continue;
            }
            List<InstantiatedEntityBean> instantiatedEntities = template.getInstantiatedEntityList();
            // A template with a null entity list is skipped.
            if (instantiatedEntities != null) {
                for (InstantiatedEntityBean entity : instantiatedEntities) {
                    // 匹配 groupId 获取模版信息
                    if (entity.getEntityId().equals(String.valueOf(groupId))) {
                        serialNo = template.getSerialNo();
                        category = template.getCategory();
                    }
                }
            }
        }
    }

    /**
     * 结束创建流程，按需保存预设关联关系后关闭页面
     *
     * @param isMobile 回传给视图的结果标记
     * @param isSave   是否保存预设关联关系
     */
    private void saveRelationAndFinish(final boolean isMobile, final boolean isSave) {
        // The relation always targets the groupId field, so the field must hold the final group
        // before this runs.
        PresetRelationRequestBeanNew presetRelationRequestBeanNew = buildPresetRelationRequest(String.valueOf(groupId));

        if (isSave) {
            // Both outcomes schedule a home refresh and finish the page through
            // finishActivity(activity, 1); failure also reports onGroupCreateFinished after
            // onSaveRelationFailure.
            ThingLightSceneSdk.getLightPresetManagerInstance().savePresetInstanceRelationNew(presetRelationRequestBeanNew, new IThingLightResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    view.onSaveRelationSuccess(isMobile);
                    scheduleRefreshHomeData();
                    ActivityUtils.finishActivity(activity, 1);
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    view.onSaveRelationFailure(errorCode,errorMsg);
                    view.onGroupCreateFinished(isMobile);
                    scheduleRefreshHomeData();
                    ActivityUtils.finishActivity(activity, 1);
                }

            });
        }else {
            // Without saving, the view still gets onGroupCreateFinished and the page still closes.
            view.onGroupCreateFinished(isMobile);
            scheduleRefreshHomeData();
            ActivityUtils.finishActivity(activity, 1);
        }

    }

    /**
     * Removes the relation between the template serialNo in this room and the given entity. With
     * no serialNo it closes the page at once and the callback is never called.
     */
    private void removePresetRelation(String instanceEntityId,IThingLightResultCallback<Boolean> resultCallback) {
        if (TextUtils.isEmpty(serialNo)) {
            L.e(TAG, "do not removeRelation , serialNo is empty");
            activity.finish();
            return;
        }
        ThingLightSceneSdk.getLightPresetManagerInstance().removePresetInstanceRelation(
                LightHomeUtil.d(),
                roomId,
                serialNo,
                instanceEntityId,
                resultCallback
        );
    }

    /**
     * 设备勾选变更的统一入口
     */
    private void onDeviceChecked(List<DevCheckBean> deviceList, int i) {
        DevCheckBean currentDevice = deviceList.get(i);
        // Toggles the item first, then acts on the state it had before: a newly checked item marks
        // conflicting items, an unchecked one may clear marks.
        boolean isSelected = currentDevice.isSelected();
        currentDevice.setSelected(!isSelected);

        if (!isSelected) {
            onCheckDevice(deviceList, currentDevice);
            view.showSaveSuccess();
        } else {
            onUncheckDevice(deviceList, currentDevice);
        }

        // Must follow the toggle so that a checked group, if any, is found and its id copied into
        // groupId.
        updateHasGroupSelected(deviceList);
        view.setLoadingVisible(hasGroupSelected);
    }

    /**
     * Applies each conflict rule between the newly checked item and every other item. The rules
     * only set the checked mark to true, and disableLightDeviceConflict also unselects, so marks
     * from several rules add up.
     */
    private void onCheckDevice(List<DevCheckBean> deviceList, DevCheckBean currentDevice) {
        for (DevCheckBean checkBean : deviceList) {
            if (checkBean == currentDevice) {
                continue;
            }
            disableLightDeviceConflict(currentDevice, checkBean);
            checkZigbeeSubDevMesh(currentDevice, checkBean);
            checkZigbeeGroupMeshConflict(currentDevice, checkBean);
            checkProductMismatch(currentDevice, checkBean);
        }
    }

    /**
     * 选中特定类型的灯时，取消选中并标记其他项
     */
    private void disableLightDeviceConflict(DevCheckBean currentDevice, DevCheckBean checkBean) {
        // When the checked item is a device and LightDeviceUtil.i returns true for its product,
        // every other item is unselected and marked, leaving it as the only selection.
        if (currentDevice.getCount() == 0 && LightDeviceUtil.i(currentDevice.getDevice().getProductBean()) && (checkBean != currentDevice)) {
            checkBean.setSelected(false);
            checkBean.setChecked(true);
        }
    }

    /**
     * Zigbee 子设备 MeshId 一致性校验
     */
    private void checkZigbeeSubDevMesh(DevCheckBean currentDevice, DevCheckBean checkBean) {
        // Two Zigbee sub-devices with different mesh ids get the other one marked;
        // TextUtils.equals treats null against non-null as different and two nulls as equal.
        if (currentDevice.getCount() == 0 && checkBean.getCount() == 0
                && currentDevice.getDevice().isZigBeeSubDev()
                && checkBean.getDevice().isZigBeeSubDev()
                && currentDevice != checkBean
                && !TextUtils.equals(currentDevice.getDevice().getMeshId(), checkBean.getDevice().getMeshId()
        )) {
            checkBean.setChecked(true);
        }
    }

    /**
     * Covers a type 2 group against a Zigbee sub-device in either direction; when their mesh ids
     * differ, the other item is marked.
     */
    private void checkZigbeeGroupMeshConflict(DevCheckBean currentDevice, DevCheckBean checkBean) {
        if (currentDevice.getCount() == 1 && currentDevice.getGroup().getGroupType() == 2 && checkBean.getCount() == 0 && checkBean.getDevice().isZigBeeSubDev()) {
            if (!TextUtils.equals(currentDevice.getGroup().getMeshId(), checkBean.getDevice().getMeshId())) {
                checkBean.setChecked(true);
            }
        }

        // Mirror case: a Zigbee sub-device is checked while a type 2 group sits in the list.
        if (currentDevice.getCount() == 0 && currentDevice.getDevice().isZigBeeSubDev() && checkBean.getCount() == 1 && checkBean.getGroup().getGroupType() == 2) {
            if (!TextUtils.equals(currentDevice.getDevice().getMeshId(), checkBean.getGroup().getMeshId())) {
                checkBean.setChecked(true);
            }
        }
    }

    /**
     * Marks every item whose product GroupUtils.isSameProduct rejects against the checked item's
     * product. Among matching items, checking a group marks every other group, so only one group
     * can be chosen.
     */
    private void checkProductMismatch(DevCheckBean currentDevice, DevCheckBean checkBean) {
        boolean isSameProduct = GroupUtils.isSameProduct(ThingHomeSdk.getDataInstance().getProductBean(currentDevice.getProductId()), checkBean.getProductId());
        if (!isSameProduct ) {
            checkBean.setChecked(true);
        } else if (currentDevice.getCount() == 1 && checkBean.getCount() == 1){
            if (checkBean != currentDevice) {
                checkBean.setChecked(true);
            }
        }
    }

    /**
     * If any item is still selected, the view gets showSaveSuccess, and when the unchecked item
     * was a group its same-product group marks are cleared. If nothing is selected, every mark in
     * the list is cleared.
     */
    private void onUncheckDevice(List<DevCheckBean> deviceList, DevCheckBean currentDevice) {
        boolean hasSelectedDevice = false;
        for (DevCheckBean checkBean : deviceList) {
            if (checkBean.isSelected()) {
                // Sits inside the loop but runs at most once, because the loop breaks at the first
                // selected item.
                if (currentDevice.getCount() == 1) {
                    unselectSameProductDevices(deviceList, currentDevice);
                }
                hasSelectedDevice = true;
                break;
            }
        }

        if (hasSelectedDevice) {
            view.showSaveSuccess();
        } else {
            for (DevCheckBean checkBean : deviceList) {
                checkBean.setChecked(false);
            }
        }
    }

    /**
     * 取消选中分组时，重置同品类分组项的标记
     */
    private void unselectSameProductDevices(List<DevCheckBean> deviceList, DevCheckBean currentDevice) {
        // Clears marks only on group items whose product matches the unchecked group's product;
        // device marks stay.
        for (DevCheckBean checkBean : deviceList) {
            ProductBean productBean = ThingHomeSdk.getDataInstance().getProductBean(checkBean.getProductId());
            if (checkBean.getCount() == 1 && GroupUtils.isSameProduct(productBean, currentDevice.getProductId())) {
                checkBean.setChecked(false);
            }
        }
    }

    /**
     * Stops at the first selected group, so with two selected groups only the earlier one's id
     * reaches groupId. A selected group item with a null bean sets the flag but leaves groupId
     * unchanged.
     */
    private void updateHasGroupSelected(List<DevCheckBean> deviceList) {
        hasGroupSelected = false;
        for (DevCheckBean checkBean : deviceList) {
            if (checkBean.isSelected() && checkBean.getCount() == 1) {
                hasGroupSelected = true;
                if (checkBean.getGroup() != null) {
                    groupId = checkBean.getGroup().getId();
                }
                break;
            }
        }
    }

    /**
     * 解散灯组或移除预设关联关系
     *
     * @param groupIds 灯组编号配置
     */
    public void dismissGroup(String groupIds) {
        IThingLightResultCallback<Boolean> remove = createRemoveRelationCallback();
        IThingResultCallback<Map> callback = createDismissCallback();

        // A config naming a group dismisses it; otherwise the device id from the config has its
        // relation removed, and the remove callback closes the page.
        if (ConfigUtil.isGroup(groupIds)) {
            dismissGroupById(groupIds,remove,callback);
        } else {
            removePresetRelation(ConfigUtil.getDevId(groupIds), remove);
        }
    }

    /**
     * Either outcome only logs and finishes the activity.
     */
    private IThingLightResultCallback<Boolean> createRemoveRelationCallback() {
        IThingLightResultCallback<Boolean> remove = new IThingLightResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                L.i(TAG, "removeRelation success");
                activity.finish();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                L.i(TAG, "removeRelation onFailure:" + errorCode + ":" + errorMsg);
                activity.finish();
            }
        };
        return remove;
    }

    /**
     * Picks a sig mesh handle for type 3 groups and a plain one otherwise, dismisses the group,
     * and removes the relation without waiting for the dismiss result when serialNo is set. The
     * remove callback then closes the page; without serialNo the dismiss success closes it.
     */
    private void dismissGroupById(String groupIds, IThingLightResultCallback<Boolean> remove, IThingResultCallback<Map> callback) {
        long groupId = ConfigUtil.getGroupId(groupIds);
        if (ThingOSGroup.getGroupBean(groupId).getGroupType() == 3) {
            targetLightGroup = ThingLightSdk.newSigMeshGroup(groupId);
        } else {
            targetLightGroup = ThingLightSdk.newLightGroup(groupId);
        }
        targetLightGroup.dismissLightGroup(callback);

        if (!TextUtils.isEmpty(serialNo)) {
            removePresetRelation(String.valueOf(groupId), remove);
        }
    }
    /**
     * Toasts on both outcomes; success closes the page only when serialNo is empty, because the
     * relation removal closes it otherwise. After an error the page stays open.
     */
    private IThingResultCallback<Map> createDismissCallback() {
        IThingResultCallback<Map> callback = new IThingResultCallback<Map>() {
            @Override
            public void onSuccess(Map result) {
                L.i(TAG, "dismissLightGroup success");
                ToastUtil.c(activity, activity.getString(R.string.group_dismiss_success));
                if (TextUtils.isEmpty(serialNo)) activity.finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.i(TAG, "dismissLightGroup failure:" + errorCode + ":" + errorMsg);
                ToastUtil.c(activity, errorMsg);
            }
        };
        return callback;
    }

    /**
     * Rolls back each failed id from the plain or sig mesh group, ignoring results; does nothing
     * when no lightGroup handle exists.
     */
    private void removeLightDevices() {
        if(lightGroup == null)return;
        for (String id : failedDeviceIds) {
            lightGroup.removeLightDevice(id, null);
        }
    }

    /**
     * Rolls back all failed ids in one Zigbee call using meshId and localGroupId; does nothing
     * when no Zigbee handle exists.
     */
    private void removeZigbeeDevices() {
        if(zigbeeGroup == null)return;
        zigbeeGroup.delDeviceToGroup(meshId, failedDeviceIds, localGroupId, null);
    }

    /**
     * Passes "home_data" and a bundle with action "load" and useCache false to service.u2; nothing
     * happens when the service lookup returns null.
     */
    private static void refreshHomeData() {
        AbsHomeCommonLogicService service = (AbsHomeCommonLogicService) MicroContext.a(AbsHomeCommonLogicService.class.getName());
        if (service != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "load");
            bundle.putBoolean("useCache", false);
            service.u2("home_data", bundle);
        }
    }

    public void loadAreaCheckList(long homeId) {
        model.loadAreaCheckList(homeId);
    }

    /**
     * 查询当前灯组的设备组列表
     */
    public void showAreaSelector() {
        model.queryGroupDevices(groupId);
    }

    /**
     * @param mDatas 设备组集合
     */
    public void onCheckedChanged(List<DevCheckBean> mDatas, int i) {
        onDeviceChecked(mDatas, i);
    }

    /**
     * 向设备或灯组下发值 all
     *
     * @param item 设备组Item
     */
    public void sendAllDp(DevCheckBean item) {
        // Count 0 items publish to the device; group items publish to the group; a group item with
        // a null bean sends nothing.
        if (item.getCount() == 0) {
            ProductBean productBean = item.getDevice().getProductBean();
            // The DP code comes from LightDeviceUtil.c for the product and the value is the string
            // "all"; an empty code sends nothing.
            sendDpToDevice(item.getDevice().getDevId(), LightDeviceUtil.c(productBean), "all");
        } else if (item.getGroup() != null) {
            GroupBean model = item.getGroup();
            ProductBean productBean = ThingHomeSdk.getDataInstance().getProductBean(model.getProductId());
            sendGroupDp(model.getId(), productBean, LightDeviceUtil.c(productBean), "all");
        }
    }

    /**
     * APP灯组管理界面开操作
     *
     * @param item 设备组Item
     */
    public void sendOpenDp(DevCheckBean item) {
        if (item.getCount() == 0) {
            ProductBean productBean = item.getDevice().getProductBean();
            // The value is the lowercase name of ControlDpEnum.OPEN, sent on the product's control
            // DP.
            sendDpToDevice(item.getDevice().getDevId(), LightDeviceUtil.getControlDpId(productBean), ControlDpEnum.OPEN.toString().toLowerCase());
        } else if (item.getGroup() != null) {
            GroupBean model = item.getGroup();
            ProductBean productBean = ThingHomeSdk.getDataInstance().getProductBean(model.getProductId());
            sendGroupDp(model.getId(), productBean, LightDeviceUtil.getControlDpId(productBean), ControlDpEnum.OPEN.toString().toLowerCase());
        }
    }

    /**
     * APP灯组管理界面关操作
     *
     * @param item 设备组Item
     */
    public void sendCloseDp(DevCheckBean item) {
        if (item.getCount() == 0) {
            ProductBean productBean = item.getDevice().getProductBean();
            // Same as sendOpenDp but with the lowercase name of ControlDpEnum.CLOSE.
            sendDpToDevice(item.getDevice().getDevId(), LightDeviceUtil.getControlDpId(productBean), ControlDpEnum.CLOSE.toString().toLowerCase());
        } else if (item.getGroup() != null) {
            GroupBean model = item.getGroup();
            ProductBean productBean = ThingHomeSdk.getDataInstance().getProductBean(model.getProductId());
            sendGroupDp(model.getId(), productBean, LightDeviceUtil.getControlDpId(productBean), ControlDpEnum.CLOSE.toString().toLowerCase());
        }
    }

    /**
     * 下发布尔值 true
     *
     * @param item 设备组Item
     */
    public void sendSwitchOn(DevCheckBean item) {
        sendSwitchState(item, true);
    }

    /**
     * 下发布尔值 false
     *
     * @param item 设备组Item
     */
    public void sendSwitchOff(DevCheckBean item) {
        sendSwitchState(item, false);
    }

    /**
     * Same device or group split as the other senders, sending a JSON boolean on the switch DP, so
     * the payload is a one-key object whose value is true or false.
     */
    public void sendSwitchState(DevCheckBean item, boolean isOn) {
        if (item.getCount() == 0) {
            ProductBean productBean = item.getDevice().getProductBean();
            sendDpToDevice(item.getDevice().getDevId(), LightDeviceUtil.getSwitchDpId(productBean), isOn);
        } else if (item.getGroup() != null) {
            GroupBean model = item.getGroup();
            ProductBean productBean = ThingHomeSdk.getDataInstance().getProductBean(model.getProductId());
            sendGroupDp(model.getId(), productBean, LightDeviceUtil.getSwitchDpId(productBean), isOn);
        }
    }

    /**
     * Builds a one-key JSON payload; sig mesh products multicast it through the cached group,
     * others publish it through deviceService. The sig mesh branch runs even when deviceService is
     * null.
     */
    private <T> void sendGroupDp(long groupId, ProductBean productBean, String dpCode, T value) {
        // An empty DP code sends nothing on either branch.
        if (TextUtils.isEmpty(dpCode)) return;

        JSONObject devData = new JSONObject();
        devData.put(dpCode, value);

        if (productBean.hasSigMesh()) {
            multicastGroupDps(groupId, devData);
        } else if (deviceService != null) {
            deviceService.publishGroupDps(groupId, devData.toJSONString(), null);
        }
    }

    /**
     * Reads the cached group for the mesh id, local id and category the multicast needs; a group
     * that is not cached sends nothing.
     */
    private void multicastGroupDps(long groupId, JSONObject devData) {
        GroupRespBean groupBean = PluginManager
                .service(IThingGroupPlugin.class)
                .getGroupCacheInstance()
                .getGroupRespBean(groupId);
        if (groupBean != null) {
            DeviceCoreProxy.newSigMeshDevice(groupBean.getMeshId())
                    .multicastDps(groupBean.getLocalId(), groupBean.getCategory(), devData.toJSONString(), null);
        }
    }


    /**
     * Publishes a one-key JSON object built from dpCode and value; nothing is sent when the code
     * is empty or deviceService is null.
     */
    private <T> void sendDpToDevice(String devId, String dpCode, T value) {
        if (TextUtils.isEmpty(dpCode) || deviceService == null) return;

        JSONObject devData = new JSONObject();
        devData.put(dpCode, value);
        deviceService.publishDps(devId, devData.toJSONString(), null);
    }

    /**
     * 保存设备组修改结果
     *
     * @param mDatas 设备组数据
     * @param groupIds 灯组编号
     */
    private void updateGroupFromConfig(List<DevCheckBean> mDatas, String groupIds) {
        // A config that names no group only reports onGroupCreateFinished(false) and changes
        // nothing.
        if (ConfigUtil.isGroup(groupIds)) {
            updateGroupDeviceList(mDatas, ConfigUtil.getGroupId(groupIds));
        } else {
            view.onGroupCreateFinished(false);
        }
    }

    /**
     * Publishes the group for the home id from GroupUtils.getHomeId; results are only logged, so
     * callers go on without waiting.
     */
    private void publishLightGroup(long groupId) {
        ILightThingGroup light = ThingLightSdk.newLightGroup(groupId);
        light.publishGroup(GroupUtils.getHomeId(),groupId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "publishGroup onError code:"+code+", error:"+error);
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "publishGroup suc");
            }
        });
    }

    /**
     * 更新设备组的设备列表
     *
     * @param mDatas 设备组数据
     * @param groupId 灯组编号
     */
    private void updateGroupDeviceList(List<DevCheckBean> mDatas,long groupId) {
        // Only checked device items form the new member list; checked group items are left out.
        // The list goes to LightHomeUtil.A, and the view gets onGroupCreateFinished(true) on
        // either result, with a publish added on success.
        List<String> deviceList = new ArrayList<>();
        for (DevCheckBean item : mDatas) {
            if (item.isSelected() && item.getCount() == 0) {
                deviceList.add(item.getDevice().getDevId());
            }
        }

        LightHomeUtil.A(groupId, deviceList, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.i(TAG, "updateGroupDeviceList onError:" + code + ":" + error);
                view.onGroupCreateFinished(true);
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "updateGroupDeviceList success");
                publishLightGroup(groupId);
                view.onGroupCreateFinished(true);
            }
        });
    }

    /**
     * 将设备绑定到已有灯组
     *
     * @param mDatas 设备列表
     */
    private void bindExistingGroup(List<DevCheckBean> mDatas,long roomId) {
        // Takes the checked group, the last one if several, and the checked devices; when either
        // is missing it finishes without saving. Otherwise it resets the run state and adds the
        // devices through the Zigbee batch for type 2 groups or one by one for the rest.
        List<DeviceBean> devIds = new ArrayList<>();
        GroupBean deviceGroupId = null;

        for (DevCheckBean item : mDatas) {
            if (item.getCount() == 1 && item.isSelected()) {
                deviceGroupId = item.getGroup();
            }
            if (item.getCount() == 0 && item.isSelected()) {
                devIds.add(item.getDevice());
            }
        }

        if (deviceGroupId == null) {
            saveRelationAndFinish(true,false);
            return;
        }
        if (devIds.isEmpty()) {
            saveRelationAndFinish(true,false);
            return;
        }

        // Every chosen id is recorded as added before any call, so on this path finishGroupSetup
        // leads to the partial-failure dialog or to success, not to the total-failure dialog.
        addedDeviceIds.clear();
        for (DeviceBean item : devIds) {
            addedDeviceIds.add(item.getDevId());
        }
        failedDeviceIds.clear();
        addTimedOut = false;
        // Shares the list with the add steps, which remove from it, so the timeout counts only the
        // devices still pending.
        selectedDevices = devIds;

        if (deviceGroupId.getGroupType() == 2) {
            // Written to the fields because the Zigbee callbacks and rollback read meshId and
            // groupId from there.
            meshId = deviceGroupId.getMeshId();
            groupId = deviceGroupId.getId();
            addDevicesToZigbeeGroup(groupId, deviceGroupId.getLocalId(), devIds);
        } else {
            addDevicesToGroup(deviceGroupId.getId(), deviceGroupId.getGroupType(), devIds);
        }
    }

    /**
     * 向 group 添加 device list
     */
    public void addDevicesToGroup(long groupId, int groupType, List<DeviceBean> devIds) {
        // An empty list returns without finishing, so no dialog or page close follows from this
        // call.
        if (devIds.isEmpty()) {
            return;
        }

        GroupBean groupBean = ThingHomeSdk.getDataInstance().getGroupBean(groupId);

        // When the group is not in the local cache, every device counts as failed and setup
        // finishes at once.
        if (groupBean == null) {
            for (DeviceBean item : devIds) {
                failedDeviceIds.add(item.getDevId());
            }
            finishGroupSetup( groupId);
            return;
        }

        initLightGroupInstance(groupId, groupType);
        // The first add starts before the timeout below is armed; later adds re-arm it in the
        // reply handlers.
        addNextLightDevice(groupId, groupType, devIds);
        // 30 秒加设备超时
        mHandler.sendEmptyMessageDelayed(17, 30000L);
    }

    private void initLightGroupInstance(long groupId, int groupType) {
        if (groupType == 3) {
            lightGroup = ThingLightSdk.newSigMeshGroup(groupId);
        } else {
            lightGroup = ThingLightSdk.newLightGroup(groupId);
        }
    }

    /**
     * Sends all devices in one Zigbee call. On success the same devices then go through the
     * one-by-one add of addDevicesToGroup with type 2, which builds a plain group handle; on error
     * every id is marked failed.
     */
    private void addDevicesToZigbeeGroup(long groupId,String localId,List<DeviceBean> devIds) {
        if (devIds == null || devIds.isEmpty()) return;

        List<String> addDeviceIds = new ArrayList<>();
        for (DeviceBean item : devIds) {
            addDeviceIds.add(item.getDevId());
        }

        // Created once and then reused for later calls on this presenter.
        if (zigbeeGroup == null) {
            zigbeeGroup = ThingHomeSdk.newZigbeeGroupInstance(groupId);
        }

        zigbeeGroup.addDeviceToGroup(meshId, addDeviceIds, localId, new IThingResultCallback<ZigbeeGroupCreateResultBean>() {
            @Override
            public void onSuccess(ZigbeeGroupCreateResultBean result) {
                if (addTimedOut) return;
                mHandler.removeMessages(17);
                // The follow-up add runs only with a non-null result.
                if(result!=null){
                    addDevicesToGroup(LightGroupPresetCreatePresenter.this.groupId, 2, devIds);
                }

            }

            @Override
            public void onError(String errorCode, String error) {
                if (addTimedOut) return;
                // The failure goes to handler case 8, which shows a toast; every device is then
                // marked as failed and finishGroupSetup is called.
                mHandler.sendMessage(MessageUtil.getCallFailMessage(8, errorCode, error));
                mHandler.removeMessages(17);
                failedDeviceIds.addAll(addDeviceIds);
                finishGroupSetup(LightGroupPresetCreatePresenter.this.groupId);
            }
        });

        // 30 秒加设备超时
        mHandler.sendEmptyMessageDelayed(17, 30000L);
    }

    /**
     * Adds only the head of devIds; the reply handler removes that head and recurses, so the list
     * shrinks by one per reply. Example: three devices give three calls, and the third reply finds
     * the list empty and runs finishGroupSetup.
     */
    private void addNextLightDevice(long groupId, int groupType,List<DeviceBean> devIds) {
        if (devIds.isEmpty()) {
            finishGroupSetup(groupId);
            return;
        }
        // Read but not removed here; removal happens in the reply handler.
        DeviceBean device =devIds.get(0);

        // Each callback removes message 17, and the next add arms a new 30 s timeout. A callback
        // that arrives after the timeout has fired is ignored.
        lightGroup.addLightDevice(device.devId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                if (addTimedOut) return;
                mHandler.removeMessages(17);
                onAddLightDeviceError(groupId, groupType, devIds,device,errorCode);
            }

            @Override
            public void onSuccess() {
                if (addTimedOut) return;
                mHandler.removeMessages(17);
                onAddLightDeviceSuccess(groupId, groupType, devIds,device);
            }
        });
    }

    /**
     * The device parameter is replaced by the removed head, which is the same item
     * addNextLightDevice sent.
     */
    private void onAddLightDeviceSuccess(long groupId,int groupType,List<DeviceBean> devIds,DeviceBean device) {
        if (!devIds.isEmpty()) {
            device = devIds.remove(0);
            addedDeviceIds.add(device.getDevId());
            L.i(TAG, "addLightDevice onSuccess:" + device.getDevId());
        }
        if (!devIds.isEmpty()) {
            // Re-arms the 30 second timeout for the next device, since the reply removed the
            // previous one.
            mHandler.sendEmptyMessageDelayed(17, 30000L);
            addNextLightDevice(groupId,groupType, devIds);
        } else {
            finishGroupSetup(groupId);
        }
    }

    /**
     * Mirrors the success path but records the head in failedDeviceIds and logs the code it was
     * given.
     */
    private void onAddLightDeviceError(long groupId,int groupType,List<DeviceBean> devIds,DeviceBean device,String errorMsg) {
        if (!devIds.isEmpty()) {
            device = devIds.remove(0);
            failedDeviceIds.add(device.getDevId());
            L.i(TAG, "addLightDevice onError:" + device.getDevId()+":"+errorMsg);
        }
        if (!devIds.isEmpty()) {
            mHandler.sendEmptyMessageDelayed(17, 30000L);
            // A NullPointerException from the next add is logged and swallowed; the timeout armed
            // just above still fires and finishes setup.
            try {
                addNextLightDevice(groupId,groupType, devIds);
            }catch(NullPointerException e){
                L.e(TAG, "addNextDevice NullPointerException",e);
            }
        } else {
            finishGroupSetup(groupId);
        }
    }

    /**
     * Records the group, notifies deviceService, then chooses the outcome: nothing added shows the
     * total-failure dialog, any failure shows the partial dialog, otherwise it publishes and
     * saves. Example: 3 added and 1 failed gives the partial dialog.
     */
    private void finishGroupSetup(long groupId) {
        this.groupId = groupId;
        if (deviceService != null) {
            deviceService.onGroupAdd(groupId);
        }

        if (addedDeviceIds.isEmpty()) {
            showCreateErrorDialog();
            return;
        }

        if (!failedDeviceIds.isEmpty()) {
            showPartialErrorDialog(groupId);
            return;
        }

        publishAndSaveRelation(groupId);
    }

    /**
     * Expects msg.obj to be a Result whose obj is the upload data; the progress dialog is
     * dismissed before the data goes to the view.
     */
    private void onFileUploaded(Message msg) {
        Result result = (Result) msg.obj;
        ProgressUtils.dismiss();
        UploadFileModel.FileUploadData uploadData = (UploadFileModel.FileUploadData) result.obj;
        view.onFileUploaded(coverImageUri,uploadData);
    }

    private void onUploadFailed(Message msg) {
        ProgressUtils.dismiss();
        ToastUtil.c(activity, ((Result) msg.obj).getError());
    }

    private void onToastError(Message msg) {
        Result result = (Result) msg.obj;
        ToastUtil.c(activity, result.getError());
    }

    /**
     * Wraps an error code and message in a Result so that handleMessage cases can read both from
     * msg.obj.
     */
    private void sendResultMessage(int what, String errorCode, String errorMsg) {
        Message msg = new Message();
        msg.what = what;
        Result result = new Result();
        result.error = errorMsg;
        result.errorCode = errorCode;
        msg.obj = result;
        mHandler.sendMessage(msg);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Cases 1, 3, 6 and 8 only toast the error text from the Result.
        switch (msg.what) {
            case 1:
            case 3:
            case 6:
            case 8:
                onToastError(msg);
                break;
            case 2:
                List<AreaCheckBean> list = model.getAreaCheckBeans();
                view.showAreaCheckList(list);
                break;
            case 4:
                view.showGroupIcons(model.getGroupIcons());
                break;
            case 5:
                view.showProductIcons(model.getGroupIcons());
                break;
            case 7:
                // Zigbee 空组已创建，继续加设备
                addDevicesToZigbeeGroup(groupId, localGroupId, selectedDevices);
                break;
            case 9:
                showCreateError(msg);
                break;
            // When it fires, every device still left in selectedDevices counts as failed. Both the
            // create and the bind path keep their pending devices in selectedDevices.
            case 17:
                addTimedOut = true;
                // 加设备超时：剩余设备均记为失败
                if (selectedDevices != null && !selectedDevices.isEmpty()) {
                    for (DeviceBean item : selectedDevices) {
                        failedDeviceIds.add(item.getDevId());
                    }
                }
                finishGroupSetup(groupId);
                break;
            case 33:
                // The Result's obj is cast to a raw list and handed to the view.
                List newItemBeans = (List) ((Result) msg.obj).getObj();
                view.showDeviceGroupList(newItemBeans);
                break;
            // Upload failures dismiss the progress dialog and toast the error; 1004 carries the
            // upload success.
            case 1001:
            case 1003:
                onUploadFailed(msg);
                break;
            case 1004:
                onFileUploaded(msg);
                break;
            default:
                break;
        }

        // The base class still receives every message after the switch.
        return super.handleMessage(msg);
    }

    private void showCreateError(Message msg) {
        Result result = (Result) msg.obj;
        view.onCreateGroupError(result.errorCode, result.error);
    }

    /**
     * Rolls back failed devices through both handles, shows the partial-failure dialog and
     * publishes the group right away; the page closes only from the dialog callback, without
     * saving a relation.
     */
    private void showPartialErrorDialog(long groupId) {
        removeLightDevices();
        removeZigbeeDevices();
        FamilyDialogUtils.showConfirmDialog(activity, activity.getString(R.string.lighting_group_create_error_part), "", () -> finishWithoutSaving());
        publishLightGroup(groupId);
    }

    private void finishWithoutSaving() {
        saveRelationAndFinish(false,false);
    }

    private void showCreateErrorDialog() {
        // The dialog callback dismisses lightGroup when one exists and then closes the page
        // without saving.
        FamilyDialogUtils.showConfirmDialog(activity, activity.getString(R.string.lighting_group_create_error), "", () -> dismissGroupAndExit());
    }

    private void dismissGroupAndExit() {
        if (lightGroup != null) {
            lightGroup.dismissLightGroup(null);
        }
        saveRelationAndFinish(false,false);
    }

    /**
     * These defaults are sent as they stand when no checked device is sig mesh or Zigbee;
     * buildGroupCreationInfo overwrites them otherwise.
     */
    private static class GroupCreationInfo {
        int groupType = 0;
        String productId = "";
        String meshOrParentId = "";
    }


    /**
     * Keeps checked items of both kinds, devices and groups, in list order.
     */
    private List<DevCheckBean> filterCheckedDevices(List<DevCheckBean> deviceList) {
        List<DevCheckBean> selectedList = new ArrayList<>();
        for (DevCheckBean item : deviceList) {
            if (item.isSelected()) {
                selectedList.add(item);
            }
        }
        return selectedList;
    }

    /**
     * Saves a relation between the template and the device id without creating a group; the page
     * stays open and the view is told the outcome.
     */
    private void saveSingleDeviceRelation(DevCheckBean device) {
        PresetRelationRequestBeanNew relationBean = buildPresetRelationRequest(device.getDevice().devId);

        ThingLightSceneSdk.getLightPresetManagerInstance().savePresetInstanceRelationNew(relationBean, new IThingLightResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                view.onSaveRelationSuccess(true);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                view.onSaveRelationFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Appends each checked device to selectedDevices, which must already be non-null. The last
     * checked device sets the product id; the last sig mesh or Zigbee device sets type and mesh or
     * parent id. Example: a Zigbee device then a plain device give type 2 with the plain device's
     * product id.
     */
    private GroupCreationInfo buildGroupCreationInfo(List<DevCheckBean> deviceList) {
        GroupCreationInfo groupInfo = new GroupCreationInfo();

        for (DevCheckBean item : deviceList) {
            if (item.isSelected() && item.getCount() == 0) {
                selectedDevices.add(item.getDevice());

                if (item.getDevice().isSigMesh()) {
                    groupInfo.groupType = 3;
                    groupInfo.meshOrParentId = item.getDevice().getParentId();
                } else if (item.getDevice().isZigBeeSubDev()) {
                    groupInfo.groupType = 2;
                    groupInfo.meshOrParentId = item.getDevice().getMeshId();
                    meshId = item.getDevice().getMeshId();
                }

                groupInfo.productId = item.getProductId();
            }
        }

        return groupInfo;
    }


    /**
     * Uses the current roomId and serialNo fields, so both must be final before a relation is
     * built.
     */
    private PresetRelationRequestBeanNew buildPresetRelationRequest(String entityId) {
        PresetRelationRequestBeanNew relationBean = new PresetRelationRequestBeanNew();
        relationBean.setInstanceEntityId(entityId);
        relationBean.setRoomId(roomId);
        relationBean.setHomeId(LightHomeUtil.d());
        relationBean.setDeviceTemplateSerialNo(serialNo);
        return relationBean;
    }

    /**
     * Publishes, then saves the relation only when a template serialNo is known; both branches
     * close the page.
     */
    private void publishAndSaveRelation(long groupId) {
        publishLightGroup(groupId);

        if (TextUtils.isEmpty(serialNo)) {
            saveRelationAndFinish(true,false);
        } else {
            saveRelationAndFinish(true,true);
        }
    }

    private void scheduleRefreshHomeData() {
        // Passes refreshHomeData and 1000L to ThreadEnv.main().a.
        ThreadEnv.main().a(() -> refreshHomeData(), 1000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (model != null) {
            model.onDestroy();
        }

        if (mHandler != null) {
            // Removes a pending timeout so message 17 cannot run finishGroupSetup after the page
            // is gone.
            mHandler.removeMessages(17);
        }

        ThingSdk.getEventBus().unregister(this);
    }
}

/*
 * Drives the device adjust screen by building a DeviceAdjustModel with the handler and the
 * screen's mode, then turning the model's coded results into calls on IDeviceAdjustView.
 * Switching, renaming and deleting single items go straight to the home and light SDKs, with
 * FamilyDialogUtils dialogs where input or confirmation is needed. Every item is either a device,
 * read through getData, or a group, read through getGroupBean, and each action checks for a device
 * first. On a successful removal or dissolution, the device service is notified before the view.
 */
package com.calverex.smart.homepage.light.manage;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.event.stat.ThingStatSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.homepage.light.device.bean.DeviceAdjustBean;
import com.calverex.smart.light.home.sdk.ThingLightSdk;
import com.calverex.smart.light.home.sdk.utils.LightDeviceUtil;
import com.calverex.smart.panel.base.event.SelfRemove;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceAdjustPresenter extends BasePresenter {


    private final IDeviceAdjustView view;
    private final IDeviceAdjustModel model;
    private final AbsDeviceService deviceService;
    private final Context context;
    /**
     * Holds the name typed in the latest rename dialog. rename clears it, and the success callback
     * applies it only when it is non-empty.
     */
    private String pendingName;

    public DeviceAdjustPresenter(Context context, IDeviceAdjustView view, int mode) {
        super(context);
        this.view = view;
        this.context = context;
        // mHandler is passed in so that the model's results come back to handleMessage.
        this.model = new DeviceAdjustModel(context, mHandler, mode);
        this.deviceService = (AbsDeviceService) MicroServiceManager.b().a(AbsDeviceService.class.getName());
    }

    /**
     * On confirm, an item with a device id is removed as a device; otherwise, if it has a group,
     * that group is dissolved. An item with neither does nothing, and cancel does nothing.
     */
    private void showDeleteConfirm(
            final DeviceAdjustBean item
    ) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(R.string.lighting_device_manage_delete_confirm_title),
                context.getString(R.string.lighting_device_manage_delete_confirm_content),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        if (item.getData() != null && item.getData().getDevId() != null) {
                            removeDevice2(context, item.getData().getDevId());
                        } else if (item.getGroupBean() != null) {
                            dismissGroup(context, item.getGroupBean().getId());
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * Posts SelfRemove on the event bus first, so the event is sent even when the lookup fails.
     * The device must be present in ThingHomeSdk's cached data. Sig mesh devices are removed
     * through their mesh by devId, and all others through their own device instance. Errors only
     * show the SDK's message.
     */
    protected void removeDevice2(Context context, String devId) {
        FenriRaSdk.getEventBus().post(new SelfRemove());
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            ToastUtil.c(context, context.getString(R.string.thing_light_no_access));
            return;
        }
        if (deviceBean.isSigMesh()) {
            ThingHomeSdk.newSigMeshDeviceInstance(deviceBean.getMeshId()).removeMeshSubDev(
                    devId,
                    new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            ToastUtil.c(context, error);
                        }

                        @Override
                        public void onSuccess() {
                            ToastUtil.b(context, com.calverex.smart.base.R.string.O);
                            if (deviceService != null) {
                                deviceService.onDeviceRemoved(devId);
                            }
                            view.onDeviceRemoved(devId);
                        }
                    }
            );
        } else {
            ThingHomeSdk.newDeviceInstance(devId).removeDevice(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    ToastUtil.c(context, error);
                }

                @Override
                public void onSuccess() {
                    ToastUtil.b(context, com.calverex.smart.base.R.string.O);
                    if (deviceService != null) {
                        deviceService.onDeviceRemoved(devId);
                    }
                    view.onDeviceRemoved(devId);
                }
            });
        }
    }

    /**
     * Posts SelfRemove, then requires the group to be present in cached data. Group types 1 and 3
     * are dismissed as sig mesh groups; any other type is dismissed as a plain light group.
     */
    protected void dismissGroup(final Context context, final long id) {
        FenriRaSdk.getEventBus().post(new SelfRemove());
        GroupBean groupBean = ThingHomeSdk.getDataInstance().getGroupBean(id);
        if (groupBean == null) {
            ToastUtil.c(context, context.getString(R.string.thing_light_no_access));
            return;
        }

        // The members and room are read before the dismiss call, so the success callback can pass
        // them to the view.
        final List<DeviceBean> devices = groupBean.getDeviceBeans();
        final long roomId = LightDeviceUtil.getRoomIdByGroup(id);
        (groupBean.getGroupType() == 1 || groupBean.getGroupType() == 3
                ? ThingLightSdk.newSigMeshGroup(id)
                : ThingLightSdk.newLightGroup(id)).dismissLightGroup(new IThingResultCallback<Map>() {
            @Override
            public void onSuccess(Map map) {
                // A group with no device list reports an empty id list.
                List<String> deviceIds = new ArrayList<>();
                if (devices != null) {
                    for (DeviceBean device : devices) {
                        deviceIds.add(device.getDevId());
                    }
                }
                ToastUtil.showLongToast(context, context.getString(com.calverex.smart.base.R.string.x0));
                if (deviceService != null) {
                    deviceService.onGroupDissolved(id);
                }
                view.onGroupDeleted(id, deviceIds, roomId);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.c(context, errorMessage);
            }

        });
    }


    public void switchOff(DeviceAdjustBean item) {
        updateStatus(item, false);
    }

    /**
     * Nothing is sent if LightDeviceUtil.getSwitchDpId gives no dp id for the product. For example, dp id "20"
     * with status true sends {"20":true}.
     */
    public void saveDeviceStatus(String id, ProductBean standardProduct, boolean status) {
        String dpId = LightDeviceUtil.getSwitchDpId(standardProduct);
        if (!TextUtils.isEmpty(dpId)) {
            JSONObject dps = new JSONObject();
            dps.put(dpId, status);
            if (deviceService != null) {
                deviceService.publishDps(id,
                        dps.toJSONString(), null);
            }
        }
    }

    /**
     * Builds the same payload as saveDeviceStatus, for example {"20":false}, but publishes it to
     * the group's numeric id through publishGroupDps.
     */
    public void saveGroupStatus(long id, ProductBean standardProduct, boolean status) {
        String dpId = LightDeviceUtil.getSwitchDpId(standardProduct);
        if (!TextUtils.isEmpty(dpId)) {
            JSONObject dps = new JSONObject();
            dps.put(dpId, status);
            if (deviceService != null) {
                deviceService.publishGroupDps(id,
                        dps.toJSONString(), null);
            }
        }
    }

    /**
     * Code 1 carries the room list. Its payload is serialized with fastjson and parsed back, so
     * the view receives a List of DeviceAdjustBean. Code 3 signals a successful move, and code 4
     * shows the error text from its Result. Every message still goes on to the base handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Result<Object> result = (Result<Object>) msg.obj;
                view.showItems(
                        JSON.parseArray(JSON.toJSONString(result.getObj()), DeviceAdjustBean.class));
                ProgressUtils.dismiss();
                break;
            // Code 2 only dismisses the progress indicator.
            case 2:
                ProgressUtils.dismiss();
                break;
            case 3:
                view.onMoveSucceeded();
                break;
            case 4:
                Result result1 = (Result) msg.obj;
                view.showError(result1.getError());
                break;
        }

        return super.handleMessage(msg);
    }

    public void switchOn(DeviceAdjustBean item) {
        updateStatus(item, true);
    }

    /**
     * Sends the switch command and records a stat event whose map holds status 1 or 0 and a
     * device_id. For a device, device_id is its id string; for a group, it is the numeric group
     * id. A group's product bean is looked up in cached data by its product id. An item with
     * neither a device nor a group sends no command, but the event is still recorded with status
     * only.
     */
    public void updateStatus(DeviceAdjustBean item, boolean status) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status ? 1 : 0);
        if (item.getData() != null) {
            map.put("device_id", item.getData().getDevId());
            ProductBean standardProduct = item.getData().getProductBean();
            saveDeviceStatus(item.getData().getDevId(), standardProduct, status);
        } else if (item.getGroupBean() != null) {
            GroupBean groupBean = item.getGroupBean();
            map.put("device_id", groupBean.getId());
            ProductBean standardProduct =
                    ThingHomeSdk.getDataInstance().getProductBean(groupBean.getProductId());
            saveGroupStatus(groupBean.getId(), standardProduct, status);
        }
        ThingStatSdk.g().e("thing_vfivEx6SAKD4T88lSJsGVhrS93KQaRES", map);
    }


    /**
     * 修改名称
     */
    public void rename(DeviceAdjustBean item) {
        // Cleared first, so a name from an earlier dialog is not applied by this one's callback.
        pendingName = "";
        // One callback serves both devices and groups. On success it writes the new name into the
        // item's bean and tells the view to refresh.
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showLongToast(context, error);
            }

            @Override
            public void onSuccess() {
                if (!TextUtils.isEmpty(pendingName)) {
                    if (item.getData() != null) {
                        item.getData().setName(pendingName);
                    } else if (item.getGroupBean() != null) {
                        item.getGroupBean().setName(pendingName);
                    }
                    view.onNameUpdated();
                }
            }
        };
        if (item.getData() != null) {
            FamilyDialogUtils.showInputDialog(context, context.getString(R.string.lighting_group_update_name),
                    "", "", item.getData().getName(), new FamilyDialogUtils.SaveListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public boolean onConfirm(String editText) {
                            // An empty entry is still sent to the SDK, but pendingName stays
                            // blank, so onSuccess leaves the local name and the view unchanged.
                            if (!TextUtils.isEmpty(editText)) {
                                pendingName = editText;
                            }
                            // Sig mesh devices are renamed through their mesh by device id, and
                            // all others through their own device instance.
                            if (item.getData() != null) {
                                if (item.getData().isSigMesh()) {
                                    ThingHomeSdk.newSigMeshDeviceInstance(item.getData().getMeshId())
                                            .renameMeshSubDev(item.getData().getDevId(), editText, callback);
                                } else {
                                    ThingHomeSdk.newDeviceInstance(item.getData().getDevId()).renameDevice(editText, callback);
                                }
                            }
                            return true;
                        }
                    });
        } else if (item.getGroupBean() != null) {
            FamilyDialogUtils.showInputDialog(context, context.getString(R.string.lighting_group_update_name),
                    "", "", item.getGroupBean().getName(), new FamilyDialogUtils.SaveListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public boolean onConfirm(String editText) {
                            if (!TextUtils.isEmpty(editText)) {
                                pendingName = editText;
                            }
                            ThingHomeSdk.newGroupInstance(item.getGroupBean().getId()).renameGroup(editText, callback);
                            return true;
                        }
                    });
        }
    }

    /**
     * Calls ProgressUtils.v before loading. ProgressUtils.dismiss runs only on message codes 1 and
     * 2. Exceptions thrown by the model are printed rather than passed on.
     */
    public void loadRooms() {
        ProgressUtils.v(context);
        try {
            model.loadRooms();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void moveDevice(long fromId, String devId, int index) {
        model.moveDevice(fromId, devId, index);
    }

    /**
     * index is passed to the model as the destination room id.
     */
    public void moveGroupDevice(long fromId, GroupBean group, int index) {
        model.moveGroupDevice(fromId, group, index);
    }

    /**
     * Nothing is removed until the user confirms the dialog.
     */
    public void deleteItem(DeviceAdjustBean item) {
        showDeleteConfirm(item);
    }
}

/*
 * Runs the Wi-Fi group device screen in one of two modes chosen from the intent. With no group id
 * it prepares a new group around one device; otherwise it edits an existing group. Each load
 * builds a fresh GroupBuilder and STANDARD_WIFI model, then splits the returned devices into
 * selected and unselected lists for the view. On confirm, the checked devices go onto the builder.
 * A new group first asks for a name and a link id through CreateGroupDialogKt, while an edit saves
 * directly or closes if nothing changed. Success either announces the created group and opens its
 * panel, or posts a group-change event.
 */
package com.calverex.smart.group.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;
import com.calverex.group_usecase_api.builder.GroupBuilder;
import com.calverex.group_usecase_api.core.GroupType;
import com.calverex.group_usecase_api.core.model.IGroupModel;
import com.calverex.group_usecase_api.core.model.IProxyGroupModel;
import com.calverex.group_usecase_api.core.result.CommonGroupResult;
import com.calverex.group_usecase_api.core.result.IGroupResult;
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.group.R;
import com.calverex.smart.group.action.GroupServiceManager;
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter;
import com.calverex.smart.group.mvp.contract.view.IGroupListView;
import com.calverex.smart.group.usecase.GroupCoreManager;
import com.calverex.smart.group.view.CreateGroupDialogKt;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panel.base.event.GroupDataChangeEventModel;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * WiFi群组列表数据处理
 * wifi group列表
 *
 */
public class StandardWifiListPresenter extends BasePresenter implements IGroupListPresenter {

    /**
     * Null until fetchGroupDevices runs, and replaced together with groupBuilder on every fetch.
     */
    IGroupModel groupModel;
    GroupBuilder groupBuilder;
    private IGroupListView view;
    private Activity activity;

    /**
     * MODE_LOCAL for a new group and MODE_GROUP for editing; it decides both how devices are
     * marked selected and what onConfirm does.
     */
    private int listMode;

    public StandardWifiListPresenter(Activity activity, IGroupListView view) {
        this.activity = activity;
        this.view = view;
        initFromIntent();
    }

    private static final int MODE_GROUP = 2;
    private static final int MODE_LOCAL = 1;

    private void initFromIntent() {
        BaseBundle bundle = activity.getIntent().getExtras();
        // -1 is the default and marks the new-group case; any other value is treated as an
        // existing group id.
        long groupId = bundle.getLong("extra_group_id", -1L);
        String devId = bundle.getString("extra_dev_id");

        if (groupId == -1L) {
            // 新建分组
            if (!TextUtils.isEmpty(devId)) {
                loadDeviceByDevId(devId);
            } else {
                // Without a device id the screen closes and no builder or model is created,
                // although the title and mode below are still set.
                activity.finish();
            }
            view.updateTitle(activity.getString(com.calverex.smart.base.R.string.u0));
            listMode = MODE_LOCAL;
        } else {
            // 编辑分组
            loadGroup(groupId);
            view.updateTitle(activity.getString(R.string.group_edit_title));
            listMode = MODE_GROUP;
        }
    }

    public void loadGroup(long groupId) {
        // Edit path: no device id and the real group id, loaded with isCache false.
        fetchGroupDevices(false, null, groupId);
    }

    public void loadDeviceByDevId(String devId) {
        // New-group path: the device id with groupId -1, loaded with isCache true.
        fetchGroupDevices(true, devId, -1L);
    }

    /**
     * 加载分组设备并分发到UI层
     * 通过 cache 参数区分加载场景
     */
    private void fetchGroupDevices(boolean isCache, final String devId, long groupId) {
        view.showLoading();
         // Each call replaces both the builder and the model, so anything set on the previous
         // builder is dropped.
         groupBuilder = new GroupBuilder.Builder()
                .devId(devId)
                .groupId(groupId)
                .build();
        groupModel = GroupCoreManager.INSTANCE.createGroupModel(GroupType.STANDARD_WIFI, groupBuilder);

        IThingDataCallback<List<GroupDeviceDetailBean>> callback = new IThingDataCallback<List<GroupDeviceDetailBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceDetailBean> list) {
                dispatchDeviceList(devId, list);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showError(errorCode, errorMsg);
            }
        };

        // isCache picks which of the two model load calls receives the callback; both lead to
        // dispatchDeviceList or showError.
        if (groupModel != null) {
            if (isCache) {
                groupModel.c(callback);
            } else {
                groupModel.d(callback);
            }
        }
    }

    /**
     * 判断设备是否应被选中
     */
    private boolean isDeviceSelected(GroupDeviceDetailBean ele) {
        // In new-group mode, a device is selected only when its devId equals the string
        // groupBuilder.e() returns. In edit mode, the bean's own checked flag decides.
        if (listMode == MODE_LOCAL) {
            return TextUtils.equals(groupBuilder.e(), ele.getDeviceBean().devId);
        } else {
            return ele.isChecked();
        }
    }

    /**
     * 将设备列表分为已选和未选，并更新视图
     */
    private void dispatchDeviceList(String devId, List<GroupDeviceDetailBean> list) {
        final ArrayList<GroupDeviceDetailBean> devUnselected = new ArrayList<>();
        final ArrayList<GroupDeviceDetailBean> devSelected = new ArrayList<>();

        for (GroupDeviceDetailBean ele : list) {
            if (isDeviceSelected(ele)) {
                // Selected beans get their checked flag set, so each bean's state matches the list
                // it is placed in.
                ele.setChecked(true);
                devSelected.add(ele);
            } else {
                devUnselected.add(ele);
            }
        }

        // The split runs on the callback's thread; only the view update is posted to the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.updateDeviceList(devSelected, devUnselected);
                view.hideLoading();
            }
        });
    }

    private void onSuccessFinish() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.hideLoading();
                view.finishActivity();
                // Edits end with a GroupDataChangeEventModel on the event bus, whereas creation
                // goes through onGroupCreated instead.
                FenriRaSdk.getEventBus().post(new GroupDataChangeEventModel());
            }
        });
    }

    private void showError(final String errorCode, final String errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NetworkErrorHandler.showErrorTip(activity, errorCode, errorMsg);
                view.hideLoading();
            }
        });
    }

    /** 通过 listMode 判断 */
    @Override
    public void onConfirm() {
        // The selection is stored on the builder first, because both the naming path and the
        // direct save read it from there.
        groupBuilder.setSelectedDeviceList(getDeviceBeanList());
        if (listMode == MODE_LOCAL) {
            showCreateGroupDialog();
        } else {
            saveGroup();
        }
    }

    private void showCreateGroupDialog() {
        String defaultName = null;
        Long linkPid = 0L;
        try {
            // The default name comes from the first checked device and the link id from all
            // checked devices. With none checked, defaultName stays null and linkPid stays 0.
            if (view.getCheckedDevices().size() > 0) {
                defaultName = view.getCheckedDevices().get(0).getDeviceBean().getName();
                linkPid = CreateGroupDialogKt.getLinkPid(view.getCheckedDevices());
            }
        } catch (Exception e) {
            // Any failure while reading the devices falls back to an empty default name; linkPid
            // keeps whatever value it had reached.
            defaultName = "";
        }

        // The default name is passed as the format argument of base string r0. The dialog's
        // callback receives the entered name and a link id.
        CreateGroupDialogKt.show(
                activity,
                linkPid,
                activity.getString(com.calverex.smart.base.R.string.r0, defaultName),
                new Function2<String, Long, Unit>() {
                    @Override
                    public Unit invoke(String groupName, Long linkPid) {
                        // The link id is stored before saving because saveGroupWithName reads it
                        // back from the builder once the group exists.
                        groupBuilder.setLinkSpaceId(linkPid);
                        saveGroupWithName(groupName);
                        return null;
                    }
                }
        );
    }

    public void saveGroup() {
        // An unchanged edit closes the screen without any request or loading dialog.
        if (((IProxyGroupModel) groupModel).isUnchanged()) {
            view.finishActivity();
        } else {
            final Dialog dialog = createLoadingDialog();
            dialog.show();
            // The user cannot cancel the loading dialog, so both outcomes dismiss it before
            // continuing.
            groupModel.a(new IThingDataCallback<IGroupResult>() {
                @Override
                public void onSuccess(final IGroupResult result) {
                    dialog.dismiss();
                    onSuccessFinish();
                }

                @Override
                public void onError(final String errorCode, final String errorMsg) {
                    dialog.dismiss();
                    showError(errorCode, errorMsg);
                }
            });
        }
    }

    public void saveGroupWithName(String name) {
        final Dialog dialog = createLoadingDialog();
        dialog.show();

        // The name is set on the builder before the model call that receives this callback.
        groupBuilder.setGroupName(name);
        groupModel.b(new IThingDataCallback<IGroupResult>() {
            @Override
            public void onSuccess(final IGroupResult result) {
                dialog.dismiss();
                // Only a CommonGroupResult leads anywhere; any other result just dismisses the
                // dialog.
                if (result instanceof CommonGroupResult) {
                    final CommonGroupResult commonGroupResult = (CommonGroupResult) result;
                    long groupId = commonGroupResult.getGroupId();
                    Long linkSpaceId = groupBuilder.getLinkSpaceId();
                    // Linking needs a positive group id and a positive link id. For example,
                    // groupId 12 with link id 0 skips linking, while link id 5 links first and
                    // runs onGroupCreated from the link completion.
                    if (groupId > 0 && linkSpaceId != null && linkSpaceId > 0) {
                        ThingGroupCoreKit.INSTANCE.linkGroupToSpace(linkSpaceId, groupId,
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        onGroupCreated(commonGroupResult.getGroupId());
                                        return null;
                                    }
                                }
                        );
                        // Returning here stops onGroupCreated from also running directly while the
                        // link call is pending.
                        return;
                    }

                    onGroupCreated(commonGroupResult.getGroupId());
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dialog.dismiss();
                showError(errorCode, errorMsg);
            }
        });
    }

    private void onGroupCreated(long groupId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This screen finishes and the creation is announced before EventSender closes the
                // previous activity and opens the panel for groupId.
                view.hideLoading();
                view.finishActivity();
                GroupServiceManager.notifyGroupCreated(groupId);

                EventSender.closeBeforeActivity();
                EventSender.openGroupPanel(groupId);
            }
        });
    }

    /**
     * Built but not shown; callers show it. It ignores back presses and outside touches, so each
     * request path has to dismiss it.
     */
    private Dialog createLoadingDialog() {
        Dialog dialog = new Dialog(activity, com.calverex.smart.base.R.style.d);
        dialog.setContentView(R.layout.group_dialog_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // groupModel stays null when the screen closed for a missing device id, hence the check.
        if (groupModel != null) {
            groupModel.onDestroy();
        }
    }

    /**
     * Unwraps the checked entries into DeviceBean objects in the view's order; an empty selection
     * gives an empty list.
     */
    private ArrayList<DeviceBean> getDeviceBeanList() {
        ArrayList<DeviceBean> deviceBeans = new ArrayList<>();
        for (GroupDeviceDetailBean ele : view.getCheckedDevices()) {
            deviceBeans.add(ele.getDeviceBean());
        }
        return deviceBeans;
    }
}

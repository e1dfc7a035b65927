/*
 * Runs sharing for a device group. The constructor reads groupId from the launching intent (-1 if
 * absent), registers on the event bus and resolves the share use case. checkAndAddShare opens the
 * add-person screen under request 1004, and asks for confirmation first when the group holds a
 * Bluetooth device with Wi-Fi. Members are fetched through the use case, converted to
 * SharedUserInfoExtBean and pushed to the view. This reload happens when the add screen returns,
 * when an AddUserEvent arrives and after a removal succeeds. onDestroy undoes the event bus
 * registration.
 */
package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.sharedevice.ui.AddNewPersonShareActivity;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.IGroupShareEditView;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.event.AddUserEvent;
import com.calverex.stencil.event.type.AddUserEventModel;

import java.util.ArrayList;
import java.util.List;

public class GroupShareEditPresenter extends BasePresenter implements AddUserEvent {
    /**
     * When the service lookup fails this stays null, and loading or removing members then does
     * nothing.
     */
    private IDeviceShareUseCase shareUseCase;
    private Context context;
    private long groupId;
    private IGroupShareEditView view;

    public GroupShareEditPresenter(Context context, IGroupShareEditView view) {
        this.context = context;
        this.view = view;
        initGroupId();
        ThingSdk.getEventBus().register(this);
        AbsDeviceShareUseCaseService serviceWrapper = MicroContext.getService(AbsDeviceShareUseCaseService.class.getName());
        if (serviceWrapper != null) {
            shareUseCase = serviceWrapper.getUseCase();
        }
    }


    private GroupBean getGroupBean(long groupId) {
        return DeviceShareDataHelper.getGroupBean(groupId);
    }

    /**
     * Nothing opens when the group is not cached or its device id list is null or empty.
     */
    public void checkAndAddShare() {
        GroupBean groupBean = getGroupBean(groupId);
        if (groupBean == null) return;
        List<String> devIds = groupBean.getDevIds();
        if (devIds != null && !devIds.isEmpty()) {
            // A Bluetooth device with Wi-Fi in the group needs a confirmation first
            for (String devId : devIds) {
                DeviceBean deviceBean = DeviceShareDataHelper.getDeviceBean(devId);
                // The first Bluetooth device with Wi-Fi shows the dialog and ends the method, and
                // only Confirm goes on to the add screen. The direct open below runs only when no
                // device matched.
                if (deviceBean != null && deviceBean.isBluetooth()) {
                    if (deviceBean.getProductBean().hasWifi()) {
                        FamilyDialogUtils.showConfirmAndCancelDialog(
                                context,
                                "",
                                context.getString(R.string.group_share_bluetooth_tip),
                                new FamilyDialogUtils.ConfirmAndCancelListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        openAddPersonShare();
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                }
                        );
                        return;
                    }
                }
            }
            openAddPersonShare();
        }
    }

    private void openAddPersonShare() {
        Intent intent = new Intent(context, AddNewPersonShareActivity.class);
        // The group id goes in as a long under the groups-list key, with type 0x10002.
        intent.putExtra("add share user type", 0x10002);
        intent.putExtra("groups list to share", groupId);
        ((Activity) context).startActivityForResult(intent, 1004);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result from the add screen triggers a reload, whatever its code, including a
        // cancel.
        if (requestCode == 1004) {
            loadGroupMembers();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(AddUserEventModel user) {
        loadGroupMembers();
    }

    public void loadGroupMembers() {
        new StringBuilder().append("mGroupId: ").append(groupId);
        if (shareUseCase == null) return;
        shareUseCase.getGroupSharedUsers(groupId, new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                // The progress indicator is hidden on both outcomes.
                ProgressUtils.hideProgress();
                view.showSharedUsers(convertToExtBeans(result));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtils.hideProgress();
                // On error the view gets null, not an empty list, and then a toast with the
                // message.
                view.showSharedUsers(null);
                ToastUtil.showToast(context, errorMsg);
            }
        });
    }

    /**
     * Expects a non-null list. An empty one gives an empty result, and order is kept.
     */
    private static List<SharedUserInfoExtBean> convertToExtBeans(List<SharedUserInfoBean> sharedUserInfoBeans) {
        List<SharedUserInfoExtBean> sharedUserInfoExtBeans = new ArrayList<>();
        for (SharedUserInfoBean sharedUserInfoBean : sharedUserInfoBeans) {
            sharedUserInfoExtBeans.add(toExtBean(sharedUserInfoBean));
        }
        return sharedUserInfoExtBeans;
    }

    private static SharedUserInfoExtBean toExtBean(SharedUserInfoBean sharedUserInfoBean) {
        // The JSON round trip copies the properties whose names match in both beans. The setters
        // then map those whose names differ, so memeberId becomes id and remarkName becomes name.
        SharedUserInfoExtBean sharedUserInfoExtBean = JSON.parseObject(JSON.toJSONString(sharedUserInfoBean), SharedUserInfoExtBean.class);
        sharedUserInfoExtBean.setId(sharedUserInfoBean.getMemeberId());
        sharedUserInfoExtBean.setHeadPic(sharedUserInfoBean.getIconUrl());
        sharedUserInfoExtBean.setName(sharedUserInfoBean.getRemarkName());
        sharedUserInfoExtBean.setUsername(sharedUserInfoBean.getUserName());
        sharedUserInfoExtBean.setGid(sharedUserInfoBean.getHomeId());
        sharedUserInfoExtBean.setMobile(sharedUserInfoBean.getMobile());
        return sharedUserInfoExtBean;
    }

    protected void initGroupId() {
        groupId = ((Activity) context).getIntent().getLongExtra("intent_groupid", -1);
    }

    /**
     * The member's name is formatted into the message, and the removal request is sent only on
     * Confirm.
     */
    public void confirmRemoveMember(final SharedUserInfoExtBean member) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                context.getString(R.string.remove_shared_user_title),
                String.format(context.getString(R.string.remove_shared_user_message), member.getName()),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        removeGroupMember(member);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }
        );
    }

    protected void removeGroupMember(SharedUserInfoExtBean member) {
        if (shareUseCase == null) return;
        // On success the whole list is fetched again rather than one row being removed locally.
        shareUseCase.removeGroupSharedUser(groupId, member.getId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(context, error);
            }

            @Override
            public void onSuccess() {
                loadGroupMembers();
            }
        });
    }
}

package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sharedevice.ui.AddNewPersonShareActivity;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.ISelectDevsToShareView;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.event.EventSender;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;

/**
 * Shares the chosen devices with the family member whose id came in the launching intent. That id
 * defaults to -1 when the extra is missing.
 */
public class DeviceToSharePresenter extends BasePresenter {

    protected final Activity activity;
    protected final ISelectDevsToShareView view;

    private long userId;

    public DeviceToSharePresenter(Context context, ISelectDevsToShareView view) {
        this.activity = (Activity) context;
        this.view = view;

        this.userId = activity.getIntent().getLongExtra("intent action userId", -1);
    }

    public void openAddNewPersonShare(ArrayList<String> intExtraLists) {
        Intent intent = new Intent(this.activity, AddNewPersonShareActivity.class);
        intent.putStringArrayListExtra("devices list to share", intExtraLists);
        ActivityUtils.startActivity(activity,intent,0,false);
    }

    public void shareToMembers(ArrayList<String> devIds) {
        IThingHomeDeviceShare iThingHomeDeviceShare = DeviceShareDataHelper.getDeviceShareInstance();
        if (iThingHomeDeviceShare == null) return;
        // On success a share-added event is sent so other screens can refresh, and then this
        // screen closes. On failure the server message is shown as a toast.
        iThingHomeDeviceShare.addShareWithMemberId(userId, devIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(activity, error);
            }

            @Override
            public void onSuccess() {
                EventSender.sendShareAddedEvent();
                activity.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void emptyHook() {

    }
}

package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.bean.SharedDevicesInfoBean;
import com.calverex.smart.sharedevice.ui.AddShareDevicesActivity;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.ISelectShareDevsDetailsView;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;

/**
 * The devices shared with one account (UserShareDetailActivity, opened by SharedSentPresenter with
 * "intent_share_relation_id" and "intent_share_username").
 */
public class ShareSentDevsPresenter extends BasePresenter {
    private final Activity activity;
    private final ISelectShareDevsDetailsView view;
    private final long relationId;

    public ShareSentDevsPresenter(Activity activity, ISelectShareDevsDetailsView view) {
        this.activity = activity;
        this.view = view;
        this.relationId = activity.getIntent().getLongExtra("intent_share_relation_id", -1);
    }

    /**
     * No file holds a query of the devices shared with one account (neither IThingHomeDeviceShare
     * nor the share use case names one), so the page shows none.
     */
    public void loadSharedDevices() {
        view.showSharedDevices(new ArrayList<>());
    }

    /** Asks before the device's share with this account ends; on success the row goes. */
    public void onDeviceClick(final SharedDevicesInfoBean bean) {
        FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(R.string.j0), bean.getName(),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        IThingHomeDeviceShare share = DeviceShareDataHelper.getDeviceShareInstance();
                        if (share == null) return;
                        share.disableDevShare(bean.getDevId(), relationId, new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                ToastUtil.showToast(activity, error);
                            }

                            @Override
                            public void onSuccess() {
                                view.removeDevice(bean);
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /** The subtitle shows the share code: a tap copies it. */
    public void onSubtitleClick(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("share", text));
    }

    /** Opens the device picker in its "add to this share" mode (4097); no ids are known shared (see above). */
    public void onShareButtonClick() {
        Intent intent = new Intent(activity, AddShareDevicesActivity.class);
        intent.putExtra("intent action type", 4097);
        intent.putExtra("intent action userId", relationId);
        intent.putStringArrayListExtra("device shared list", new ArrayList<String>());
        ActivityUtils.startActivity(activity, intent, 0, false);
    }
}

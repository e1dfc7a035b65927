/*
 * Handles an intent that carries an invitation "code" extra. Execute resolves a region code and
 * asks the invitation model whether the service area can be switched. If it can, the invitation
 * dialog opens with default region data. Otherwise the code is scanned as a short link, and the
 * scan result comes back through the SafeHandler to handleMessage: 18 opens the dialog with the
 * scanned bean, and 19 shows the error and finishes. The static regionCode is written by execute
 * and read later inside the asynchronous callback.
 */
package com.calverex.smart.sharedevice.applink;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;
import com.calverex.smart.personal.change.service.area.api.ISwitchServiceResultListener;
import com.calverex.smart.sharedevice.bean.DefaultDialogDataBean;
import com.calverex.smart.sharedevice.model.DeviceInvitationModel;
import com.calverex.smart.sharedevice.model.IDeviceInvitationModel;
import com.calverex.smart.sharedevice.ui.SharedDeviceInvitationDialog;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.utils.ToastUtil;

/**
 * 处理设备邀请 App Link 跳转的逻辑流
 */
public class DeviceInvitationLogicFlow extends AbsIntentFlow implements Handler.Callback {

    private static final String TAG = "DeviceInvitationLogicFlow";
    private final IDeviceInvitationModel invitationModel;
    /**
     * Static, so all instances share it; a second execute can overwrite it before the first
     * callback reads it.
     */
    private static String regionCode = "";

    public DeviceInvitationLogicFlow(Intent intent, Activity activity) {
        super(intent, activity);
        // The handler takes this class as its callback, so messages posted by the model arrive at
        // handleMessage.
        SafeHandler handler = new SafeHandler(activity, this);
        invitationModel = new DeviceInvitationModel(activity, handler);
    }

    /**
     * 结束当前页面
     */
    private void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    private boolean hasInvitationCode(Intent intent) {
        // Only a non-null intent with a non-empty "code" extra matches this flow.
        return intent != null && !TextUtils.isEmpty(intent.getStringExtra("code"));
    }

    private void joinByCode(String code) {
        invitationModel.scanShortLink(code);
    }

    private void showInvitationDialog(ShortLinkScanBean bean, DefaultDialogDataBean defaultDialogDataBean) {
        // A home id of 0 is treated as having no current family, so the page closes without a
        // dialog.
        if (DeviceShareDataHelper.getCurrentHomeId() == 0) {
            L.w(TAG, "can not find current family");
            finishActivity();
            return;
        }
        long homeId = DeviceShareDataHelper.getCurrentHomeId();

        SharedDeviceInvitationDialog invitationDialog =
                new SharedDeviceInvitationDialog(activity, bean, defaultDialogDataBean, homeId);
        // Passes true when no scanned bean exists, which is the default-data path taken from
        // execute.
        invitationDialog.handleResult(bean == null);
    }

    @Override
    public boolean isMatch() {
        return hasInvitationCode(intent);
    }


    @Override
    public void execute(Intent intent) {
        // Extras are read from the intent held since construction, not from the parameter.
        String deploy = this.intent.getStringExtra("deploy");
        final String code = this.intent.getStringExtra("code");
        new StringBuilder().append("execute device invitation, the code is: ").append(code);

        User user = DeviceShareDataHelper.getUser();
        // The region comes from the user's domain when that whole chain is non-null. Otherwise it
        // falls back to the deploy extra, which may itself be null.
        if (user != null && user.getDomain() != null && user.getDomain().getRegionCode() != null) {
            regionCode = user.getDomain().getRegionCode();
        }else {
            regionCode = deploy;
        }


       invitationModel.canSwitchServiceArea(regionCode, deploy, new ISwitchServiceResultListener<Boolean>() {
           // onFailure takes no action.
           @Override
           public void onFailure(String s, String s1) {
           }

           @Override
           public void onSuccess(Boolean aBoolean) {
               // On true, the dialog receives deploy and regionCode as (deploy, currentServer). On
               // false, the code is scanned and the outcome is delivered later to handleMessage.
               if (aBoolean) {
                   showInvitationDialog(null, new DefaultDialogDataBean(deploy, regionCode));
               } else {
                   joinByCode(code);
               }
           }
       });
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // 18: 短链扫描成功，19: 短链扫描失败
        switch (msg.what) {
            case 18: {
                // A success message with a null obj shows nothing, and the page is not finished.
                if (msg.obj != null) {
                    showInvitationDialog((ShortLinkScanBean) msg.obj, null);
                }
            }
            break;

            case 19: {
                if (msg.obj != null) {
                    String errorMsg = (String) msg.obj;
                    ToastUtil.showToast(activity, errorMsg);
                }
                // The page finishes on failure even when no error text was sent.
                finishActivity();
            }
            break;

        }
        return false;
    }
}

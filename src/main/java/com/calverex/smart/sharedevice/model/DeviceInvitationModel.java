/*
 * Model behind accepting a shared device. The constructor looks up a share use case and a
 * service-area switch service through MicroContext. Short-link scans, share acceptance and
 * short-link fetches then go through the use case, and their results are posted to the handler the
 * caller passed in. Scans post 18 or 19 directly, acceptance reports 4 or 5 and link fetches 2 or
 * 3 through BaseModel's resultSuccess and resultError. Each use-case call silently does nothing
 * when no share service was found, and onDestroy hands teardown to the use case.
 */
package com.calverex.smart.sharedevice.model;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.personal.change.service.area.api.AbsSwitchServiceAreaService;
import com.calverex.smart.personal.change.service.area.api.ISwitchServiceResultListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;

public class DeviceInvitationModel extends BaseModel implements IDeviceInvitationModel {
    private IDeviceShareUseCase shareUseCase;

    private AbsSwitchServiceAreaService switchServiceArea;

    public DeviceInvitationModel(Context context, SafeHandler handler) {
        super(context, handler);
        new SafeHandler(Looper.getMainLooper());
        // The lookup can return null; shareUseCase then stays null, and scanShortLink, acceptShare
        // and fetchShortLink return without posting anything.
        AbsDeviceShareUseCaseService service = (AbsDeviceShareUseCaseService) MicroContext.getService(AbsDeviceShareUseCaseService.class.getName());
        if (service != null) {
            shareUseCase = service.getUseCase();
        }
        // May also be null, in which case canSwitchServiceArea always answers false.
        switchServiceArea = (AbsSwitchServiceAreaService) MicroContext.getServiceManager().findService(AbsSwitchServiceAreaService.class.getName());
    }


    /**
     * Posts 19 with no obj when the text is null or empty, and otherwise with the text as obj, so
     * the receiver must handle both forms.
     */
    private void sendErrorMessage(String errorMessage) {
        if (TextUtils.isEmpty(errorMessage)) {
            mHandler.sendEmptyMessage(19);
        } else {
            Message message = mHandler.obtainMessage(19, errorMessage);
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void scanShortLink(String link) {
        if (shareUseCase == null) return;
        shareUseCase.parseShortLink(link, new IThingResultCallback<ShortLinkScanBean>() {
            @Override
            public void onSuccess(ShortLinkScanBean result) {
                String shareCode = result.getActionName();
                // Only links whose action is APP_DEVICE_SHARE are forwarded as 18 with the scan
                // bean. Any other action posts neither 18 nor 19, so the page gets no answer.
                if ("APP_DEVICE_SHARE".equals(shareCode)) {
                    Message message = mHandler.obtainMessage(18, result);
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onError(String s, String s1) {
                sendErrorMessage(s1);
            }
        });
    }

    @Override
    public void canSwitchServiceArea(String fromServiceArea, String toServiceArea, ISwitchServiceResultListener<Boolean> iSwitchServiceResultListener) {
        // A switch is reported possible only for two distinct, non-empty areas that the service
        // approves. Missing areas, or the same area on both sides (e.g. "eu" to "eu"), answer
        // false without calling the service.
        if (fromServiceArea == null || toServiceArea == null || TextUtils.isEmpty(fromServiceArea) || TextUtils.isEmpty(toServiceArea)) {
            iSwitchServiceResultListener.onSuccess(false);
        } else if (TextUtils.equals(fromServiceArea, toServiceArea)) {
            iSwitchServiceResultListener.onSuccess(false);
        }  else {
            if (switchServiceArea != null) {
                switchServiceArea.checkSwitchServiceArea(toServiceArea, new ISwitchServiceResultListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        iSwitchServiceResultListener.onSuccess(aBoolean);
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        // A failed check is turned into onSuccess(false), so this method never
                        // calls the listener's onFailure.
                        iSwitchServiceResultListener.onSuccess(false);
                    }
                });
            } else {
                iSwitchServiceResultListener.onSuccess(false);
            }
        }
    }

    public void acceptShare(AcceptShareRequestBean bean, final String devId) {
        if (shareUseCase == null) return;
        shareUseCase.acceptShare(bean, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(5, errorCode, errorMsg);
            }

            @Override
            public void onSuccess() {
                resultSuccess(4, null);
                // The local share state is updated only after the success message is posted, and
                // only on success.
                DeviceShareDataHelper.updateDeviceShareState(devId, false, true);
            }
        });

    }

    public void fetchShortLink(String deviceId) {
        if (shareUseCase == null) return;

        shareUseCase.getShareShortLink(deviceId, new IThingResultCallback<ShareShortLinkResult>() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(3, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(ShareShortLinkResult result) {
                resultSuccess(2, result);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Forwards teardown only when a use case was obtained.
        if (shareUseCase != null) {
            shareUseCase.onDestroy();
        }
    }
}

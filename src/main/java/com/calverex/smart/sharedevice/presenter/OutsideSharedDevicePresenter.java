/*
 * Handles a device-share invitation reached from outside the app. `DeviceInvitationModel` fetches
 * short-link details and sends accept requests, and posts replies to `mHandler`. `handleMessage`
 * then shows the result, and for codes 3, 4 and 5 it closes the screen. Accepting and rejecting
 * each report an invitation stat event flagged "1" or "0" when `StatService` is available.
 * Switching service area goes to `AbsSwitchServiceAreaService` only if that service is registered.
 */
package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.personal.change.service.area.api.AbsSwitchServiceAreaService;
import com.calverex.smart.sharedevice.model.DeviceInvitationModel;
import com.calverex.smart.sharedevice.utils.StatServiceUtil;
import com.calverex.smart.sharedevice.view.ISharedDeviceInvitationView;
import com.calverex.smart.statapi.StatService;

public class OutsideSharedDevicePresenter extends BasePresenter {
    private Activity activity;
    private final DeviceInvitationModel invitationModel;
    private StatService statService;
    private final ISharedDeviceInvitationView view;
    private AbsSwitchServiceAreaService serviceAreaService;

    public OutsideSharedDevicePresenter(Activity activity, ISharedDeviceInvitationView view) {
        this.activity = activity;
        this.view = view;
        invitationModel = new DeviceInvitationModel(activity, mHandler);
        statService = (StatService) MicroContext.getServiceManager().getService(StatService.class.getName());
        serviceAreaService = (AbsSwitchServiceAreaService) MicroContext.getServiceManager().getService(AbsSwitchServiceAreaService.class.getName());

    }

    private void sendAcceptRequest(long gid, String account, String userCountry) {
        // Builds the accept request from the group id and the account, which is stored as the
        // request's code.
        AcceptShareRequestBean bean = new AcceptShareRequestBean();
        bean.setGId(gid);
        bean.setCode(account);
        invitationModel.acceptShare(bean, userCountry);
    }

    public void switchServiceArea(String code,String uid) {
        // Does nothing when the service-area service is not registered.
        if (null != serviceAreaService) {
            serviceAreaService.switchServiceArea(activity, 1, code, uid);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                Result result = ((Result) msg.obj);
                // The reply's object is read as a short-link result and given to the view as is.
                ShareShortLinkResult shareShortLinkResult = (ShareShortLinkResult) result.getObj();
                view.showShortLinkResult(shareShortLinkResult);
                break;
            case 3:
                // Codes 3 and 5 both show the `Result`'s error and close the screen.
                result = (Result) msg.obj;
                view.showToast(result.getError());
                view.finishActivity();
                break;
            case 4:
                // On success the view is told first, then closed.
                view.onAcceptSuccess();
                view.finishActivity();
                break;
            case 5:
                result = (Result) msg.obj;
                view.showToast(result.getError());
                view.finishActivity();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void acceptShare(long gid, String account, String source, String userCountry) {
        // The event is reported before the request is sent, so it is logged whatever the outcome.
        if (statService != null) {
            statService.reportEventWithInfos("thing_ShG5uobR3vCuSKrY3nddahCNsIY794Sd", StatServiceUtil.getInvitationEventParams(source, userCountry, "1"));
        }
        sendAcceptRequest(gid, account, source);
    }

    public void fetchShortLink(String shortUrl) {
        invitationModel.fetchShortLink(shortUrl);
    }

    public void rejectShare(String shareSource, String shareFrom) {
        if (statService != null) {
            // Reports with flag "0", where accepting uses "1".
            statService.reportEventWithInfos("thing_ShG5uobR3vCuSKrY3nddahCNsIY794Sd", StatServiceUtil.getInvitationEventParams(shareSource, shareFrom, "0"));
        }
        // The screen closes only when an activity was supplied.
        if(activity != null){
            view.finishActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (invitationModel != null) {
            // Releases the model so its work ends with the presenter.
            invitationModel.onDestroy();
        }
    }
}

/*
 * Each public method turns its arguments into one request built by params and hands it to
 * Business, together with the type the answer is read as. Along the way some arguments are renamed
 * for the cloud: spaceId becomes gid, shareType becomes linkType, and page becomes an offset. The
 * listener gets the result unchanged, except in checkDeviceIsSupportShare, which turns the cloud's
 * share type into a yes/no. The class keeps no fields of its own.
 */
package com.calverex.smart.device.share;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;

/**
 * The manager DeviceBusinessDataManager hands out as IDeviceShareManager: each request is one call
 * of the cloud's sharing family, the same calls as the share screens' DefaultDeviceShareUseCase
 * (thing.m.sharing.res.*, .contact.*, .link.*, and device.share.type.get); a contact's removal is
 * thing.m.sharing.contact.remove (named here, in the same family).
 */
public class DeviceShareManager extends Business implements IDeviceShareManager {

    /**
     * The shared start of every request here: the API name, version 1.0, and the session
     * requirement.
     */
    private static ApiParams params(String api) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        return params;
    }

    @Override
    public void createShareLink(String resId, Integer resType, int spaceId, Integer shareType, Integer shareCount,
                                ResultListener<ShareDeviceLinkResultBean> listener) {
        // spaceId goes out as gid, shareType as linkType and shareCount as sharedCount; the boxed
        // values are passed on as given.
        ApiParams params = params("thing.m.sharing.link.create");
        params.putPostData("resId", resId);
        params.putPostData("resType", resType);
        params.putPostData("gid", spaceId);
        params.putPostData("linkType", shareType);
        params.putPostData("sharedCount", shareCount);
        asyncRequest(params, ShareDeviceLinkResultBean.class, listener);
    }

    @Override
    public void querySharedCount(String resId, Integer resType, ResultListener<Long> listener) {
        // The answer is read as a Long.
        ApiParams params = params("thing.m.sharing.res.remain.count");
        params.putPostData("resId", resId);
        params.putPostData("resType", resType);
        asyncRequest(params, Long.class, listener);
    }

    @Override
    public void parseSharedDeviceLinkResult(String code, ResultListener<ShareShortLinkResult> listener) {
        // Uses the same code key as parseShortLinkScanResult, but sends it to link.info and reads
        // the answer as ShareShortLinkResult.
        ApiParams params = params("thing.m.sharing.link.info");
        params.putPostData("code", code);
        asyncRequest(params, ShareShortLinkResult.class, listener);
    }

    @Override
    public void parseShortLinkScanResult(String code, ResultListener<ShortLinkScanBean> listener) {
        ApiParams params = params("thing.m.sharing.link.parse");
        params.putPostData("code", code);
        asyncRequest(params, ShortLinkScanBean.class, listener);
    }

    @Override
    public void acceptSharedDevice(AcceptShareRequestBean bean, ResultListener<Boolean> listener) {
        ApiParams params = params("thing.m.sharing.link.accept");
        // bean must not be null, because its code and gId are read directly; gId is sent under the
        // key gId.
        params.putPostData("code", bean.code);
        params.putPostData("gId", bean.gId);
        asyncRequestBoolean(params, listener);
    }

    @Override
    public void deleteSharedContact(String uid, ResultListener<Boolean> listener) {
        ApiParams params = params("thing.m.sharing.contact.remove");
        params.putPostData("uid", uid);
        asyncRequestBoolean(params, listener);
    }

    @Override
    public void updateSharedDeadline(int id, String resId, Integer resType, Integer shareMode, Long endTime,
                                     ResultListener<Boolean> listener) {
        // All five values go out as given, and the answer is only success or failure.
        ApiParams params = params("thing.m.sharing.res.time.update");
        params.putPostData("id", id);
        params.putPostData("resId", resId);
        params.putPostData("resType", resType);
        params.putPostData("shareMode", shareMode);
        params.putPostData("endTime", endTime);
        asyncRequestBoolean(params, listener);
    }

    @Override
    public void checkDeviceIsSupportShare(String resId, int resType, final ResultListener<Boolean> listener) {
        // resId is sent under the key devId here, while the other calls here send it as resId.
        ApiParams params = params("thing.m.device.share.type.get");
        params.putPostData("devId", resId);
        params.putPostData("resType", resType);
        // Wraps the caller's listener, which must not be null, to turn the Integer share type into
        // a boolean. For example, 2 gives true, while 0, a negative number or null gives false.
        asyncRequest(params, Integer.class, new ResultListener<Integer>() {
            @Override
            public void onSuccess(BusinessResponse response, Integer shareType, String apiName) {
                listener.onSuccess(response, shareType != null && shareType > 0, apiName);
            }

            @Override
            public void onFailure(BusinessResponse response, Integer shareType, String apiName) {
                // A failure reaches the caller as false; the response and API name are passed on,
                // and the Integer is dropped.
                listener.onFailure(response, false, apiName);
            }
        });
    }

    @Override
    public void queryDeviceSharedUserList(String resId, int resType, int page, int pageSize,
                                          ResultListener<SharedUserInfoListBean> listener) {
        ApiParams params = params("thing.m.sharing.res.user.list");
        params.putPostData("resId", resId);
        params.putPostData("resType", resType);
        // page and pageSize are sent unchanged, unlike the contact list, which turns them into an
        // offset.
        params.putPostData("page", page);
        params.putPostData("pageSize", pageSize);
        asyncRequest(params, SharedUserInfoListBean.class, listener);
    }

    @Override
    public void queryShareDeviceContactListByPage(int page, int pageSize,
                                                  ResultListener<ShareDevicesContactListResultBean> listener) {
        ApiParams params = params("thing.m.sharing.contact.list");
        // page counts from 1: with pageSize 20, page 1 is offset 0 and page 3 is offset 40, while
        // page 0 would give offset -20.
        params.putPostData("offset", (page - 1) * pageSize);
        params.putPostData("limit", pageSize);
        asyncRequest(params, ShareDevicesContactListResultBean.class, listener);
    }
}

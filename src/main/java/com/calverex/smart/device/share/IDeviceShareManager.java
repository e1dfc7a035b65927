/*
 * The sharing contract that DeviceShareManager implements. Every method returns void, and the
 * listener's type parameter fixes what the cloud's answer is read as, with Boolean for calls that
 * only succeed or fail. resType is boxed in some methods and a plain int in others, so only the
 * boxed ones accept null.
 */
package com.calverex.smart.device.share;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;

/**
 * A device's (resType 1) or group's (2) sharing requests to the cloud, as TUNIDeviceShareManager and
 * ThingDeviceShareManager make them; each answers through its listener.
 */
public interface IDeviceShareManager {

    /**
     * spaceId is a plain int, while shareType and shareCount are boxed and passed on as given.
     */
    void createShareLink(String resId, Integer resType, int spaceId, Integer shareType, Integer shareCount,
                         Business.ResultListener<ShareDeviceLinkResultBean> listener);

    void querySharedCount(String resId, Integer resType, Business.ResultListener<Long> listener);

    void parseSharedDeviceLinkResult(String code, Business.ResultListener<ShareShortLinkResult> listener);

    void parseShortLinkScanResult(String code, Business.ResultListener<ShortLinkScanBean> listener);

    void acceptSharedDevice(AcceptShareRequestBean bean, Business.ResultListener<Boolean> listener);

    void deleteSharedContact(String uid, Business.ResultListener<Boolean> listener);

    /**
     * Answers only success or failure; endTime is boxed, so it may be null.
     */
    void updateSharedDeadline(int id, String resId, Integer resType, Integer shareMode, Long endTime,
                              Business.ResultListener<Boolean> listener);

    /**
     * Answers true only when the cloud reports a share type above 0, and false on any failure.
     */
    void checkDeviceIsSupportShare(String resId, int resType, Business.ResultListener<Boolean> listener);

    /**
     * Here page is sent to the cloud as is.
     */
    void queryDeviceSharedUserList(String resId, int resType, int page, int pageSize,
                                   Business.ResultListener<SharedUserInfoListBean> listener);

    /**
     * page counts from 1, and the implementation turns it into an offset.
     */
    void queryShareDeviceContactListByPage(int page, int pageSize,
                                           Business.ResultListener<ShareDevicesContactListResultBean> listener);
}

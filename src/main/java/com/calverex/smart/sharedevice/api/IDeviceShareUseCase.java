package com.calverex.smart.sharedevice.api;

import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * Sharing a device out (AbsDeviceShareUseCaseService.getUseCase): who it is shared with, how many
 * more shares it takes, adding an account, a share's time and the share link. resType 1 is a device.
 * The users of a device come under three names (the list page, the share count, the manager page).
 * A group's users are those of resType 2; a share link's code is read (parseShortLink,
 * getShareShortLink) and accepted from the link's dispatch page.
 */
public interface IDeviceShareUseCase {

    void getSharedUsers(String resId, int resType, int page, int pageSize,
                        IThingResultCallback<SharedUserInfoListBean> callback);

    default void getDeviceSharedUsers(String resId, int resType, int page, int pageSize,
                                      IThingResultCallback<SharedUserInfoListBean> callback) {
        getSharedUsers(resId, resType, page, pageSize, callback);
    }

    default void getSharedUserList(String resId, int resType, int page, int pageSize,
                                   IThingResultCallback<SharedUserInfoListBean> callback) {
        getSharedUsers(resId, resType, page, pageSize, callback);
    }

    /** How many more accounts the resource may be shared with; -1 is no limit. */
    void getShareRemainCount(String resId, int resType, IThingResultCallback<Long> callback);

    void queryShareId(String resId, int resType, IThingResultCallback<Long> callback);

    void addShareUsers(long homeId, String resId, String countryCode, List<String> accounts, String memo,
                       IThingResultCallback<SharedUserInfoBean> callback);

    void addShareUser(long homeId, String resId, String countryCode, long uid, IResultCallback callback);

    void modifyShareTime(long id, String resId, int resType, int shareMode, long endTime, IResultCallback callback);

    void removeUserShare(long memberId, IResultCallback callback);

    void cancelShare(long id, IResultCallback callback);

    void checkShareable(String resId, IThingResultCallback<Boolean> callback);

    void queryShareUsers(IThingResultCallback<List<SharedUserInfoBean>> callback);

    void queryHomeShareUsers(long homeId, IThingResultCallback<List<SharedUserInfoBean>> callback);

    void getShareContactList(int offset, int pageSize, IThingResultCallback<ShareDevicesContactListResultBean> callback);

    void generateShareLink(String resId, int linkType, long expireTime, int memberCount, int sharedCount,
                           IThingResultCallback<ShareDeviceLinkResultBean> callback);

    void addGroupShareUser(long homeId, long groupId, String countryCode, String account,
                           IThingResultCallback<SharedUserInfoBean> callback);

    void getGroupSharedUsers(long groupId, IThingResultCallback<List<SharedUserInfoBean>> callback);

    void removeGroupSharedUser(long groupId, long id, IResultCallback callback);

    void parseShortLink(String code, IThingResultCallback<ShortLinkScanBean> callback);

    void getShareShortLink(String code, IThingResultCallback<ShareShortLinkResult> callback);

    void acceptShare(AcceptShareRequestBean bean, IResultCallback callback);

    void onDestroy();
}

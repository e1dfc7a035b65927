/*
 * Every operation here is asynchronous and returns nothing. Results come back through the
 * callback: a plain IResultCallback reports only success or error, and an IThingResultCallback
 * carries data, namely shared user info, a list of shared users, or the detail of a received
 * share.
 */
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * The home SDK's device and group sharing, handed out by the device share plugin.
 */
public interface IThingHomeDeviceShare {

    /**
     * Takes the target user as a country code plus account string, and any number of device ids in
     * one call; the callback receives a SharedUserInfoBean.
     */
    void addShareWithHomeId(long homeId, String countryCode, String userAccount, List<String> devIds,
                            IThingResultCallback<SharedUserInfoBean> callback);

    /**
     * Takes a member id instead of an account, and reports only success or error.
     */
    void addShareWithMemberId(long memberId, List<String> devIds, IResultCallback callback);

    void addShareUserForGroup(long homeId, String countryCode, String userAccount, long groupId,
                              IResultCallback callback);

    void disableDevShare(String devId, long memberId, IResultCallback callback);

    void queryGroupSharedUserList(long groupId, IThingResultCallback<List<SharedUserInfoBean>> callback);

    void queryShareReceivedUserList(IThingResultCallback<List<SharedUserInfoBean>> callback);

    /**
     * Takes a receivedId, the same kind of id that removeReceivedUserShare and
     * renameReceivedShareNickname take.
     */
    void getReceivedShareInfo(long receivedId, IThingResultCallback<ShareReceivedUserDetailBean> callback);

    void removeReceivedDevShare(String devId, IResultCallback callback);

    void removeReceivedUserShare(long receivedId, IResultCallback callback);

    void removeUserShare(long memberId, IResultCallback callback);

    void removeGroupShare(long groupId, long memberId, IResultCallback callback);

    void renameReceivedShareNickname(long receivedId, String name, IResultCallback callback);
}

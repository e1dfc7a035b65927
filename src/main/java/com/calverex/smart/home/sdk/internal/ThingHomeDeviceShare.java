/*
 * Sends the share requests this class carries out to the cloud through one Business field, each as
 * a session-bound request at version 1.0, and turns each answer into the caller's callback: plain
 * success, a list, or the response's error code and message. Leaving a received device share also
 * drops that device from the home data manager, and only once the cloud answers with success. The
 * other interface methods send nothing and answer at once through refuse with the NOT_SUPPORTED
 * code. Every method accepts a null callback: the request still runs and its answer is dropped.
 */
package com.calverex.smart.home.sdk.internal;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The home SDK's sharing, as the device share plugin hands it out. Leaving a share that the user
 * received is the cloud's sharing.sharer.remove.res with the device as the resource (as the panel's
 * share business sends it); the device is then forgotten here. Ending a share of the user's device
 * (disableDevShare: the share's id) is the share use case's sharing.res.user.remove; the shares received are
 * sharing.sharer.list, one a sharer, and sharing.sharer.remove ends a sharer's. The other calls (sharing out, the
 * share lists, naming a sharer) are called by nothing in the build and name no cloud API in the
 * code, so they answer an error.
 */
public class ThingHomeDeviceShare implements IThingHomeDeviceShare {

    /**
     * Ends the signed-in user's part in a share received, keyed by the device id that
     * removeReceivedDevShare posts as resId.
     */
    static final String API_REMOVE_RECEIVED = "thing.m.sharing.sharer.remove.res";
    /** the share use case's removal (DefaultDeviceShareUseCase): a device's share, by its id */
    static final String API_REMOVE_SHARE = "thing.m.sharing.res.user.remove";
    /** the shares received, one a sharer, and ending a sharer's shares (names chosen in the sharer family) */
    static final String API_RECEIVED_LIST = "thing.m.sharing.sharer.list";
    /**
     * Posted with removeReceivedUserShare's receivedId under the key memberId.
     */
    static final String API_RECEIVED_REMOVE = "thing.m.sharing.sharer.remove";
    /**
     * The error code of every refusing method, paired with one fixed message.
     */
    static final String NOT_SUPPORTED = "NOT_SUPPORTED";

    /**
     * One Business serves every request this object sends; each call passes its own listener, so
     * the answers never share state.
     */
    private final Business business = new Business();

    @Override
    public void removeReceivedDevShare(final String devId, final IResultCallback callback) {
        ApiParams params = new ApiParams(API_REMOVE_RECEIVED, "1.0");
        params.putPostData("resId", devId);
        params.setSessionRequire(true);
        // The Boolean result is not read: any answer the Business library reports as success
        // counts as success here.
        business.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                // The device is removed only when the SDK's data instance is this package's
                // ThingHomeDataManager; any other implementation keeps it, and the caller still
                // hears success.
                IThingHomeDataManager data = ThingHomeSdk.getDataInstance();
                if (data instanceof ThingHomeDataManager) {
                    ((ThingHomeDataManager) data).removeDevice(devId);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    // On failure the local data is left alone, so the device stays listed.
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }
        });
    }

    /**
     * Answers at once, on the caller's thread, with NOT_SUPPORTED; nothing is sent, so no later
     * callback follows.
     */
    private static void refuse(IResultCallback callback) {
        if (callback != null) {
            callback.onError(NOT_SUPPORTED, "not offered by this build");
        }
    }

    /**
     * Same as the IResultCallback form; the wildcard lets one method refuse the bean, list and
     * detail callbacks alike.
     */
    private static void refuse(IThingResultCallback<?> callback) {
        if (callback != null) {
            callback.onError(NOT_SUPPORTED, "not offered by this build");
        }
    }

    @Override
    public void addShareWithHomeId(long homeId, String countryCode, String userAccount, List<String> devIds,
                                   IThingResultCallback<SharedUserInfoBean> callback) {
        // Sharing out by account sends nothing; the caller gets NOT_SUPPORTED right away.
        refuse(callback);
    }

    @Override
    public void addShareWithMemberId(long memberId, List<String> devIds, IResultCallback callback) {
        refuse(callback);
    }

    @Override
    public void addShareUserForGroup(long homeId, String countryCode, String userAccount, long groupId,
                                     IResultCallback callback) {
        refuse(callback);
    }

    @Override
    public void disableDevShare(String devId, long memberId, final IResultCallback callback) {
        // The device goes as resId and memberId under the key id; unlike removeReceivedDevShare,
        // nothing local changes on success.
        ApiParams params = new ApiParams(API_REMOVE_SHARE, "1.0");
        params.putPostData("resId", devId);
        params.putPostData("id", memberId);
        params.setSessionRequire(true);
        business.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void queryGroupSharedUserList(long groupId, IThingResultCallback<List<SharedUserInfoBean>> callback) {
        refuse(callback);
    }

    @Override
    public void queryShareReceivedUserList(final IThingResultCallback<List<SharedUserInfoBean>> callback) {
        ApiParams params = new ApiParams(API_RECEIVED_LIST, "1.0");
        params.setSessionRequire(true);
        // asyncArrayList parses the answer into SharedUserInfoBean items; a null result is passed
        // on as is, not replaced by an empty list as ThingHomeManager.queryHomeList does.
        business.asyncArrayList(params, SharedUserInfoBean.class, new Business.ResultListener<ArrayList<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(BusinessResponse response, ArrayList<SharedUserInfoBean> result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(BusinessResponse response, ArrayList<SharedUserInfoBean> result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void getReceivedShareInfo(long receivedId, IThingResultCallback<ShareReceivedUserDetailBean> callback) {
        refuse(callback);
    }

    @Override
    public void removeReceivedUserShare(long receivedId, final IResultCallback callback) {
        ApiParams params = new ApiParams(API_RECEIVED_REMOVE, "1.0");
        // receivedId is posted under the key memberId; no local data is touched, unlike
        // removeReceivedDevShare.
        params.putPostData("memberId", receivedId);
        params.setSessionRequire(true);
        business.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void removeUserShare(long memberId, IResultCallback callback) {
        refuse(callback);
    }

    @Override
    public void removeGroupShare(long groupId, long memberId, IResultCallback callback) {
        refuse(callback);
    }

    @Override
    public void renameReceivedShareNickname(long receivedId, String name, IResultCallback callback) {
        refuse(callback);
    }
}

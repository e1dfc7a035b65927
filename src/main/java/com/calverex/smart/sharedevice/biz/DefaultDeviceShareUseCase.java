/*
 * Every call builds its request with params, fills the post body and sends it with the
 * asyncRequest or asyncRequestBoolean inherited from Business. The reply comes back through
 * listener or done, which pass the result, or the response's error code and message, to the
 * caller's callback and skip a null callback. Sharing with several accounts is a chain of single
 * adds, each one started only after the one before it succeeded. Group and device calls use the
 * same user-list, add and remove requests and differ only in resType and id. The class holds no
 * fields of its own; onDestroy hands over to Business.
 */
package com.calverex.smart.sharedevice.biz;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;

import java.util.ArrayList;
import java.util.List;

/**
 * The share use case that DeviceShareUseCaseService hands out: each call is one cloud API of the
 * sharing family (thing.m.sharing.*, as the received shares' sharer.remove.res and
 * sharer.resowner.find are named; the names of the sharing-out calls are chosen here, as no file
 * names them). A device's share type is the earlier-chosen device.share.type.get. A share id and
 * the list of every user shared with have no API named and answer NOT_SUPPORTED; a home's shared
 * users are the earlier contacts (sharing.contact.list). A group is shared, listed and unshared
 * through the same calls with resType 2. A share link is made, read and accepted through
 * sharing.link.create, .parse, .info and .accept (names chosen here, in the same family).
 */
public class DefaultDeviceShareUseCase extends Business implements IDeviceShareUseCase {
    /**
     * Used by the device user list and also, with resType 2 and page 1, by getGroupSharedUsers.
     */
    static final String API_USER_LIST = "thing.m.sharing.res.user.list";
    static final String API_REMAIN_COUNT = "thing.m.sharing.res.remain.count";
    /**
     * Shared by addShareUsers, addGroupShareUser and addShareUser; only addShareUser sends
     * memberId instead of userAccount and memo.
     */
    static final String API_USER_ADD = "thing.m.sharing.res.user.add";
    static final String API_TIME_UPDATE = "thing.m.sharing.res.time.update";
    /**
     * One API used with two keys: removeUserShare posts memberId, while cancelShare, and so
     * removeGroupSharedUser, posts id.
     */
    static final String API_USER_REMOVE = "thing.m.sharing.res.user.remove";
    /**
     * Called two ways: getShareContactList pages it by offset and limit, and queryHomeShareUsers
     * posts homeId and reads the raw JSON.
     */
    static final String API_CONTACT_LIST = "thing.m.sharing.contact.list";
    static final String API_SHARE_TYPE = "thing.m.device.share.type.get";
    static final String API_LINK_CREATE = "thing.m.sharing.link.create";
    static final String API_LINK_PARSE = "thing.m.sharing.link.parse";
    static final String API_LINK_INFO = "thing.m.sharing.link.info";
    static final String API_LINK_ACCEPT = "thing.m.sharing.link.accept";
    /**
     * The error code that queryShareId and queryShareUsers give to onError; neither of them sends
     * a request.
     */
    static final String NOT_SUPPORTED = "NOT_SUPPORTED";

    /**
     * Every request is version 1.0 and needs a logged-in session.
     */
    private static ApiParams params(String api) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        return params;
    }

    /**
     * Adapts a typed reply to the SDK callback. Success passes the parsed result as it is, which
     * may be null; failure passes the response's error code and message. A null callback swallows
     * both.
     */
    private static <T> ResultListener<T> listener(final IThingResultCallback<T> callback) {
        return new ResultListener<T>() {
            @Override
            public void onSuccess(BusinessResponse response, T result, String apiName) {
                if (callback != null) callback.onSuccess(result);
            }

            @Override
            public void onFailure(BusinessResponse response, T result, String apiName) {
                if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
            }
        };
    }

    /**
     * Like listener, but for Boolean replies. The Boolean given to onSuccess is never looked at:
     * only which of the two methods is called decides success.
     */
    private static ResultListener<Boolean> done(final IResultCallback callback) {
        return new ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
            }
        };
    }

    @Override
    public void getSharedUsers(String resId, int resType, int page, int pageSize,
                               IThingResultCallback<SharedUserInfoListBean> callback) {
        // page and pageSize are posted as given, with no bounds checked here.
        ApiParams params = params(API_USER_LIST);
        params.putPostData("resId", resId);
        params.putPostData("resType", resType);
        params.putPostData("page", page);
        params.putPostData("pageSize", pageSize);
        asyncRequest(params, SharedUserInfoListBean.class, listener(callback));
    }

    @Override
    public void getShareRemainCount(String resId, int resType, IThingResultCallback<Long> callback) {
        ApiParams params = params(API_REMAIN_COUNT);
        params.putPostData("resId", resId);
        params.putPostData("resType", resType);
        asyncRequest(params, Long.class, listener(callback));
    }

    @Override
    public void queryShareId(String resId, int resType, IThingResultCallback<Long> callback) {
        // Answers at once, on the calling thread, without sending a request.
        if (callback != null) callback.onError(NOT_SUPPORTED, "no cloud API gives a share id");
    }

    @Override
    public void addShareUsers(long homeId, String resId, String countryCode, List<String> accounts, String memo,
                              IThingResultCallback<SharedUserInfoBean> callback) {
        // Null or empty accounts send nothing and report success with a null user.
        if (accounts == null || accounts.isEmpty()) {
            if (callback != null) callback.onSuccess(null);
            return;
        }
        addUsersFrom(homeId, resId, countryCode, accounts, 0, memo, callback);
    }

    /**
     * Adds accounts[index], then moves on to the next account only after a success. For accounts
     * [a, b, c] the requests go a, b, c in turn and the caller gets c's result. If b fails, the
     * caller gets b's error, c is never sent and a stays added.
     */
    private void addUsersFrom(final long homeId, final String resId, final String countryCode,
                              final List<String> accounts, final int index, final String memo,
                              final IThingResultCallback<SharedUserInfoBean> callback) {
        // resType is fixed at 1, so this chain only shares devices; groups go through
        // addGroupShareUser.
        addUser(homeId, resId, 1, countryCode, accounts.get(index), memo, new IThingResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean result) {
                if (index + 1 < accounts.size()) {
                    addUsersFrom(homeId, resId, countryCode, accounts, index + 1, memo, callback);
                } else if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) callback.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * The common body of the account-based adds: homeId is posted as gid, and resType picks a
     * device (1) or a group (2).
     */
    private void addUser(long homeId, String resId, int resType, String countryCode, String account, String memo,
                         IThingResultCallback<SharedUserInfoBean> callback) {
        ApiParams params = params(API_USER_ADD);
        params.putPostData("gid", homeId);
        params.putPostData("resId", resId);
        params.putPostData("resType", resType);
        params.putPostData("countryCode", countryCode);
        params.putPostData("userAccount", account);
        params.putPostData("memo", memo);
        asyncRequest(params, SharedUserInfoBean.class, listener(callback));
    }

    @Override
    public void addGroupShareUser(long homeId, long groupId, String countryCode, String account,
                                  IThingResultCallback<SharedUserInfoBean> callback) {
        // The group id goes as a string resId, with resType 2 and an empty memo.
        addUser(homeId, String.valueOf(groupId), 2, countryCode, account, "", callback);
    }

    @Override
    public void addShareUser(long homeId, String resId, String countryCode, long uid, IResultCallback callback) {
        // Adds by member id rather than by account, always as a device share, and reports only
        // success or failure.
        ApiParams params = params(API_USER_ADD);
        params.putPostData("gid", homeId);
        params.putPostData("resId", resId);
        params.putPostData("resType", 1);
        params.putPostData("countryCode", countryCode);
        params.putPostData("memberId", uid);
        asyncRequestBoolean(params, done(callback));
    }

    @Override
    public void modifyShareTime(long id, String resId, int resType, int shareMode, long endTime,
                                IResultCallback callback) {
        // The values are posted unchanged; nothing here relates endTime to shareMode.
        ApiParams params = params(API_TIME_UPDATE);
        params.putPostData("id", id);
        params.putPostData("resId", resId);
        params.putPostData("resType", resType);
        params.putPostData("shareMode", shareMode);
        params.putPostData("endTime", endTime);
        asyncRequestBoolean(params, done(callback));
    }

    @Override
    public void removeUserShare(long memberId, IResultCallback callback) {
        ApiParams params = params(API_USER_REMOVE);
        params.putPostData("memberId", memberId);
        asyncRequestBoolean(params, done(callback));
    }

    @Override
    public void cancelShare(long id, IResultCallback callback) {
        ApiParams params = params(API_USER_REMOVE);
        params.putPostData("id", id);
        asyncRequestBoolean(params, done(callback));
    }

    @Override
    public void checkShareable(String resId, final IThingResultCallback<Boolean> callback) {
        ApiParams params = params(API_SHARE_TYPE);
        params.putPostData("devId", resId);
        // Asks for the device's share type as an Integer and turns it into a yes or no.
        asyncRequest(params, Integer.class, new ResultListener<Integer>() {
            @Override
            public void onSuccess(BusinessResponse response, Integer shareType, String apiName) {
                // Shareable only for a positive type: 2 gives true, while 0, a negative value or a
                // missing body gives false.
                if (callback != null) callback.onSuccess(shareType != null && shareType > 0);
            }

            @Override
            public void onFailure(BusinessResponse response, Integer shareType, String apiName) {
                if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
            }
        });
    }

    @Override
    public void queryShareUsers(IThingResultCallback<List<SharedUserInfoBean>> callback) {
        if (callback != null) callback.onError(NOT_SUPPORTED, "no cloud API lists every user shared with");
    }

    @Override
    public void queryHomeShareUsers(final long homeId, final IThingResultCallback<List<SharedUserInfoBean>> callback) {
        ApiParams params = params(API_CONTACT_LIST);
        params.putPostData("homeId", homeId);
        // The reply is read as raw JSON, and each entry of its list is mapped by hand into a
        // SharedUserInfoBean.
        asyncRequest(params, new ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject page, String apiName) {
                List<SharedUserInfoBean> users = new ArrayList<>();
                // A null body or a missing list yields an empty list on success, not an error.
                JSONArray list = page == null ? null : page.getJSONArray("list");
                for (int i = 0; list != null && i < list.size(); i++) {
                    JSONObject contact = list.getJSONObject(i);
                    SharedUserInfoBean user = new SharedUserInfoBean();
                    // fastjson's getLongValue gives 0 for a missing id, and every user gets the
                    // requested homeId rather than one from the reply.
                    user.setMemeberId(contact.getLongValue("id"));
                    user.setHomeId(homeId);
                    user.setUserName(contact.getString("username"));
                    user.setRemarkName(contact.getString("name"));
                    user.setMobile(contact.getString("mobile"));
                    user.setIconUrl(contact.getString("headPic"));
                    users.add(user);
                }
                if (callback != null) callback.onSuccess(users);
            }

            @Override
            public void onFailure(BusinessResponse response, JSONObject page, String apiName) {
                if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
            }
        });
    }

    @Override
    public void getShareContactList(int offset, int pageSize,
                                    IThingResultCallback<ShareDevicesContactListResultBean> callback) {
        ApiParams params = params(API_CONTACT_LIST);
        // offset is sent as given, and pageSize goes out under the key limit.
        params.putPostData("offset", offset);
        params.putPostData("limit", pageSize);
        asyncRequest(params, ShareDevicesContactListResultBean.class, listener(callback));
    }

    @Override
    public void generateShareLink(String resId, int linkType, long expireTime, int memberCount, int sharedCount,
                                  IThingResultCallback<ShareDeviceLinkResultBean> callback) {
        ApiParams params = params(API_LINK_CREATE);
        params.putPostData("resId", resId);
        // Links are always made for a device, with resType fixed at 1.
        params.putPostData("resType", 1);
        params.putPostData("linkType", linkType);
        params.putPostData("expireTime", expireTime);
        params.putPostData("memberCount", memberCount);
        params.putPostData("sharedCount", sharedCount);
        asyncRequest(params, ShareDeviceLinkResultBean.class, listener(callback));
    }

    @Override
    public void getGroupSharedUsers(long groupId, final IThingResultCallback<List<SharedUserInfoBean>> callback) {
        // Fetches only page 1 with up to 100 entries, so a group with more users returns just
        // those. Each entry is mapped with its id as the member id and its gid as the home id.
        getSharedUsers(String.valueOf(groupId), 2, 1, 100, new IThingResultCallback<SharedUserInfoListBean>() {
            @Override
            public void onSuccess(SharedUserInfoListBean page) {
                List<SharedUserInfoBean> users = new ArrayList<>();
                for (SharedUserInfoExtBean ext : page.getList()) {
                    SharedUserInfoBean user = new SharedUserInfoBean();
                    user.setMemeberId(ext.getId());
                    user.setHomeId(ext.getGid());
                    user.setUserName(ext.getUsername());
                    user.setRemarkName(ext.getName());
                    user.setMobile(ext.getMobile());
                    user.setIconUrl(ext.getHeadPic());
                    users.add(user);
                }
                if (callback != null) callback.onSuccess(users);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) callback.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void removeGroupSharedUser(long groupId, long id, IResultCallback callback) {
        // groupId is not sent: the share is removed by its id alone, through the same request as
        // cancelShare.
        cancelShare(id, callback);
    }

    @Override
    public void parseShortLink(String code, IThingResultCallback<ShortLinkScanBean> callback) {
        ApiParams params = params(API_LINK_PARSE);
        params.putPostData("code", code);
        asyncRequest(params, ShortLinkScanBean.class, listener(callback));
    }

    @Override
    public void getShareShortLink(String code, IThingResultCallback<ShareShortLinkResult> callback) {
        ApiParams params = params(API_LINK_INFO);
        params.putPostData("code", code);
        asyncRequest(params, ShareShortLinkResult.class, listener(callback));
    }

    @Override
    public void acceptShare(AcceptShareRequestBean bean, IResultCallback callback) {
        ApiParams params = params(API_LINK_ACCEPT);
        // Reads the request's public code and gId fields directly; the accepting home goes out as
        // gId.
        params.putPostData("code", bean.code);
        params.putPostData("gId", bean.gId);
        asyncRequestBoolean(params, done(callback));
    }

    @Override
    public void onDestroy() {
        // Hands over to Business.onDestroy; this class has nothing of its own to release, as it
        // holds no fields.
        super.onDestroy();
    }
}

/*
 * Share operations for devices and groups, each forwarding to one of three backends fetched once
 * in the constructor and reporting through the caller's callback. Most methods branch on an int
 * type, 1 for a device and 2 for a group. Other values fall to the group path in
 * queryShareReceivers and removeUserShare, and do nothing elsewhere. Accepting a link takes two
 * calls in order, parse then accept. Device accepts, user additions and device user removals then
 * refresh the Matter access-control list through DeviceShareDataHelper. Calls routed to homeShare
 * return without invoking any callback when the share plugin was absent at construction.
 */
package com.calverex.smart.device.sharedevice.sdk;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.detail.bean.ShareInfoBean;
import com.calverex.smart.device.group.IDeviceDetailManager;
import com.calverex.smart.device.share.IDeviceShareManager;
import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;
import com.calverex.smart.device.sharedevice.sdk.bean.ShareMember;
import com.calverex.smart.device.sharedevice.sdk.bean.ShareReceiversResponse;
import com.calverex.smart.device.sharedevice.sdk.utils.BeanConversionUtil;
import com.calverex.smart.device.sharedevice.sdk.utils.MaskNumberUtil;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDeviceSharePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/*
 * OpenAPI for device share capability SDK
 * Define methods for share capability and implement their functions.
 */
public class ThingDeviceShareManager extends IThingDeviceShareManager {
    /**
     * Business-layer manager used for link parsing, accepting, user lists, contacts and
     * shareability checks; it is taken from the data manager singleton.
     */
    private IDeviceShareManager shareManager;
    /**
     * Home-SDK share API; every method that uses it checks it for null first.
     */
    private IThingHomeDeviceShare homeShare;
    /**
     * Serves source-name lookups and group-share removal.
     */
    private IDeviceDetailManager detailManager;

    public ThingDeviceShareManager() {
        // homeShare stays null when the share plugin is absent; methods below guard for
        // that.
        shareManager = DeviceBusinessDataManager.getInstance().getDeviceShareManager();
        IThingDeviceSharePlugin sharePlugin = PluginManager.service(IThingDeviceSharePlugin.class);
        if (sharePlugin != null) {
            homeShare = sharePlugin.getShareInstance();
        }
        detailManager = DeviceBusinessDataManager.getInstance().getDeviceDetailManager();
    }

    /**
     * Second step of link acceptance: it sends the request built by acceptShareByLink and, on
     * success, starts an ACL update for a Matter device share before reporting.
     */
    private void acceptDeviceShare(AcceptShareRequestBean args, final ShareShortLinkResult shareShortLinkResult, final IResultCallback callback) {
        shareManager.acceptSharedDevice(args, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String err) {
                if (callback != null) {
                    // Only the response's code and message are passed on; the Boolean result is
                    // ignored.
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String err) {
                // The ACL step sits inside this null check, so with no callback a successful
                // accept skips it.
                if (callback != null) {
                    // A resType of 1 marks a device share; other types and an empty resId skip the
                    // ACL step.
                    if (shareShortLinkResult.getResType() == 1 && !shareShortLinkResult.resId.isEmpty()) { //Device share
                        DeviceBean devBean = DeviceShareDataHelper.getDeviceById(shareShortLinkResult.resId);
                        // isMatter gates entry; updateMatterAccessControl then chooses notify or
                        // write from narrower Matter flags, or neither.
                        if (devBean != null && devBean.isMatter()) {
                            DeviceShareDataHelper.updateMatterAccessControl(shareShortLinkResult.resId);
                        }
                    }
                    // Success is reported once the ACL call has been started; its outcome is not
                    // awaited.
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Shared by removeUserShare and addShareUser, whose callers pass the device ID that was
     * shared.
     */
    private void refreshMatterAccessControl(String ownerId) {
        DeviceBean devBean = DeviceShareDataHelper.getDeviceById(ownerId);
        // Only a cached Matter device has its ACL refreshed.
        if (devBean != null && devBean.isMatter()) {
            DeviceShareDataHelper.updateMatterAccessControl(ownerId);
        }
    }

    /**
     * Accept the share entry.
     *
     * @param code     share unique link
     * @param callback result
     */
    public void acceptShareByLink(final String code, final IResultCallback callback) {
        // First step: the link code is resolved to the shared resource and its group ID.
        shareManager.parseSharedDeviceLinkResult(code, new Business.ResultListener<ShareShortLinkResult>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ShareShortLinkResult shareShortLinkResult, String err) {
                // Parse failures are logged and reported to the callback.
                L.e("ThingDeviceShareManager", "matterDevWriteAclByCode,parseSharedDeviceLinkResult onFailure");
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ShareShortLinkResult shareShortLinkResult, String s) {
                AcceptShareRequestBean args = new AcceptShareRequestBean();
                // The same code is sent again with the accept request, alongside the group ID from
                // the parse result.
                args.code = code;
                args.gId = shareShortLinkResult.groupId;
                // The parse result is passed along so the accept step can tell device shares from
                // others.
                acceptDeviceShare(args, shareShortLinkResult, callback);
            }
        });
    }

    /**
     * Query devices or group share user list, it was used for devShareManagement or goupShareManagement page.
     *
     * @param id       device id or group id
     * @param type     1：device share，2:group share.
     * @param pageNo   Current page No.
     * @param pageSize Page size.
     * @param callback Query result
     */
    public void queryShareReceivers(String id, int type, int pageNo, int pageSize, final IThingResultCallback<ShareReceiversResponse> callback) {
        // Type 1 uses the paged device endpoint. Any other type uses the group API, which takes no
        // paging and parses id as a long, so a non-numeric id throws NumberFormatException.
        if (type == 1) {
            shareManager.queryDeviceSharedUserList(id, type, pageNo, pageSize, new Business.ResultListener<SharedUserInfoListBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, SharedUserInfoListBean sharedUserInfoListBean, String err) {
                    if (callback != null) {
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, SharedUserInfoListBean sharedUserInfoListBean, String err) {
                    if (callback != null) {
                        // total is copied from the response rather than counted from this page's
                        // list.
                        List<ShareMember> shareMembers = BeanConversionUtil.convertSharedUserInfoExtList(sharedUserInfoListBean.list);
                        ShareReceiversResponse result = new ShareReceiversResponse();
                        result.setShareMembers(shareMembers);
                        result.setTotal(sharedUserInfoListBean.total);
                        callback.onSuccess(result);
                    }
                }
            });
        } else {
            // Without the share plugin, the group query returns and the callback is never called.
            if (homeShare == null)
                return;
            homeShare.queryGroupSharedUserList(Long.parseLong(id), new IThingResultCallback<List<SharedUserInfoBean>>() {
                @Override
                public void onSuccess(List<SharedUserInfoBean> result) {
                    if (callback != null) {
                        List<ShareMember> shareMembers = BeanConversionUtil.convertSharedUserInfoList(result);
                        ShareReceiversResponse response = new ShareReceiversResponse();
                        response.setShareMembers(shareMembers);
                        // Group results are unpaged, so the total is the list size; for example, 3
                        // users give a total of 3.
                        response.setTotal(result.size());
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }
            });
        }
    }

    /**
     * Query contact list.
     *
     * @param callback return recently contact list.
     */
    public void queryShareContacts(final IThingResultCallback<List<ShareMember>> callback) {
        // Fixed to the first page of 60 contacts; contacts beyond that are not returned.
        shareManager.queryShareDeviceContactListByPage(1, 60, new Business.ResultListener<ShareDevicesContactListResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ShareDevicesContactListResultBean shareDevicesContactListResultBean, String err) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ShareDevicesContactListResultBean shareDevicesContactListResultBean, String err) {
                if (callback != null) {
                    List<ShareMember> shareMembers = BeanConversionUtil.convertContactList(shareDevicesContactListResultBean.list);
                    callback.onSuccess(shareMembers);
                }
            }
        });
    }

    /**
     * Query user list which was shared to current user.
     *
     * @param callback return share list.
     */
    public void queryReceivedUsers(final IThingResultCallback<List<SharedUserInfoBean>> callback) {
        if (homeShare == null)
            return;
        // The callback is handed over directly, so results arrive as the plugin's beans without
        // conversion.
        homeShare.queryShareReceivedUserList(callback);
    }

    /**
     * Query received share detail.
     *
     * @param receivedId received id from Users.
     * @param callback   return receivedDetail
     */
    public void getReceivedShareDetail(Long receivedId, IThingResultCallback<ShareReceivedUserDetailBean> callback) {
        if (homeShare == null)
            return;
        // The wrapper only forwards both outcomes; unlike most methods here, the callback must be
        // non-null.
        homeShare.getReceivedShareInfo(receivedId, new IThingResultCallback<ShareReceivedUserDetailBean>() {
            @Override
            public void onSuccess(ShareReceivedUserDetailBean shareReceivedUserDetailBean) {
                callback.onSuccess(shareReceivedUserDetailBean);

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Get share user sources's name.
     *
     * @param targetId Device Id or Group Id
     * @param type     1:device,2:group
     * @param callback return device or group share source name.
     */
    public void getShareSourceName(String targetId, int type, final IThingResultCallback<String> callback) {
        // Types other than 1 and 2 are ignored without invoking the callback.
        if (type == 1) {
            detailManager.getShareDevSourceInfo(targetId, new Business.ResultListener<ShareInfoBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String err) {
                    callback.onError(businessResponse.errorCode, businessResponse.errorMsg);
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String err) {
                    // The name is preferred, then the masked mobile, then the masked email; for
                    // example, an empty name with a mobile set returns the masked mobile.
                    if (!shareInfoBean.name.isEmpty()) {
                        callback.onSuccess(shareInfoBean.name);
                    } else {
                        if (!shareInfoBean.mobile.isEmpty()) {
                            callback.onSuccess(MaskNumberUtil.mask(shareInfoBean.mobile));
                        } else {
                            callback.onSuccess(MaskNumberUtil.mask(shareInfoBean.email));
                        }
                    }
                }
            });
        } else if (type == 2) {
            // Same fallback as the device branch; targetId must parse as a long.
            detailManager.getShareGroupSourceInfo(Long.parseLong(targetId), new Business.ResultListener<ShareInfoBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String err) {
                    callback.onError(businessResponse.errorCode, businessResponse.errorMsg);
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String err) {
                    if (!shareInfoBean.name.isEmpty()) {
                        callback.onSuccess(shareInfoBean.name);
                    } else {
                        if (!shareInfoBean.mobile.isEmpty()) {
                            callback.onSuccess(MaskNumberUtil.mask(shareInfoBean.mobile));
                        } else {
                            callback.onSuccess(MaskNumberUtil.mask(shareInfoBean.email));
                        }
                    }
                }
            });
        }
    }

    /**
     * Check whether device/group channel was support share.
     *
     * @param targetId Device Id or Group Id
     * @param type     1:device,2:group
     * @param callback return bool as support flag.
     */
    public void checkDeviceShareable(String targetId, int type, final IThingResultCallback<Boolean> callback) {
        if (type == 1) {
            // Shareability is decided locally from the cache first; only a candidate reaches the
            // server check.
            DeviceBean dev = DeviceShareDataHelper.getDeviceById(targetId);
            // A device missing from the cache counts as not shared and goes on to the server
            // check.
            boolean isShare = dev != null && dev.isShare;
            if (isShare) {
                //Device was shared from another user and cannot be shared again, return false;
                callback.onSuccess(false);
            } else {
                checkDeviceSupportShare(targetId, type, callback);
            }
        } else if (type == 2) {
            GroupBean groupBean = DeviceShareDataHelper.getGroupById(Long.parseLong(targetId));
            // A group qualifies only if it is cached, has isShare false, and has group type 0;
            // anything else gives false without a request.
            if (groupBean != null && !groupBean.isShare() && (groupBean.getGroupType() == 0)) {
                checkDeviceSupportShare(targetId, type, callback);
            } else {
                callback.onSuccess(false);
            }
        }

    }

    private void checkDeviceSupportShare(String targetId, int type, final IThingResultCallback<Boolean> callback) {
        // The Boolean from the share manager is passed through as the result.
        shareManager.checkDeviceIsSupportShare(targetId, type, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String err) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String err) {
                if (callback != null) {
                    callback.onSuccess(aBoolean);
                }
            }
        });
    }

    /**
     * Check share's QR code valid or not.
     *
     * @param shortLink share short link string.
     * @param callback  return result.
     */
    public void verifyShortLinkScan(String shortLink, final IThingResultCallback<Boolean> callback) {
        shareManager.parseShortLinkScanResult(shortLink, new Business.ResultListener<ShortLinkScanBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ShortLinkScanBean shortLinkScanBean, String err) {
                if (callback != null) {
                    callback.onError(businessResponse.errorCode, businessResponse.errorMsg);
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ShortLinkScanBean shortLinkScanBean, String err) {
                if (callback != null) {
                    // A code is valid only when its deploy value equals the current user's region
                    // code and its action is APP_DEVICE_SHARE; for example, a matching region with
                    // another action gives false.
                    String curDomainName = DeviceShareDataHelper.getCurrentUser().getDomain().getRegionCode();
                    if (TextUtils.equals(curDomainName, shortLinkScanBean.getDeploy()) && TextUtils.equals("APP_DEVICE_SHARE", shortLinkScanBean.getActionName())) {
                        callback.onSuccess(true);
                    } else {
                        callback.onSuccess(false);
                    }
                }
            }
        });
    }

    /**
     * Remove received share.
     *
     * @param targetId device id or group id
     * @param type     1：device shared；2：group shared
     * @param callback return result.
     */
    public void removeReceivedShare(String targetId, int type, IResultCallback callback) {
        // Device shares go through the home-share API with the caller's callback directly, while
        // group shares go through the detail manager.
        if (type == 1) {
            // The device branch needs the share plugin; without it the call returns.
            if (homeShare == null) {
                return;
            }
            homeShare.removeReceivedDevShare(targetId, callback);
        } else if (type == 2) {
            // targetId must parse as a long here, and the callback must be non-null.
            detailManager.removeShareGroup(Long.parseLong(targetId), new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String err) {
                    callback.onError(businessResponse.errorCode, businessResponse.errorMsg);
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String err) {
                    callback.onSuccess();
                }
            });
        }
    }


    /**
     * remove user received share.
     *
     * @param id       received id
     * @param callback
     */
    public void removeReceivedUserShare(Long id, IResultCallback callback) {
        if (homeShare == null) {
            return;
        }
        // The callback is handed to the plugin unchanged.
        homeShare.removeReceivedUserShare(id, callback);
    }

    /**
     * Remove user from share list.
     *
     * @param id       received id
     * @param targetId device id or group id
     * @param type     1：device shared；2：group shared
     * @param callback
     */
    public void removeUserShare(Long id, String targetId, int type, IResultCallback callback) {
        // Both branches need the share plugin. Type 1 removes by received id and refreshes the
        // Matter ACL, while any other type removes the user from the group named by targetId.
        if (type == 1) {
            if (homeShare == null) {
                return;
            }
            homeShare.removeUserShare(id, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    if (callback != null) {
                        callback.onError(s, s1);
                    }
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        // The ACL refresh runs only when a callback is supplied, since it sits
                        // inside this check.
                        refreshMatterAccessControl(targetId);
                        callback.onSuccess();
                    }
                }
            });
        } else {
            if (homeShare == null) {
                return;
            }
            // targetId is parsed as a long group ID; no ACL step follows a group removal.
            homeShare.removeGroupShare(Long.parseLong(targetId), id, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    if (callback != null) {
                        callback.onError(s, s1);
                    }
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        }
    }

    /**
     * modify received share nickname.
     *
     * @param receivedId
     * @param nickName
     * @param callback
     */
    public void renameReceivedShareNickname(Long receivedId, String nickName, IResultCallback callback) {
        if (homeShare == null) {
            return;
        }
        homeShare.renameReceivedShareNickname(receivedId, nickName, callback);
    }

    /**
     * Add device share user.
     *
     * @param targetId
     * @param type
     * @param spaceId
     * @param email
     * @param callback
     */
    public void addShareUser(String targetId, int type, Long spaceId, String email, IThingResultCallback<SharedUserInfoBean> callback) {
        // Without the share plugin, neither branch runs and no callback fires.
        if (homeShare == null) {
            return;
        }
        if (type == 1) {
            // The single device ID is sent as a one-element list, with an empty string as the
            // second argument.
            List<String> mobileCodeList = new ArrayList<>();
            mobileCodeList.add(targetId);
            homeShare.addShareWithHomeId(spaceId, "", email, mobileCodeList, new IThingResultCallback<SharedUserInfoBean>() {
                @Override
                public void onSuccess(SharedUserInfoBean sharedUserInfoBean) {
                    // This path refreshes the ACL first and then calls the callback without a null
                    // check.
                    refreshMatterAccessControl(targetId);
                    callback.onSuccess(sharedUserInfoBean);
                }

                @Override
                public void onError(String s, String s1) {
                    if (callback != null) {
                        callback.onError(s, s1);
                    }
                }
            });
        } else if (type == 2) {
            // Group adds report success with a null bean, since this API returns no user info.
            homeShare.addShareUserForGroup(spaceId, "", email, Long.parseLong(targetId), new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    if (callback != null) {
                        callback.onError(s, s1);
                    }
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            });
        }
    }
}

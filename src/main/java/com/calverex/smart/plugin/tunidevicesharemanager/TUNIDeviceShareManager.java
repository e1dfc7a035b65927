/*
 * Bridges device-sharing requests from the plugin channel to the sharing SDK and reports each
 * outcome back through a pair of channel callbacks. Each public method reads a params bean, starts
 * one asynchronous SDK operation, and in the SDK's callback either copies the SDK result into a
 * plugin response bean and sends it through successCallback, or forwards the SDK's error code and
 * message through errorCallback. Most operations go through a new ThingDeviceShareManager per
 * call, some through the DeviceBusinessDataManager singleton's share manager, and the two Google
 * Home methods through one lazily created GoogleHomeShareManager. That manager is the only state
 * kept between calls, and no method depends on another having run first.
 */
package com.calverex.smart.plugin.tunidevicesharemanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.sharedevice.sdk.GoogleHomeShareManager;
import com.calverex.smart.device.sharedevice.sdk.ThingDeviceShareManager;
import com.calverex.smart.device.sharedevice.sdk.bean.ShareMember;
import com.calverex.smart.device.sharedevice.sdk.bean.ShareReceiversResponse;
import com.calverex.smart.home.sdk.bean.DeviceShareBean;
import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.AcceptShareInviteParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.AddReceiverParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.AddReceiverResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.CheckSupportShareParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.CheckSupportShareResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.CreateShareInfoParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.CreateShareInfoResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetGoogleHomeShareResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetReceiversParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetReceiversResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetRelationMembersResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetRemainingShareTimesParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetRemainingShareTimesResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetShareCodeInfoParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetShareCodeInfoResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetSharerDetailParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetSharerDetailResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetSharerNameOfDeviceOrGroupParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetSharerNameOfDeviceOrGroupResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetSharersResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.Member;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.Receiver;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.RemoveReceivedDeviceOrGroupParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.RemoveReceiverParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.RemoveRelationMemberParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.RemoveSharerParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.Sharer;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.SharerDevice;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.StartGoogleHomeShareParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.SupportGoogleHomeShareParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.UpdateShareExpirationDateParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.UpdateSharerParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.ValidateShareCodeParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.ValidateShareCodeResponse;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Exactly one of the two callbacks is meant to fire per request: every SDK error path reports
 * TUNIPluginError.METHOD_UNKNOWN with the SDK's own code and message attached, so callers must
 * tell failures apart by that attached code, not by the plugin error value.
 */
public class TUNIDeviceShareManager extends ThingBaseUniPlugin implements ITUNIDeviceShareManagerSpec {

    /**
     * Null until the first call to isSupportGoogleHomeShare or startGoogleHomeShare, then reused
     * by both methods for the rest of this plugin instance's life.
     */
    private GoogleHomeShareManager googleHomeShareManager;

    /**
     * The context is handed to the base plugin; startGoogleHomeShare later reads the activity it
     * needs from the inherited context field.
     */
    public TUNIDeviceShareManager(TUNIContext context) {
        super(context);
    }

    /**
     * Joins a share from an invite link code; the SDK's no-data callback is turned into a bare
     * success, and params.code is passed through unchecked, so any validation happens in the SDK.
     */
    @Override
    @WorkerThread
    public void acceptShareInvite(@NonNull AcceptShareInviteParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        new ThingDeviceShareManager().acceptShareByLink(params.code, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
            }
        });
    }

    /**
     * Adds a user account as a receiver of a device or group and returns the created member's id
     * and names.
     */
    @WorkerThread
    public void addReceiver(@NonNull AddReceiverParams params, ITUNIChannelCallback<ThingPluginResult<AddReceiverResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // spaceId is read with intValue() and widened back to long for the SDK, so a null spaceId
        // throws NullPointerException here, synchronously, and neither callback is called.
        new ThingDeviceShareManager().addShareUser(params.resId, params.resType, (long) params.spaceId.intValue(), params.userAccount, new IThingResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean sharedUserInfoBean) {
                AddReceiverResponse addReceiverResponse = new AddReceiverResponse();
                // Math.toIntExact throws ArithmeticException for ids outside the int range, for
                // example 3000000000 is above 2147483647; that happens before sendSuccessData, so
                // this method sends no success result in that case. The remark name is what is
                // exposed as nickName.
                addReceiverResponse.memberId = Math.toIntExact(sharedUserInfoBean.getMemeberId());
                addReceiverResponse.nickName = sharedUserInfoBean.getRemarkName();
                addReceiverResponse.userName = sharedUserInfoBean.getUserName();
                TUNIResultUtil.sendSuccessData(successCallback, addReceiverResponse);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }
        });
    }

    /**
     * Asks the SDK whether the given resource may be shared and wraps its Boolean answer unchanged
     * in the response.
     */
    @Override
    @WorkerThread
    public void checkSupportShare(@NonNull CheckSupportShareParams params, ITUNIChannelCallback<ThingPluginResult<CheckSupportShareResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        new ThingDeviceShareManager().checkDeviceShareable(params.resId, params.resType, new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                CheckSupportShareResponse checkSupportShareResponse = new CheckSupportShareResponse();
                checkSupportShareResponse.support = aBoolean;
                TUNIResultUtil.sendSuccessData(successCallback, checkSupportShareResponse);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }
        });
    }

    /**
     * Creates a share link through the business-layer manager, whose listener reports failures as
     * a BusinessResponse rather than a code and message pair.
     */
    @Override
    @WorkerThread
    public void createShareInfo(@NonNull CreateShareInfoParams params, ITUNIChannelCallback<ThingPluginResult<CreateShareInfoResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // spaceId goes in as an int here, unlike addReceiver which widens it to long; shareType
        // and shareCount are passed through without range checks.
        DeviceBusinessDataManager.getInstance().getDeviceShareManager().createShareLink(params.resId, params.resType, params.spaceId.intValue(), params.shareType, params.shareCount, new Business.ResultListener<ShareDeviceLinkResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ShareDeviceLinkResultBean shareDeviceLinkResultBean, String s) {
                // The error code and message come from the BusinessResponse; the partial bean and
                // string the listener also receives are ignored.
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, businessResponse.errorCode, businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ShareDeviceLinkResultBean shareDeviceLinkResultBean, String s) {
                CreateShareInfoResponse createShareInfoResponse = new CreateShareInfoResponse();
                // code is read as a public field while content and shortUrl come from getters; all
                // three are copied without null checks.
                createShareInfoResponse.code = shareDeviceLinkResultBean.code;
                createShareInfoResponse.content = shareDeviceLinkResultBean.getContent();
                createShareInfoResponse.shortUrl = shareDeviceLinkResultBean.getShortUrl();
                TUNIResultUtil.sendSuccessData(successCallback, createShareInfoResponse);
            }
        });
    }

    /**
     * Fetches one page of receivers; page and pageSize go straight to the SDK, and total is the
     * SDK's overall count, which can be larger than the size of the returned page.
     */
    @WorkerThread
    public void getReceivers(@NonNull GetReceiversParams params, ITUNIChannelCallback<ThingPluginResult<GetReceiversResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        new ThingDeviceShareManager().queryShareReceivers(params.resId, params.resType, params.page, params.pageSize, new IThingResultCallback<ShareReceiversResponse>() {
            @Override
            public void onSuccess(ShareReceiversResponse shareReceiversResponse) {
                GetReceiversResponse getReceiversResponse = new GetReceiversResponse();
                List<Receiver> list = new ArrayList<>();
                // Iterates the SDK's member list directly, so a null list throws
                // NullPointerException inside the callback and no result is sent; an empty list
                // gives an empty receivers list with success.
                for (ShareMember member : shareReceiversResponse.getShareMembers()) {
                    Receiver receiver = new Receiver();
                    // endTime and memberId are narrowed with Math.toIntExact; any member whose
                    // value exceeds the int range throws ArithmeticException and aborts the whole
                    // page rather than skipping that member.
                    receiver.endTime = Math.toIntExact(member.getEndTime());
                    receiver.iconUrl = member.getIconUrl();
                    receiver.uid = member.getUid();
                    receiver.shareMode = member.getShareMode();
                    receiver.memberId = Math.toIntExact(member.getMemberId());
                    receiver.nickName = member.getNickName();
                    receiver.userName = member.getUserName();
                    list.add(receiver);
                }
                getReceiversResponse.receivers = list;
                getReceiversResponse.total = shareReceiversResponse.getTotal();
                TUNIResultUtil.sendSuccessData(successCallback, getReceiversResponse);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }
        });
    }

    /**
     * Lists the user's share contacts; takes no params and maps each SDK member field by field
     * into a Member, mirroring the Receiver mapping in getReceivers.
     */
    @WorkerThread
    public void getRelationMembers(ITUNIChannelCallback<ThingPluginResult<GetRelationMembersResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        new ThingDeviceShareManager().queryShareContacts(new IThingResultCallback<List<ShareMember>>() {
            @Override
            public void onSuccess(List<ShareMember> shareMembers) {
                GetRelationMembersResponse getRelationMembersResponse = new GetRelationMembersResponse();
                List<Member> list = new ArrayList<>();
                for (ShareMember member : shareMembers) {
                    Member member1 = new Member();
                    // As in getReceivers, an out-of-range endTime or memberId on any single
                    // contact throws and prevents the whole response from being sent.
                    member1.endTime = Math.toIntExact(member.getEndTime());
                    member1.iconUrl = member.getIconUrl();
                    member1.uid = member.getUid();
                    member1.shareMode = member.getShareMode();
                    member1.memberId = Math.toIntExact(member.getMemberId());
                    member1.nickName = member.getNickName();
                    member1.userName = member.getUserName();
                    list.add(member1);
                }
                getRelationMembersResponse.members = list;
                TUNIResultUtil.sendSuccessData(successCallback, getRelationMembersResponse);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }
        });
    }

    /**
     * Asks the business-layer manager for the share count of a resource and reports it as times.
     */
    @Override
    @WorkerThread
    public void getRemainingShareTimes(@NonNull GetRemainingShareTimesParams params, ITUNIChannelCallback<ThingPluginResult<GetRemainingShareTimesResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        DeviceBusinessDataManager.getInstance().getDeviceShareManager().querySharedCount(params.resId, params.resType, new Business.ResultListener<Long>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Long aLong, String s) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, businessResponse.errorCode, businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Long aLong, String s) {
                GetRemainingShareTimesResponse getRemainingShareTimesResponse = new GetRemainingShareTimesResponse();
                // intValue() keeps only the low 32 bits of the Long, so values beyond the int
                // range wrap instead of throwing; a null Long throws NullPointerException and no
                // result is sent.
                getRemainingShareTimesResponse.times = aLong.intValue();
                TUNIResultUtil.sendSuccessData(successCallback, getRemainingShareTimesResponse);
            }
        });
    }

    /**
     * Resolves a share code into details about the shared resource and who shared it.
     */
    @Override
    @WorkerThread
    public void getShareCodeInfo(@NonNull GetShareCodeInfoParams params, ITUNIChannelCallback<ThingPluginResult<GetShareCodeInfoResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Failures are reported from the listener's BusinessResponse error code and message, as in
        // createShareInfo.
        DeviceBusinessDataManager.getInstance().getDeviceShareManager().parseSharedDeviceLinkResult(params.code, new Business.ResultListener<ShareShortLinkResult>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ShareShortLinkResult shareShortLinkResult, String s) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, businessResponse.errorCode, businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ShareShortLinkResult shareShortLinkResult, String s) {
                GetShareCodeInfoResponse getShareCodeInfoResponse = new GetShareCodeInfoResponse();
                getShareCodeInfoResponse.nickName = shareShortLinkResult.nickName;
                getShareCodeInfoResponse.resId = shareShortLinkResult.resId;
                getShareCodeInfoResponse.resType = shareShortLinkResult.resType;
                // The SDK's groupId becomes the response's spaceId and must fit in an int, or
                // Math.toIntExact throws before any result is sent.
                getShareCodeInfoResponse.spaceId = Math.toIntExact(shareShortLinkResult.groupId);
                getShareCodeInfoResponse.shareSource = shareShortLinkResult.getShareSource();
                getShareCodeInfoResponse.appId = shareShortLinkResult.appId;
                getShareCodeInfoResponse.resIcon = shareShortLinkResult.resIcon;
                getShareCodeInfoResponse.resName = shareShortLinkResult.resName;
                TUNIResultUtil.sendSuccessData(successCallback, getShareCodeInfoResponse);
            }
        });
    }

    /**
     * Loads the details of a member who shared with the current user, including the devices that
     * member shared.
     */
    @WorkerThread
    public void getSharerDetail(@NonNull GetSharerDetailParams params, ITUNIChannelCallback<ThingPluginResult<GetSharerDetailResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // memberId is narrowed to int, then widened to long for the SDK; a null memberId throws
        // NullPointerException before the request starts.
        new ThingDeviceShareManager().getReceivedShareDetail((long) params.memberId.intValue(), new IThingResultCallback<ShareReceivedUserDetailBean>() {
            @Override
            public void onSuccess(ShareReceivedUserDetailBean shareReceivedUserDetailBean) {
                GetSharerDetailResponse getSharerDetailResponse = new GetSharerDetailResponse();
                List<SharerDevice> list = new ArrayList<>();
                // Each DeviceShareBean becomes a SharerDevice; getRoom() supplies roomName and
                // getDeviceName() supplies name.
                for (DeviceShareBean deviceShareBean : shareReceivedUserDetailBean.getDevices()) {
                    SharerDevice sharerDevice = new SharerDevice();
                    sharerDevice.devId = deviceShareBean.getDevId();
                    sharerDevice.iconUrl = deviceShareBean.getIconUrl();
                    sharerDevice.name = deviceShareBean.getDeviceName();
                    sharerDevice.homeName = deviceShareBean.getHomeName();
                    sharerDevice.roomName = deviceShareBean.getRoom();
                    list.add(sharerDevice);
                }
                getSharerDetailResponse.devices = list;
                // memberId is echoed from the request params, not read from the SDK result, so it
                // always matches what the caller sent.
                getSharerDetailResponse.memberId = params.memberId;
                // account is filled from the mobile field, and name uses the name without remark
                // so that it stays separate from remarkName.
                getSharerDetailResponse.account = shareReceivedUserDetailBean.getMobile();
                getSharerDetailResponse.name = shareReceivedUserDetailBean.getNameWithoutRemark();
                getSharerDetailResponse.remarkName = shareReceivedUserDetailBean.getRemarkName();
                TUNIResultUtil.sendSuccessData(successCallback, getSharerDetailResponse);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }
        });
    }

    /**
     * Returns the name of whoever shared the given device or group as userName, passing the SDK's
     * string through as is.
     */
    @WorkerThread
    public void getSharerNameOfDeviceOrGroup(@NonNull GetSharerNameOfDeviceOrGroupParams params, ITUNIChannelCallback<ThingPluginResult<GetSharerNameOfDeviceOrGroupResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        new ThingDeviceShareManager().getShareSourceName(params.resId, params.resType, new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                GetSharerNameOfDeviceOrGroupResponse getSharerNameOfDeviceOrGroupResponse = new GetSharerNameOfDeviceOrGroupResponse();
                getSharerNameOfDeviceOrGroupResponse.userName = s;
                TUNIResultUtil.sendSuccessData(successCallback, getSharerNameOfDeviceOrGroupResponse);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }
        });
    }

    /**
     * Lists the users who have shared with the current user, keeping only memberId, the remark
     * name as nickName, and userName.
     */
    @WorkerThread
    public void getSharers(ITUNIChannelCallback<ThingPluginResult<GetSharersResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        new ThingDeviceShareManager().queryReceivedUsers(new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> sharedUserInfoBeans) {
                GetSharersResponse getSharersResponse = new GetSharersResponse();
                List<Sharer> list = new ArrayList<>();
                for (SharedUserInfoBean sharedUserInfoBean : sharedUserInfoBeans) {
                    Sharer sharer = new Sharer();
                    // Same narrowing as addReceiver: one member id beyond the int range throws and
                    // suppresses the whole list.
                    sharer.memberId = Math.toIntExact(sharedUserInfoBean.getMemeberId());
                    sharer.nickName = sharedUserInfoBean.getRemarkName();
                    sharer.userName = sharedUserInfoBean.getUserName();
                    list.add(sharer);
                }
                getSharersResponse.sharers = list;
                TUNIResultUtil.sendSuccessData(successCallback, getSharersResponse);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }
        });
    }

    public void isSupportGoogleHomeShare(@NonNull SupportGoogleHomeShareParams params, ITUNIChannelCallback<ThingPluginResult<GetGoogleHomeShareResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The manager is created before the devId check, so even a call that fails validation
        // leaves it created for later calls.
        if (googleHomeShareManager == null) {
            googleHomeShareManager = new GoogleHomeShareManager();
        }
        // Only null is rejected, with DEVICEKIT_DEVICE_ID_INVALID and a fixed message; an empty
        // string passes on to the SDK, and the return stops the SDK call so only the error
        // callback fires.
        if (params.devId == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, "device is empty");
            return;
        }
        // The SDK's Boolean answer is wrapped unchanged in GetGoogleHomeShareResponse.support.
        googleHomeShareManager.checkShareSupport(params.devId, new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                GetGoogleHomeShareResponse getGoogleHomeShareResponse = new GetGoogleHomeShareResponse();
                getGoogleHomeShareResponse.support = aBoolean;
                TUNIResultUtil.sendSuccessData(successCallback, getGoogleHomeShareResponse);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }
        });
    }

    /**
     * Removes a device or group that was shared with the current user; only resId and resType
     * identify it.
     */
    @WorkerThread
    public void removeReceivedDeviceOrGroup(@NonNull RemoveReceivedDeviceOrGroupParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        new ThingDeviceShareManager().removeReceivedShare(params.resId, params.resType, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
            }
        });
    }

    /**
     * Stops sharing a resource with one receiver, identified by member id together with the
     * resource's id and type.
     */
    @WorkerThread
    public void removeReceiver(@NonNull RemoveReceiverParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // memberId goes through intValue() and a long cast, as in getSharerDetail; null throws
        // before the request.
        new ThingDeviceShareManager().removeUserShare((long) params.memberId.intValue(), params.resId, params.resType, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
            }
        });
    }

    /**
     * Deletes a share contact by uid through the business-layer manager; the Boolean the listener
     * returns is ignored and any onSuccess counts as success.
     */
    @Override
    @WorkerThread
    public void removeRelationMember(@NonNull RemoveRelationMemberParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // uid is passed unchecked, so an empty or unknown uid is left for the server to reject
        // through onFailure.
        DeviceBusinessDataManager.getInstance().getDeviceShareManager().deleteSharedContact(params.uid, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, businessResponse.errorCode, businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                TUNIResultUtil.sendSuccess(successCallback);
            }
        });
    }

    /**
     * Removes every share received from one member, identified only by member id, unlike
     * removeReceivedDeviceOrGroup, which removes a single resource.
     */
    @WorkerThread
    public void removeSharer(@NonNull RemoveSharerParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        new ThingDeviceShareManager().removeReceivedUserShare((long) params.memberId.intValue(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
            }
        });
    }

    public void startGoogleHomeShare(@NonNull StartGoogleHomeShareParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (googleHomeShareManager == null) {
            googleHomeShareManager = new GoogleHomeShareManager();
        }
        if (params.devId == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, "device is empty");
            return;
        }
        // Commissioning needs an activity, which is taken from the plugin context; success is
        // reported once the SDK calls onSuccess with no data.
        googleHomeShareManager.startCommissioning(context.getActivity(), params.devId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
            }
        });
    }

    /**
     * Changes a receiver's share mode and end time; the business listener's Boolean is ignored, as
     * in removeRelationMember.
     */
    @Override
    @WorkerThread
    public void updateShareExpirationDate(@NonNull UpdateShareExpirationDateParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // memberId is passed as an int here, while most member-id calls in this class widen it to
        // long; shareMode and endTime are forwarded without checks.
        DeviceBusinessDataManager.getInstance().getDeviceShareManager().updateSharedDeadline(params.memberId.intValue(), params.resId, params.resType, params.shareMode, params.endTime, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, businessResponse.errorCode, businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                TUNIResultUtil.sendSuccess(successCallback);
            }
        });
    }

    /**
     * Renames a member who shared with the current user by setting the nickname to params.name;
     * the name is passed without checks.
     */
    @WorkerThread
    public void updateSharer(@NonNull UpdateSharerParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // A null memberId throws NullPointerException from intValue() before the SDK call, so
        // neither callback runs.
        new ThingDeviceShareManager().renameReceivedShareNickname((long) params.memberId.intValue(), params.name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
            }
        });
    }

    /**
     * Asks the SDK whether a scanned share code is valid; a false answer still arrives through
     * successCallback with result false, and only SDK errors go to errorCallback.
     */
    @WorkerThread
    public void validateShareCode(@NonNull ValidateShareCodeParams params, ITUNIChannelCallback<ThingPluginResult<ValidateShareCodeResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The code string is forwarded unchanged; this check is separate from getShareCodeInfo,
        // which resolves a code into resource details.
        new ThingDeviceShareManager().verifyShortLinkScan(params.code, new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                ValidateShareCodeResponse validateShareCodeResponse = new ValidateShareCodeResponse();
                validateShareCodeResponse.result = aBoolean;
                TUNIResultUtil.sendSuccessData(successCallback, validateShareCodeResponse);
            }

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, error);
            }
        });
    }
}

/*
 * Model for the device share pages. It gets a share use case from MicroContext and wraps each
 * cloud share call, turning callbacks into handler messages through BaseModel's resultSuccess and
 * resultError and its own sendStatusMessage. Failures go out as -30, except an account in a
 * different country region (USER_DIFFIENT_COUNTRY_URL), which is posted as -31 with a
 * "countryCode&account" payload. Success codes depend on the operation: 50 and 51 for user lists,
 * 53 for an added share, 54 for a link, 55 for contacts, 56 for a shareable check, 57 for a member
 * count, and 49 for a removed or cancelled share. A second group of methods maps the names the
 * pages use onto these calls.
 */
package com.calverex.smart.sharedevice.model;

import android.content.Context;
import android.os.Message;

import androidx.annotation.RequiresApi;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.OperationalFabricInfo;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.tuya.smart.sharedevice.model.ISharedModel;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SharedModel extends BaseModel implements ISharedModel {
    private IDeviceShareUseCase shareUseCase;

    public SharedModel(Context context, SafeHandler handler) {
        super(context, handler);
        // When no share service is registered, shareUseCase stays null and the calls that need it
        // return without posting any message.
        AbsDeviceShareUseCaseService service = (AbsDeviceShareUseCaseService) MicroContext.getService(AbsDeviceShareUseCaseService.class.getName());
        if (service != null) {
            shareUseCase = service.getUseCase();
        }
    }

    /**
     * Created on the first count request for a Matter device and reused by later requests.
     */
    IThingMatterMultipleFabricDevice matterDevice;
    @RequiresApi
    final IThingMatterMultipleFabricDevice createMatterDevice(String devId) {
        IThingMatterDevicePlugin matterDevicePlugin = PluginManager.service(IThingMatterDevicePlugin.class);
        return matterDevicePlugin != null ? matterDevicePlugin.newMatterMultipleFabricDeviceInstance(devId) : null;
    }



    /**
     * Posts 57 with a count taken from the result's total field, not from the list size. For a
     * Matter device, the number of fabrics it is commissioned to is added. For example, a total of
     * 3 plus 2 fabrics posts 57 with 5.
     */
    public void getSharedMemberCount(final DeviceBean bean) {
        if (null == bean) {
            // A null bean is reported as -30 with an empty code, while a bean with a null devId
            // returns without any message.
            resultError(-30, "", "devicebean is null");
            return;
        }

        if (bean.devId == null) return;

        // A mutable holder is needed because the count is written and read inside the nested
        // anonymous callbacks.
        final AtomicInteger count = new AtomicInteger(0);
        if (shareUseCase == null) return;
        shareUseCase.getDeviceSharedUsers(bean.devId, 1, 1, 20, new IThingResultCallback<SharedUserInfoListBean>() {
            @Override
            public void onError(String s, String s1) {
                resultError(-30, s, s1);
            }

            @Override
            public void onSuccess(SharedUserInfoListBean sharedUserInfoListBean) {
                count.set(sharedUserInfoListBean.total);
                if (null != bean && bean.isMatter()) {
                    if (null == matterDevice) {
                        matterDevice =  createMatterDevice(bean.devId);
                    }
                    // Matter devices also count the fabrics they are commissioned to
                    if (null != matterDevice && matterDevice.checkPipelineAvailable()) {
                        matterDevice.readFabrics(new IThingDataCallback<List<OperationalFabricInfo>>() {
                            @Override
                            public void onError(String s, String s1) {
                                // If the fabric read fails, the cloud total is still reported.
                                resultSuccess(57, count.get());
                            }
                            @Override
                            public void onSuccess(List<OperationalFabricInfo> list) {
                                if (null != list) {
                                    count.set(count.get() + list.size());
                                    resultSuccess(57, count.get());
                                }
                            }
                        });
                    } else {
                        resultSuccess(57, count.get());
                    }
                } else {
                    resultSuccess(57, count.get());
                }
            }
        });
    }

    /**
     * Passes the link settings straight to the use case; the result bean comes back as 54.
     */
    public void generateDeviceShareLink(String deviceId, int linkType, long expireTime, int memberCount, int sharedCount) {
        if (shareUseCase == null) return;
        shareUseCase.generateShareLink(deviceId, linkType, expireTime, memberCount, sharedCount, new IThingResultCallback<ShareDeviceLinkResultBean>() {
            @Override
            public void onError(String s, String s1) {
                resultError(-30, s, s1);
            }

            @Override
            public void onSuccess(ShareDeviceLinkResultBean shareDeviceLinkResultBean) {
                resultSuccess(54, shareDeviceLinkResultBean);
            }
        });
    }

    /**
     * Pages through earlier share contacts with the caller's offset and page size and posts the
     * result bean as 55.
     */
    public void getShareContactList(int offset, int pageSize) {
        if (shareUseCase == null) return;
        shareUseCase.getShareContactList(offset, pageSize, new IThingResultCallback<ShareDevicesContactListResultBean>() {
            @Override
            public void onError(String s, String s1) {
                resultError(-30, s, s1);
            }

            @Override
            public void onSuccess(ShareDevicesContactListResultBean shareDevicesContactListResultBean) {
                resultSuccess(55, shareDevicesContactListResultBean);
            }
        });
    }

    /**
     * The id must hold a decimal long, because Long.parseLong throws for any other text before the
     * use-case check. An empty id returns quietly. Success posts a bare 49 through
     * sendStatusMessage.
     */
    public void removeMemberShare(String id) {
        if(id.isEmpty())
            return;
        final long memberId = Long.parseLong(id);
        if (shareUseCase == null) return;
        shareUseCase.removeUserShare(memberId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(-30, errorCode, errorMsg);
            }

            @Override
            public void onSuccess() {
                sendStatusMessage(49);
            }
        });
    }

    /**
     * Same rules as removeMemberShare, and success also posts 49, so the receiver cannot tell a
     * cancelled share from a removed member by the code.
     */
    public void cancelDeviceShare(String shareId) {
        if(shareId.isEmpty())
            return;
        final long Id = Long.parseLong(shareId);
        if (shareUseCase == null) return;

        shareUseCase.cancelShare(Id, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(-30, errorCode, errorMsg);

            }

            @Override
            public void onSuccess() {
                sendStatusMessage(49);
            }
        });
    }

    /**
     * Sends only the what code with no obj, and nothing at all when the handler is null.
     */
    protected void sendStatusMessage(int what) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(what);
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void onDestroy() {
        if (shareUseCase != null) {
            shareUseCase.onDestroy();
        }
    }

    /**
     * Adds the listed accounts as share users of one device and posts 53 with the returned user
     * bean.
     */
    public void shareDeviceToUsers(long homeId, final String deviceId, final String countryCode, final List<String> users, String memo) {
        if (shareUseCase == null) return;

        shareUseCase.addShareUsers(homeId, deviceId, countryCode, users, memo, new IThingResultCallback<SharedUserInfoBean>() {
            @Override
            public void onError(String s, String s1) {
                if ("USER_DIFFIENT_COUNTRY_URL".equals(s)) {
                    Message message = mHandler.obtainMessage(-31);
                    Result result = new Result(s, s1);
                    result.obj = countryCode + "&" + users.get(0);
                    message.obj = result;
                    mHandler.sendMessage(message);
                } else {
                    resultError(-30, s, s1);
                }
            }

            @Override
            public void onSuccess(SharedUserInfoBean sharedUserInfoBean) {
                resultSuccess(53, sharedUserInfoBean);
                // The first account is saved as the recent share account after 53 is posted.
                if (users != null && users.size() > 0) {
                    DeviceShareDataHelper.saveRecentShareAccount(users.get(0));
                }
            }
        });
    }

    /**
     * Shares a device with a user known by uid. The -31 payload is "countryCode&uid" (e.g.
     * "1&12345"), and success posts 53 with no bean and saves no recent account.
     */
    public void addShareMember(long homeId, final String devId, final String countryCode, final long uid) {
        if (shareUseCase == null) return;
        shareUseCase.addShareUser(homeId, devId, countryCode, uid, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                if ("USER_DIFFIENT_COUNTRY_URL".equals(errorCode)) {
                    Message message = mHandler.obtainMessage(-31);
                    Result result = new Result(errorCode, errorMsg);
                    result.obj = countryCode + "&" + uid;
                    message.obj = result;
                    mHandler.sendMessage(message);
                } else {
                    resultError(-30, errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                resultSuccess(53, null);
            }
        });
    }

    /**
     * Posts 56 with no payload whatever the returned Boolean holds; only an error posts -30.
     */
    public void checkShareAvailable(String devId) {
        if (shareUseCase == null) return;
        shareUseCase.checkShareable(devId, new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                resultSuccess(56, null);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(-30, errorCode, errorMsg);
            }
        });
    }

    /**
     * Posts the list of users the account shares with as 51.
     */
    public void getSharedUsers() {
        if (shareUseCase == null) return;
        shareUseCase.queryShareUsers(new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onError(String s, String s1) {
                resultError(-30, s, s1);
            }

            @Override
            public void onSuccess(List<SharedUserInfoBean> sharedUserInfoBeans) {
                resultSuccess(51, sharedUserInfoBeans);
            }
        });
    }

    public void getHomeSharedUsers() {
        // The current home id is read before the use-case check and passed to the home-scoped
        // query, whose result goes out as 50.
        long homeId = DeviceShareDataHelper.getCurrentHomeId();
        if (shareUseCase == null) return;
        shareUseCase.queryHomeShareUsers(homeId, new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onError(String s, String s1) {
                resultError(-30, s, s1);
            }

            @Override
            public void onSuccess(List<SharedUserInfoBean> sharedUserInfoBeans) {
                resultSuccess(50, sharedUserInfoBeans);
            }
        });
    }

    /**
     * The calls of the share pages under the names they use: a share link (the link's type is the
     * channel, the count the short code's), the count of users the device is shared with, an
     * account that gets the devices, the earlier contacts, a group shared with an account. Looking
     * an account up has no cloud API named: the pages get the error (-30).
     */
    public void createShareLink(String devId, int resType, long homeId, int channel, int count) {
        // The expire time and shared count are fixed at 0, and the result arrives as 54 like any
        // generated link.
        generateDeviceShareLink(devId, channel, 0L, count, 0);
    }

    public void updateDevice(DeviceBean bean) {
        // Despite its name, this only triggers the member count, so the page receives 57.
        getSharedMemberCount(bean);
    }

    public void shareDevicesToUser(long homeId, String countryCode, String account, List<String> devIds, String memo) {
        // Shares devIds.get(0) with a one-element list holding the account, so a successful share
        // also records that account as recent.
        shareDeviceToUsers(homeId, devIds.get(0), countryCode, java.util.Collections.singletonList(account), memo);
    }

    public void queryShareList(int offset, int pageSize) {
        // Same call as getShareContactList; the result is posted as 55.
        getShareContactList(offset, pageSize);
    }

    /** Shares the group with the account (53, as a device's share; else -30). */
    public void inviteUser(long homeId, String countryCode, String account, long groupId) {
        if (shareUseCase == null) return;
        // The group id takes the place of a device id, and the account string is passed as given.
        shareUseCase.addGroupShareUser(homeId, groupId, countryCode, account, new IThingResultCallback<SharedUserInfoBean>() {
            @Override
            public void onError(String s, String s1) {
                resultError(-30, s, s1);
            }

            @Override
            public void onSuccess(SharedUserInfoBean sharedUserInfoBean) {
                resultSuccess(53, sharedUserInfoBean);
            }
        });
    }

    public void searchUser(String account) {
        // Posted at once, without a network call and even when shareUseCase is null.
        resultError(-30, "NOT_SUPPORTED", "no cloud API looks an account up");
    }
}

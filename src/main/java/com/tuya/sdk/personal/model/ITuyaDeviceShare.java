package com.tuya.sdk.personal.model;

import com.tuya.smart.home.sdk.bean.DeviceType;
import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.ShareIdBean;

import java.util.List;

/**
 * Contract for device and mesh sharing between users and homes; every call reports its outcome
 * asynchronously through the callback passed in, never through a return value.
 */
public interface ITuyaDeviceShare {

    /**
     * The home ID qualifies the device ID, so the same device ID may be passed with different
     * homes.
     */
    void addDevShare(final String devId, final long homeId, IResultCallback resultCallback);

    void removeDevShare(final String devId, final long homeId, IResultCallback resultCallback);

    void addMeshShare(final String meshId, final long homeId, IResultCallback resultCallback);

    void removeMeshShare(final String meshId, final long homeId, IResultCallback resultCallback);


    /**
     * 分享成员设备列表
     *
     * @param homeId         家庭ID
     * @param callback       回调函数
     */
    void queryUserShareList(long homeId,ITuyaResultCallback<List<SharedUserInfoBean>> callback);
    /**
     * 删除私人设备分享
     *
     * @param userId 用户ID
     * @param result 回调函数
     */
    void removeUserShare(long userId,IResultCallback result);

    /**
     * Looks up details of a share this user has sent, keyed by the recipient's user ID.
     */
    void getUserShareInfo(long userId,ITuyaResultCallback<ShareSentUserDetailBean> callback);

    void queryDevShareUserList(final String devId, ITuyaResultCallback<List<SharedUserInfoBean>> callback);

    /**
     * orderSingle is passed through unchanged; shareIdBean carries the device and mesh identifiers
     * being shared with userAccount.
     */
    void addShare(final long homeId, final String countryCode, final String userAccount, final ShareIdBean shareIdBean,boolean orderSingle, final ITuyaResultCallback<SharedUserInfoBean> callback);

    /**
     * 添加共享
     *
     * @param homeId          家庭ID
     * @param userAccount     用户账号
     * @param countryCode     国家区号
     * @param devList         需要共享的设备集合
     * @param resultCallback  回调函数
     */
    void addShareUserForDevs(final long homeId, final String countryCode,
                             final String userAccount, final List<String> devList,
                             final ITuyaResultCallback<SharedUserInfoBean> resultCallback);

    /**
     * @param devId          设备ID
     * @param devQrCodeType  {@link DeviceType}
     * @param userAccount    用户账号
     * @param countryCode    国家区号
     * @param resultCallback 回调函数
     */
    void inviteShareDev(String devId,DeviceType devQrCodeType, String userAccount, String countryCode, ITuyaResultCallback<Integer> resultCallback);

    /**
     * 分享重命名
     *
     * @param userId 用户ID
     * @param name   重命名字符串
     * @param result 回调函数
     */
    void renameShareNickname(long userId,String name,IResultCallback result);

    /**
     * Removes a share received from userId, the inverse of removeUserShare on the sender's side.
     */
    void removeReceivedUserShare(long userId, IResultCallback result);

    /**
     * Keyed by the received-share ID, not by a device ID.
     */
    void getReceivedShareInfo(long receivedId, ITuyaResultCallback<ShareReceivedUserDetailBean> callback);

    /**
     * 查询共享设备与用户关系
     *
     * @param devId    设备ID
     * @param callback 回调函数
     */
    void queryShareDevFromInfo(String devId, ITuyaResultCallback<SharedUserInfoBean> callback);

    void removeReceivedDevShare(String devId, IResultCallback resultCallback);

    /**
     * 接收到的分享列表
     *
     * @param callback 回调函数
     */
    void queryShareReceivedUserList(ITuyaResultCallback<List<SharedUserInfoBean>> callback);

    /**
     * 接收的分享重命名
     *
     * @param shareId        分享ID
     * @param name           名称
     * @param resultCallback 回调函数
     */
    void renameReceivedShareNickname(long shareId, String name, IResultCallback resultCallback);

    /**
     * 接收共享
     *
     * @param shareId  分享ID
     * @param resultCallback 回调函数
     */
    void acceptSharing(int shareId, IResultCallback resultCallback);

    /**
     * Releases whatever the implementation holds for pending requests; callbacks should not be
     * relied on after this call.
     */
    void onDestroy();

    /**
     * 批量添加设备共享
     *
     * @param homeId         家庭ID
     * @param devIdList      设备ID集合
     * @param resultCallback 回调函数
     */
    void addBatchDevShare(long homeId, List<String> devIdList,
                          IResultCallback resultCallback);

    /**
     * effTime and expTime bound the period during which the mesh share is in force; their unit and
     * epoch are not fixed by this interface, so callers must match the implementation.
     */
    void addMeshShareByIntervalTime(long homeId, String meshId,
                                    long effTime, long expTime, IResultCallback resultCallback);


    /**
     * Same time window as the mesh variant, applied to a single device; the window should have
     * effTime before expTime.
     */
    void addDeviceShareByIntervalTime(long homeId, String devId, long effTime,
                                      long expTime, IResultCallback resultCallback);

    /**
     * 设置共享功能
     *
     * @param homeId         家庭ID
     * @param enable         启动状态
     * @param resultCallback 回调函数
     */
    void setShareFuture(long homeId, boolean enable, IResultCallback resultCallback);

}

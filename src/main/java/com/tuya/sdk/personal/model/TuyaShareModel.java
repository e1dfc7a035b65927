/*
 * Wraps the device-sharing requests of one ShareBusiness object behind the ITuyaDeviceShare
 * callback interface and hands them out through a lazily created single instance. Each sharing
 * method sends one ShareBusiness request and passes an anonymous Business.ResultListener that
 * turns the network result into an IResultCallback or ITuyaResultCallback call. Failures always
 * forward the BusinessResponse error code and message. Successes either just signal, or convert
 * the returned beans through ShareTransformBean, or build a SharedUserInfoBean by hand. A few
 * success paths also check the Boolean payload, stamp list items with the response time, or clear
 * a device cache through a plugin looked up from PluginManager.
 */
package com.tuya.sdk.personal.model;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.sdk.core.PluginManager;
import com.tuya.sdk.personal.bean.AddShareInfoBean;
import com.tuya.sdk.personal.bean.DevShareUserBean;
import com.tuya.sdk.personal.bean.UserReceivedShareBean;
import com.tuya.sdk.personal.bean.UserReceivedShareInfoBean;
import com.tuya.sdk.personal.bean.UserShareInfoBean;
import com.tuya.sdk.personal.business.ShareBusiness;
import com.tuya.sdk.personal.utils.ShareTransformBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.DeviceType;
import com.tuya.smart.home.sdk.bean.PersonBean;
import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.bean.SharerInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.ShareIdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-request state: the only instance field is the ShareBusiness that every request goes
 * through, so calls from all callers of the singleton share one request object and one onDestroy.
 */
public class TuyaShareModel implements ITuyaDeviceShare {
    /**
     * Stays null until the first getShareModelInstance call creates it; nothing in this class ever
     * resets it, not even onDestroy.
     */
    private static TuyaShareModel tuyaShareModel;
    /**
     * Final and built once in the constructor, so every method below, including onDestroy, acts on
     * this same ShareBusiness for the life of the singleton.
     */
    private final ShareBusiness mTuyaShareBusiness;

    /**
     * Private so instances come only from getShareModelInstance, which keeps a single
     * ShareBusiness in use.
     */
    private TuyaShareModel() {
        // AppMethodBeat is the Tencent Matrix trace hook: i marks method entry and o marks exit
        // with the same id. Every method and listener callback in this class brackets its body
        // this way, so a new exit path needs its own o call with the matching id.
        AppMethodBeat.i(35475);
        mTuyaShareBusiness = new ShareBusiness();
        AppMethodBeat.o(35475);
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call; the
     * constructor runs at most once along this path.
     */
    public static TuyaShareModel getShareModelInstance() {
        AppMethodBeat.i(35476);
        if (null == tuyaShareModel) {
            tuyaShareModel = new TuyaShareModel();
        }
        // Copied into a local so the exit marker can run after the field is read and before the
        // value is returned.
        TuyaShareModel tuyaShareModel2 = tuyaShareModel;
        AppMethodBeat.o(35476);
        return tuyaShareModel2;
    }

    /**
     * Only forwards to ShareBusiness.onDestroy; the singleton field keeps pointing at this object,
     * so a later getShareModelInstance returns it with the same ShareBusiness rather than a new
     * one.
     */
    @Override
    public void onDestroy() {
        AppMethodBeat.i(35477);
        mTuyaShareBusiness.onDestroy();
        AppMethodBeat.o(35477);
    }

    /**
     * 根据share id移除用户分享列表中的分享关系
     */
    @Override
    public void removeUserShare(long shareId, IResultCallback callback) {
        AppMethodBeat.i(35478);
        // On failure the listener ignores its Boolean and String arguments and reports only the
        // BusinessResponse code and message. On success the Boolean payload is not checked, so any
        // successful response becomes onSuccess.
        mTuyaShareBusiness.removeUserShare(shareId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35423);
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35423);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35424);
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(35424);
            }
        });
        AppMethodBeat.o(35478);
    }

    @Override
    public void removeReceivedUserShare(long shareId, IResultCallback callback) {
        AppMethodBeat.i(35479);
        // Same shape as removeUserShare but removes a share from the received side; the Boolean
        // payload is again ignored on success.
        mTuyaShareBusiness.removeReceivedUserShare(shareId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35399);
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35399);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35400);
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(35400);
            }
        });
        AppMethodBeat.o(35479);
    }

    @Override
    public void addDeviceShareByIntervalTime(long homeId, String devId, long startTime, long endTime, IResultCallback addShareCallback) {
        AppMethodBeat.i(35480);
        // Start and end times go to the request unchanged, with no range check here. Unlike the
        // plain add and remove calls, success is reported only when the Boolean payload is true.
        mTuyaShareBusiness.addDeviceShareByIntervalTime(homeId, devId, startTime, endTime, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35383);
                if (addShareCallback != null) {
                    addShareCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35383);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35384);
                // A response that arrives on the success path with a false payload falls into the
                // else branch. There the callback is null-checked again and gets onError with the
                // response's code and message. Example: the server answers successfully but with
                // false, and the caller sees onError, not onSuccess.
                if (addShareCallback != null && aBoolean) {
                    addShareCallback.onSuccess();
                } else {
                    if (null != addShareCallback) {
                        addShareCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }
                AppMethodBeat.o(35384);
            }
        });
        AppMethodBeat.o(35480);
    }

    @Override
    public void addMeshShareByIntervalTime(long homeId, String meshId, long startTime, long endTime, IResultCallback addShareCallback) {
        AppMethodBeat.i(35481);
        // Mesh counterpart of addDeviceShareByIntervalTime, with the same interval arguments
        // passed through and the same check that the Boolean payload is true before onSuccess.
        mTuyaShareBusiness.addMeshShareByIntervalTime(homeId, meshId, startTime, endTime, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35407);
                if (addShareCallback != null) {
                    addShareCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35407);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35408);
                if (addShareCallback != null && aBoolean) {
                    addShareCallback.onSuccess();
                } else {
                    if (null != addShareCallback) {
                        addShareCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }
                AppMethodBeat.o(35408);
            }
        });
        AppMethodBeat.o(35481);
    }

    /**
     * 添加单个dev维度的分享
     */
    @Override
    public void addDevShare(String devId, long homeId, IResultCallback callback) {
        AppMethodBeat.i(35482);
        // Reports onSuccess for any successful response without reading the Boolean payload,
        // unlike addMeshShare, which requires it to be true.
        mTuyaShareBusiness.addDevShare(devId, homeId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35415);
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35415);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35416);
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(35416);
            }
        });
        AppMethodBeat.o(35482);
    }

    /**
     * 添加批量设备分享
     */
    @Override
    public void addBatchDevShare(long homeId, List<String> devIds, IResultCallback callback) {
        AppMethodBeat.i(35483);
        // The whole device list goes out in one addShare_3 request, and the caller gets a single
        // success or error for it, with no per-device result. An empty or null list is passed on
        // as is.
        mTuyaShareBusiness.addShare_3(homeId,  devIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35455);
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35455);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35456);
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(35456);
            }
        });
        AppMethodBeat.o(35483);
    }

    /**
     * 删除dev维度的分享
     */
    @Override
    public void removeDevShare(String devId, long homeId, IResultCallback callback) {
        AppMethodBeat.i(35484);
        // Like addDevShare, onSuccess does not depend on the Boolean payload.
        mTuyaShareBusiness.removeDevShare(devId, homeId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35379);
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35379);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35380);
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(35380);
            }
        });
        AppMethodBeat.o(35484);
    }

    /**
     * 添加mesh维度的分享
     */
    @Override
    public void addMeshShare(String meshId, long homeId, IResultCallback callback) {
        AppMethodBeat.i(35485);
        // Here a successful response must also carry a true payload. Otherwise the else branch
        // reports onError with the response's code and message, the same rule as the interval-time
        // adds.
        mTuyaShareBusiness.addMeshShare(meshId, homeId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35459);
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35459);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35460);
                if (callback != null && aBoolean) {
                    callback.onSuccess();
                } else {
                    if (null != callback) {
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }
                AppMethodBeat.o(35460);
            }
        });
        AppMethodBeat.o(35485);
    }

    /**
     * 删除mesh维度的分享
     */
    @Override
    public void removeMeshShare(String meshId, long homeId, IResultCallback callback) {
        AppMethodBeat.i(35486);
        // Applies the same true-payload rule as addMeshShare, so a removal answered with false
        // reaches the caller as onError.
        mTuyaShareBusiness.removeMeshShare(meshId, homeId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35411);
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35411);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35412);
                if (callback != null && aBoolean) {
                    callback.onSuccess();
                } else {
                    if (null != callback) {
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }
                AppMethodBeat.o(35412);
            }
        });
        AppMethodBeat.o(35486);
    }

    /**
     * 删除收到的设备分享
     */
    @Override
    public void removeReceivedDevShare(String devId, IResultCallback callback) {
        AppMethodBeat.i(35487);
        // Takes only the device id, with no home id, and sends it through removeDevShare_2 rather
        // than the removeDevShare used by the owner-side removal above.
        mTuyaShareBusiness.removeDevShare_2(devId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35391);
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35391);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35392);
                // The caller is notified before the cache entry is dropped. So code that reads the
                // device cache synchronously inside onSuccess can still find this device.
                if (callback != null) {
                    callback.onSuccess();
                }
                // The cache removal runs even when callback is null. It is skipped only when
                // PluginManager has no ITuyaDevicePlugin service, so a failed request never
                // touches the cache.
                ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
                if (iTuyaDevicePlugin != null) {
                    iTuyaDevicePlugin.getSyteNoDeviceInstance().removeDevCache(devId);
                }
                AppMethodBeat.o(35392);
            }
        });
        AppMethodBeat.o(35487);
    }

    /**
     * 通过设备共享用户
     */
    @Override
    public void addShareUserForDevs(long homeId, String nickName, String userAccount, List<String> devIds, ITuyaResultCallback<SharedUserInfoBean> callback) {
        AppMethodBeat.i(35488);
        // Sends the account, nickname and device list through addShareUserForDevs_2. On success a
        // SharedUserInfoBean is assembled here rather than by ShareTransformBean.
        mTuyaShareBusiness.addShareUserForDevs_2(homeId, nickName, userAccount, devIds, new Business.ResultListener<AddShareInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, AddShareInfoBean addShareInfoBean, String s) {
                AppMethodBeat.i(35439);
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35439);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, AddShareInfoBean addShareInfoBean, String s) {
                AppMethodBeat.i(35440);
                if (callback != null) {
                    // The bean is built only when a callback exists. Its user name comes from the
                    // userAccount argument, not from the response. The member id comes from the
                    // response's relation id, and the remark name from its receiver name.
                    SharedUserInfoBean sharedUserInfoBean = new SharedUserInfoBean();
                    sharedUserInfoBean.setUserName(userAccount);
                    sharedUserInfoBean.setMemeberId(addShareInfoBean.getRelationId());
                    sharedUserInfoBean.setRemarkName(addShareInfoBean.getReceiverName());
                    callback.onSuccess(sharedUserInfoBean);
                }
                AppMethodBeat.o(35440);
            }
        });
        AppMethodBeat.o(35488);
    }


    /**
     * 查找设备已经共享的用户列表
     */
    @Override
    public void queryDevShareUserList(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        AppMethodBeat.i(35489);
        // Delivers the server list converted by ShareTransformBean.toShareUserInfoList; the raw
        // DevShareUserBean list never reaches the caller.
        mTuyaShareBusiness.queryDevShareUserList(devId, new Business.ResultListener<ArrayList<DevShareUserBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DevShareUserBean> arrayList, String s) {
                AppMethodBeat.i(35419);
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35419);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DevShareUserBean> arrayList, String s) {
                AppMethodBeat.i(35420);
                if (callback != null) {
                    callback.onSuccess(ShareTransformBean.toShareUserInfoList(arrayList));
                }
                AppMethodBeat.o(35420);
            }
        });
        AppMethodBeat.o(35489);
    }


    /**
     * 添加分享
     */
    @Override
    public void addShare(long homeId, String nickName, String userAccount, ShareIdBean shareIdBean, boolean containFuture, ITuyaResultCallback<SharedUserInfoBean> callback) {
        AppMethodBeat.i(35490);
        // Device ids and mesh ids both come from shareIdBean, which is dereferenced before the
        // request is made, so a null shareIdBean throws here. The argument between them is always
        // sent as null from this method. containFuture is passed through unchanged.
        mTuyaShareBusiness.addShare_2(homeId, nickName, userAccount, shareIdBean.getDevIds(), null, shareIdBean.getMeshIds(), containFuture, new Business.ResultListener<AddShareInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, AddShareInfoBean addShareInfoBean, String s) {
                AppMethodBeat.i(35443);
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35443);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, AddShareInfoBean addShareInfoBean, String s) {
                AppMethodBeat.i(35444);
                if (callback != null) {
                    // Same assembly as in addShareUserForDevs: the account typed by the caller
                    // becomes the user name, and the relation id and receiver name come from the
                    // AddShareInfoBean.
                    SharedUserInfoBean sharedUserInfoBean = new SharedUserInfoBean();
                    sharedUserInfoBean.setUserName(userAccount);
                    sharedUserInfoBean.setMemeberId(addShareInfoBean.getRelationId());
                    sharedUserInfoBean.setRemarkName(addShareInfoBean.getReceiverName());
                    callback.onSuccess(sharedUserInfoBean);
                }
                AppMethodBeat.o(35444);
            }
        });
        AppMethodBeat.o(35490);
    }

    /**
     * 根据shareId获取已分享用户的详情
     */
    @Override
    public void getUserShareInfo(long shareId, ITuyaResultCallback<ShareSentUserDetailBean> callback) {
        AppMethodBeat.i(35491);
        // Converts the UserShareInfoBean into the ShareSentUserDetailBean the interface promises
        // via ShareTransformBean.toShareTargetUserInfoBean.
        mTuyaShareBusiness.getUserShareInfo(shareId, new Business.ResultListener<UserShareInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, UserShareInfoBean userShareInfoBean, String s) {
                AppMethodBeat.i(35375);
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35375);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, UserShareInfoBean userShareInfoBean, String s) {
                AppMethodBeat.i(35376);
                if (callback != null) {
                    callback.onSuccess(ShareTransformBean.toShareTargetUserInfoBean(userShareInfoBean));
                }
                AppMethodBeat.o(35376);
            }
        });
        AppMethodBeat.o(35491);
    }

    @Override
    public void getReceivedShareInfo(long shareId, ITuyaResultCallback<ShareReceivedUserDetailBean> callback) {
        AppMethodBeat.i(35492);
        // Received-side counterpart of getUserShareInfo. The server's UserReceivedShareInfoBean is
        // converted by toShareReceivedUserInfoBean into a ShareReceivedUserDetailBean.
        mTuyaShareBusiness.getReceivedShareInfo(shareId, new Business.ResultListener<UserReceivedShareInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, UserReceivedShareInfoBean userReceivedShareInfoBean, String s) {
                AppMethodBeat.i(35463);
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35463);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, UserReceivedShareInfoBean userReceivedShareInfoBean, String s) {
                AppMethodBeat.i(35464);
                if (callback != null) {
                    callback.onSuccess(ShareTransformBean.toShareReceivedUserInfoBean(userReceivedShareInfoBean));
                }
                AppMethodBeat.o(35464);
            }
        });
        AppMethodBeat.o(35492);
    }

    @Override
    public void queryUserShareList(long homeId, ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        AppMethodBeat.i(35493);
        // Lists the users this home has shared with. The PersonBean list is converted by
        // toSharedUserInfoList, so both user-list queries deliver the same SharedUserInfoBean
        // type.
        mTuyaShareBusiness.queryUserShareList(homeId, new Business.ResultListener<ArrayList<PersonBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<PersonBean> personBeans, String s) {
                AppMethodBeat.i(35431);
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35431);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<PersonBean> personBeans, String s) {
                AppMethodBeat.i(35432);
                if (callback != null) {
                    callback.onSuccess(ShareTransformBean.toSharedUserInfoList(personBeans));
                }
                AppMethodBeat.o(35432);
            }
        });
        AppMethodBeat.o(35493);
    }

    @Override
    public void queryShareReceivedUserList(ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        AppMethodBeat.i(35494);
        // Needs no home id. The UserReceivedShareBean list goes through toSharedUserInfoList2, the
        // variant for received shares, not toSharedUserInfoList.
        mTuyaShareBusiness.queryShareReceivedUserList(new Business.ResultListener<ArrayList<UserReceivedShareBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<UserReceivedShareBean> userReceivedShareBeans, String s) {
                AppMethodBeat.i(35395);
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35395);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<UserReceivedShareBean> userReceivedShareBeans, String s) {
                AppMethodBeat.i(35396);
                if (callback != null) {
                    callback.onSuccess(ShareTransformBean.toSharedUserInfoList2(userReceivedShareBeans));
                }
                AppMethodBeat.o(35396);
            }
        });
        AppMethodBeat.o(35494);
    }

    /**
     * 获取分享设备的原属主信息
     */
    @Override
    public void queryShareDevFromInfo(String devId, ITuyaResultCallback<SharedUserInfoBean> callback) {
        AppMethodBeat.i(35495);
        // Returns a single SharedUserInfoBean built from the SharerInfoBean by
        // toSharedUserInfoBean rather than a list.
        mTuyaShareBusiness.queryShareDevFromInfo(devId, new Business.ResultListener<SharerInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, SharerInfoBean sharerInfoBean, String s) {
                AppMethodBeat.i(35447);
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35447);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, SharerInfoBean sharerInfoBean, String s) {
                AppMethodBeat.i(35448);
                if (callback != null) {
                    callback.onSuccess((ShareTransformBean.toSharedUserInfoBean(sharerInfoBean)));
                }
                AppMethodBeat.o(35448);
            }
        });
        AppMethodBeat.o(35495);
    }

    /**
     * 设置别名
     */
    @Override
    public void renameShareNickname(long userId, String nickName, IResultCallback callback) {
        AppMethodBeat.i(35496);
        // The userId argument is sent as the id for renameShareUsername; the Boolean payload is
        // ignored on success.
        mTuyaShareBusiness.renameShareUsername(userId, nickName, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35403);
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35403);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35404);
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(35404);
            }
        });
        AppMethodBeat.o(35496);
    }

    @Override
    public void renameReceivedShareNickname(long relationId, String nickName, IResultCallback callback) {
        AppMethodBeat.i(35497);
        // Renames on the received side, keyed by relation id, through
        // renameRecevivedShareUsername; success again ignores the payload.
        mTuyaShareBusiness.renameRecevivedShareUsername(relationId, nickName, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35467);
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35467);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35468);
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(35468);
            }
        });
        AppMethodBeat.o(35497);
    }

    /**
     * 设置分享是否包含以后添加的设备
     */
    @Override
    public void setShareFuture(long relationId, boolean isFuture, IResultCallback callback) {
        AppMethodBeat.i(35498);
        // The isFuture flag goes to the request unchanged. The caller gets a plain onSuccess or
        // onError with no updated share data.
        mTuyaShareBusiness.setShareFuture(relationId, isFuture, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35451);
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35451);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35452);
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(35452);
            }
        });
        AppMethodBeat.o(35498);
    }

    public void getShareList(ITuyaResultCallback<List<DeviceRespBean>> callback) {
        AppMethodBeat.i(35499);
        mTuyaShareBusiness.getSharedList(new Business.ResultListener<ArrayList<DeviceRespBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DeviceRespBean> deviceRespBeans, String s) {
                AppMethodBeat.i(35387);
                if (null != callback) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35387);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DeviceRespBean> deviceRespBeans, String s) {
                AppMethodBeat.i(35388);
                if (null != callback) {
                    // All items of one response get the same stamp. Example: a response with three
                    // devices gives all three the same getT value. The loop runs only when a
                    // callback exists, so with a null callback the beans are left unstamped.
                    for (DeviceRespBean deviceRespBean : deviceRespBeans) {
                        deviceRespBean.setResptime(businessResponse.getT());
                    }

                    callback.onSuccess(deviceRespBeans);
                }
                AppMethodBeat.o(35388);
            }
        });
        AppMethodBeat.o(35499);
    }

    public void getGroupShareList(ITuyaResultCallback<List<GroupRespBean>> callback) {
        AppMethodBeat.i(35500);
        // Group counterpart of getShareList, with the same shared-time stamping on each
        // GroupRespBean before delivery.
        mTuyaShareBusiness.getGroupShareList(new Business.ResultListener<ArrayList<GroupRespBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<GroupRespBean> GroupRespBeans, String s) {
                AppMethodBeat.i(35427);
                if (null != callback) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35427);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<GroupRespBean> GroupRespBeans, String s) {
                AppMethodBeat.i(35428);
                if (null != callback) {
                    // time 设置信息
                    for (GroupRespBean groupRespBean : GroupRespBeans) {
                        // Every group in the response gets the same getT value, and only when a
                        // callback is present to receive the list.
                        groupRespBean.setResptime(businessResponse.getT());
                    }
                    callback.onSuccess(GroupRespBeans);
                }
                AppMethodBeat.o(35428);
            }
        });
        AppMethodBeat.o(35500);
    }

    /**
     * 邀请分享
     */
    @Override
    public void inviteShareDev(String deviceId, DeviceType typeId, String account, String countryCode, ITuyaResultCallback<Integer> callback) {
        AppMethodBeat.i(35501);
        // The DeviceType and country code go to the request unchanged. The Integer payload of a
        // successful response is handed to the caller as is, with no conversion.
        mTuyaShareBusiness.inviteShareDev(deviceId, typeId, account, countryCode, new Business.ResultListener<Integer>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Integer integer, String s) {
                AppMethodBeat.i(35435);
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35435);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Integer integer, String s) {
                AppMethodBeat.i(35436);
                if (callback != null) {
                    callback.onSuccess(integer);
                }
                AppMethodBeat.o(35436);
            }
        });
        AppMethodBeat.o(35501);
    }

    /**
     * 接收分享
     */
    @Override
    public void acceptSharing(int id, IResultCallback callback) {
        AppMethodBeat.i(35502);
        // Takes an int id, where the other share calls here use long ids. The Boolean payload is
        // not checked, so any successful response becomes onSuccess.
        mTuyaShareBusiness.acceptSharing(id, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35471);
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
                AppMethodBeat.o(35471);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                AppMethodBeat.i(35472);
                if (callback != null) {
                    callback.onSuccess();
                }
                AppMethodBeat.o(35472);
            }
        });
        AppMethodBeat.o(35502);
    }

}

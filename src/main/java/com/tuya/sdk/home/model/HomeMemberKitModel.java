/*
 * Adapts a business layer's home-member and invitation requests to the home SDK's callback
 * interfaces, and adds a two-step avatar upload. Each public method hands its arguments to one
 * shared MemberKitBusiness together with an anonymous Business.ResultListener. That listener turns
 * onFailure into the caller's onError, using the error code and message carried by the
 * BusinessResponse, and turns onSuccess into the caller's onSuccess, sometimes with a result. Only
 * the two addMember overloads and queryMemberList reshape what comes back; the other methods
 * forward it as received. The avatar upload first asks the business layer for a storage signature
 * and then PUTs the file itself through the shared OkHttp client.
 */
package com.tuya.sdk.home.model;

import android.support.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.sdk.home.bean.InviteFamilyInfoBean;
import com.tuya.sdk.home.bean.InviteListResponseBean;
import com.tuya.sdk.home.bean.InviteMessageBean;
import com.tuya.sdk.home.bean.MemberResponseBean;
import com.tuya.sdk.home.bean.StorageSignResponseBean;
import com.tuya.sdk.home.business.MemberKitBusiness;
import com.tuya.sdk.home.util.HomeTransfromMapper;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.calverex.smart.family.base.api.bean.SceneAuthBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaMemberResultCallback;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HomeMemberKitModel extends BaseModel implements IMemberModel {

    /**
     * The single business object through which every request in this class is sent; it is created
     * in the constructor, never reassigned, and released in onDestroy, so its lifetime matches the
     * model's.
     */
    private MemberKitBusiness mMemberKitBusiness;

    /**
     * The base model is bound to the SDK application context, so ThingSdk must already be
     * initialised before this model is created.
     */
    public HomeMemberKitModel() {
        super(ThingSdk.getApplication());
        // Each model instance gets its own business object, so destroying one model does not
        // affect requests made through another.
        mMemberKitBusiness = new MemberKitBusiness();
    }

    @Override
    public void onDestroy() {
        // Cleanup is delegated to the business object; the field is neither cleared nor recreated,
        // so the same instance stays referenced afterwards.
        mMemberKitBusiness.onDestroy();
    }

    @Override
    public void updateMember(long homeId, String nickName, boolean isAdmin, IResultCallback callback) {
        // The Boolean payload is not inspected: the caller's onSuccess fires whenever the business
        // layer reports success, whatever that value is. With a null callback the request is still
        // sent and its outcome is simply dropped.
        mMemberKitBusiness.updateMember(homeId, nickName, isAdmin, new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean isSuccess, String url) {
                if (callback != null) {
                    // The error code and message come from the BusinessResponse, not from the
                    // Boolean argument, which is ignored on both paths.
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean isSuccess, String url) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void updateMember(MemberWrapperBean bean, IResultCallback callback) {
        // Same adapter as the overload above, but the whole wrapper bean goes to the business
        // layer instead of separate homeId, nickname and admin arguments.
        mMemberKitBusiness.updateMember(bean, new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean isSuccess, String url) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean isSuccess, String url) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void updateMemberRole(long homeId, boolean isAdmin, IResultCallback callback) {
        // Changes only the admin flag for the given home, without a nickname; success and failure
        // are mapped exactly as in updateMember.
        mMemberKitBusiness.updateMemberRole(homeId, isAdmin, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean isSuccess, String url) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean isSuccess, String url) {
                if (callback != null) {
                    callback.onSuccess();
                }

            }
        });
    }

    @Override
    public void addMember(long homeId, String countryCode, String account, String nickName, boolean isAdmin, final ITuyaMemberResultCallback callback) {
        // The MemberBean is filled from the arguments before the request, so the success path can
        // return it without a second lookup; the country code is sent to the server but not stored
        // in the bean.
        final MemberBean bean = new MemberBean();
        bean.setHomeId(homeId);
        bean.setNickName(nickName);
        bean.setAccount(account);
        bean.setAdmin(isAdmin);
        mMemberKitBusiness.addMember(homeId, countryCode, account, nickName, isAdmin, new Business.ResultListener<Long>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, Long data, String url) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Long data, String url) {
                if (callback != null) {
                    // The Long result is taken as the new member id. For example, if the server
                    // returns 42, the caller receives a bean with the homeId, nickname, account
                    // and admin flag passed in and memberId 42. The bean is only completed when a
                    // callback exists to receive it.
                    bean.setMemberId(data);
                    callback.onSuccess(bean);
                }
            }
        });
    }

    @Override
    public void addMember(MemberWrapperBean bean, final ITuyaDataCallback<MemberBean> callback) {
        // Only five fields are copied from the wrapper; any other MemberBean field keeps its
        // default value in the result handed back.
        final MemberBean memberBean = new MemberBean();
        memberBean.setHomeId(bean.getHomeId());
        memberBean.setNickName(bean.getNickName());
        memberBean.setHeadPic(bean.getHeadPic());
        memberBean.setAccount(bean.getAccount());
        memberBean.setAdmin(bean.isAdmin());
        // The full wrapper bean is forwarded to the business layer; the local copy exists only to
        // build the result, which gets its member id from the returned Long just as in the
        // overload above.
        mMemberKitBusiness.addMember(bean, new Business.ResultListener<Long>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Long data, String url) {
                if (callback != null) {
                    memberBean.setMemberId(data);
                    callback.onSuccess(memberBean);
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Long data, String url) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void removeMember(long memberId, IResultCallback callback) {
        // Removal is by member id alone, with no home id, and maps to the business layer's
        // deleteMember call.
        mMemberKitBusiness.deleteMember(memberId, new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean isSuccess, String url) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean isSuccess, String url) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void queryMemberList(long homeId, ITuyaGetMemberListCallback callback) {
        // The raw response beans are converted by HomeTransfromMapper.transformListMemberBean
        // before reaching the caller, so callers receive SDK member beans rather than server
        // response objects.
        mMemberKitBusiness.getMember(homeId, new Business.ResultListener<ArrayList<MemberResponseBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<MemberResponseBean> member, String url) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<MemberResponseBean> member, String url) {
                if (callback != null) {
                    callback.onSuccess(HomeTransfromMapper.transformListMemberBean(member));
                }
            }
        });
    }

    @Override
    public void getMemberDeviceList(long homeId, ITuyaDataCallback<Map<String, Object>> callback) {
        // The map from the business layer is forwarded unchanged; its keys and value types are
        // whatever that layer produced.
        mMemberKitBusiness.getMemberDeviceList(homeId, new Business.ResultListener<Map<String, Object>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Map<String, Object> data, String url) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Map<String, Object> data, String url) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }

    @Override
    public void getAuthRoomList(long homeId, long memberId, final ITuyaDataCallback<List<RoomAuthBean>> callback) {
        // The business layer delivers an ArrayList, which is passed on as the List the caller's
        // callback expects, without copying.
        mMemberKitBusiness.getAuthRoomList(homeId, memberId, new Business.ResultListener<ArrayList<RoomAuthBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<RoomAuthBean> data, String url) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<RoomAuthBean> data, String url) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }

    @Override
    public void saveAuthRoomList(long homeId, long memberId, List<Long> roomIds, IResultCallback callback) {
        // The room id list is forwarded exactly as given; success carries no data, so callers must
        // re-query with getAuthRoomList to see the saved state.
        mMemberKitBusiness.saveAuthRoomList(homeId, memberId, roomIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String url) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String url) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void getAuthSceneList(long homeId, long memberId, final ITuyaDataCallback<List<SceneAuthBean>> callback) {
        // Mirrors getAuthRoomList for scenes; the ArrayList result is handed to the caller as a
        // List.
        mMemberKitBusiness.getAuthSceneList(homeId, memberId, new Business.ResultListener<ArrayList<SceneAuthBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<SceneAuthBean> data, String url) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<SceneAuthBean> data, String url) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }

    @Override
    public void saveAuthSceneList(long homeId, long memberId, List<String> sceneIds, IResultCallback callback) {
        // Scene ids are strings here, while room ids in saveAuthRoomList are longs; the list is
        // forwarded as given and the Boolean result is ignored.
        mMemberKitBusiness.saveAuthSceneList(homeId, memberId, sceneIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String url) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String url) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void addMemberAccount(long homeId, String countryCode, String account, boolean isAdmin, IResultCallback callback) {
        // Overload taking an admin flag; compare the one below, which takes an int role instead.
        // Neither returns the new member's data, only success or failure.
        mMemberKitBusiness.addMemberAccount(homeId, countryCode, account, isAdmin, new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean isSuccess, String url) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean isSuccess, String url) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void addMemberAccount(long homeId, String countryCode, String account, int role, IResultCallback callback) {
        // The int role is passed through without any range check in this class; interpreting the
        // value is left to the business layer and server.
        mMemberKitBusiness.addMemberAccount(homeId, countryCode, account, role, new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean isSuccess, String url) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean isSuccess, String url) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void uploadMemberAvatar(String fileName, final File file, final IBooleanCallback callback) {
        // Two steps run in sequence: first a storage signature for fileName is requested, then the
        // file is uploaded with it. Unlike the other methods, the callback is called here without
        // a null check in every path, so a caller must pass one.
        mMemberKitBusiness.getUploadSign(fileName, new Business.ResultListener<StorageSignResponseBean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, StorageSignResponseBean storageSign, String url) {
                // A failure to obtain the signature ends the flow here; the file is never read or
                // sent.
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, StorageSignResponseBean storageSign, String url) {
                // The caller's onSuccess is not triggered by the signature alone; it comes only
                // from uploadAvatar once the storage server accepts the PUT.
                uploadAvatar(storageSign, file, callback);
            }
        });
    }

    @Override
    public void processInvitation(long id, boolean confirm, IResultCallback callBack) {
        // The invitation id and the accept flag are forwarded as given; the same call handles both
        // accepting and declining.
        mMemberKitBusiness.processInvitation(id, confirm, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean aBoolean, String s) {
                if (callBack != null) {
                    callBack.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean aBoolean, String s) {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }


    @Override
    public void getInvitationMessage(long homeId, ITuyaDataCallback callback) {
        // The callback is a raw ITuyaDataCallback, so the result type is not checked at compile
        // time; on success the caller receives an InviteMessageBean.
        mMemberKitBusiness.getInviteMessage(homeId, new Business.ResultListener<InviteMessageBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, InviteMessageBean inviteMessageBean, String url) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, InviteMessageBean inviteMessageBean, String url) {
                if (callback != null) {
                    callback.onSuccess(inviteMessageBean);
                }
            }
        });
    }

    @Override
    public void getInvitationFamilyInfo(String inviteCode, ITuyaDataCallback callback) {
        // Looks up the inviting family from an invite code string; no home id is needed, and the
        // caller receives an InviteFamilyInfoBean.
        mMemberKitBusiness.getInviteFamilyInfo(inviteCode, new Business.ResultListener<InviteFamilyInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, InviteFamilyInfoBean familyInfoBean, String url) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, InviteFamilyInfoBean familyInfoBean, String url) {
                if (callback != null) {
                    callback.onSuccess(familyInfoBean);
                }
            }
        });
    }

    @Override
    public void reInviteMember(long memberId, ITuyaDataCallback callback) {
        // A re-invite yields a fresh InviteMessageBean, delivered the same way as in
        // getInvitationMessage.
        mMemberKitBusiness.reInviteMember(memberId, new Business.ResultListener<InviteMessageBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, InviteMessageBean inviteMessageBean, String url) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, InviteMessageBean inviteMessageBean, String url) {
                if (callback != null) {
                    callback.onSuccess(inviteMessageBean);

                }
            }
        });
    }

    @Override
    public void cancelMemberInvitationCode(long memberId, IResultCallback callback) {
        // Cancels the invitation code for one member by member id; the Boolean result is ignored
        // and only success or failure reaches the caller.
        mMemberKitBusiness.cancelMemberInviteCode(memberId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String url) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String url) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void getInvitationList(long homeId, ITuyaDataCallback callback) {
        // Unlike queryMemberList, the list of InviteListResponseBean is passed to the caller
        // unmapped, as the raw ArrayList from the business layer.
        mMemberKitBusiness.getInvitationList(homeId, new Business.ResultListener<ArrayList<InviteListResponseBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<InviteListResponseBean> inviteListResponseBeans, String url) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<InviteListResponseBean> inviteListResponseBeans, String url) {
                if (callback != null) {
                    callback.onSuccess(inviteListResponseBeans);
                }
            }
        });
    }


    // Uploads the avatar file with a PUT to the signed storage URL, using the signed headers.
    private void uploadAvatar(final StorageSignResponseBean storageSign, File file, final IBooleanCallback callback) {

        // The signed Content-Type value is used both to type the request body and as an explicit
        // header, so the two always agree.
        MediaType mediaType = MediaType.parse(storageSign.getHeaders().get("Content-Type"));
        // The target URI and the Content-Type, Authorization and Date headers are all taken from
        // the same signature response, so the request carries exactly the values the signing step
        // returned.
        Request request = new Request.Builder().url(storageSign.getUri())
                .put(RequestBody.create(mediaType, file))
                .addHeader("Content-Type", storageSign.getHeaders().get("Content-Type"))
                .addHeader("Authorization", storageSign.getHeaders().get("Authorization"))
                .addHeader("Date", storageSign.getHeaders().get("Date"))
                .build();

        // The call is asynchronous; OkHttp runs these callbacks on its own worker thread, so the
        // IBooleanCallback is invoked off the thread that started the upload.
        FenriRaNetWork.getOkHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Closing first releases the connection; the status code and message stay readable
                // afterwards because they are not part of the response body.
                response.close();
                if (response.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    // The HTTP status becomes the string error code. For example, a 403 reply
                    // reaches the caller as onError("403", followed by the server's status
                    // message).
                    callback.onError(String.valueOf(response.code()), response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A transport failure has no status code, so the exception message is passed as
                // both the code and the message.
                callback.onError(e.getMessage(), e.getMessage());
            }
        });
    }

}

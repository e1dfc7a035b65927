/*
 * Builds API requests on the Business base class for two invitation calls, and answers a role
 * check through the member use case. Each request names the home twice, as the request's gid and
 * as a gid post field, and requires a session. The response is passed to the caller's
 * IFamilyMemberDataCallback: results on success, the response's error code and message on failure.
 */
package com.calverex.smart.family.member.domain.data.source;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.bean.InvitationMemberBean;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.member.domain.usecase.impl.FamilyMemberUseCase;

import java.util.ArrayList;
import java.util.List;

/** The cloud's member requests that the home SDK doesn't make: invitations and the caller's role. */
public class FamilyMemberRepository extends Business {

    /** API names chosen here: a home's pending invitations, and a change of the invitation offered. */
    static final String API_INVITATION_LIST = "thing.m.invitation.list";
    static final String API_INVITATION_UPDATE = "thing.m.invitation.update";

    /** Changes the name and role that a home's invitation offers. */
    public void updateMemberInvitation(long homeId, String name, int role, final IFamilyMemberDataCallback<Boolean> callback) {
        ApiParams params = new ApiParams(API_INVITATION_UPDATE, "1.0");
        params.setGid(homeId);
        params.putPostData("gid", homeId);
        params.putPostData("name", name);
        params.putPostData("role", role);
        params.setSessionRequire(true);
        asyncRequestBoolean(params, new ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                // A null or false body both give false, so the callback never sees null; a null
                // result reports false.
                callback.onSuccess(Boolean.TRUE.equals(result));
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }
        });
    }

    /** A home's invitations that have not been taken. */
    public void queryInvitationList(long homeId, final IFamilyMemberDataCallback<List<InvitationMemberBean>> callback) {
        ApiParams params = new ApiParams(API_INVITATION_LIST, "1.0");
        params.setGid(homeId);
        params.putPostData("gid", homeId);
        params.setSessionRequire(true);
        asyncArrayList(params, InvitationMemberBean.class, new ResultListener<ArrayList<InvitationMemberBean>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<InvitationMemberBean> result, String apiName) {
                // A null list becomes an empty one, so callers can iterate without null checks.
                callback.onSuccess(result == null ? new ArrayList<>() : result);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<InvitationMemberBean> result, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }
        });
    }

    /** Whether the signed-in account manages the current home's members: its owner or an administrator (role 1 or more). */
    public void checkRole(final IFamilyMemberDataCallback<Boolean> callback) {
        // The home is the one the family service reports as current, not one passed in, and the
        // service is looked up by its class name on every call.
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        FamilyMemberUseCase.create().queryCurrentMember(familyService.getCurrentHomeId(), new IFamilyMemberDataCallback<MemberBean>() {
            @Override
            public void onSuccess(MemberBean member) {
                // A role of 0 gives false; roles 1 and 2 give true.
                callback.onSuccess(member.getRole() >= 1);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Errors pass through unchanged from the member use case.
                callback.onError(errorCode, errorMsg);
            }
        });
    }
}

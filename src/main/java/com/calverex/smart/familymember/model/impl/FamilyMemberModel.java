/*
 * Handles member management for a home: listing members and their devices, editing roles and
 * details, reading and cancelling invitations, and removing a member. Each method calls the member
 * use case and forwards the outcome through resultSuccess or resultError with a per-operation
 * code. Members with a positive invitation id go through inviteMember instead of updateMember, but
 * report under the same codes as the direct path. Only the invitation paths store the use case in
 * the memberUseCase field, which onDestroy releases.
 */
package com.calverex.smart.familymember.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.family.base.api.bean.InvitationMessageBean;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.MemberDeviceBean;
import com.calverex.smart.family.member.FamilyMemberManager;
import com.calverex.smart.family.member.IMemberUseCase;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback;
import com.calverex.smart.family.member.domain.bean.MemberWrapperBean;
import com.calverex.smart.familymember.model.IFamilyMemberModel;

import java.util.List;
import java.util.Map;

public class FamilyMemberModel extends BaseRightModel implements IFamilyMemberModel {
    public FamilyMemberModel(Context context, SafeHandler handler) {
        super(context, handler);
    }
    /**
     * Set lazily, and only by updateInvitation and confirmInvitation; the other methods declare
     * locals of the same name, so this stays null until an invitation path runs.
     */
    private IMemberUseCase memberUseCase;

    /**
     * A bean counts as an invitation when it is non-null and its invitation id is above zero; an
     * id of 0 or below takes the updateMember path.
     */
    private boolean isInvitation(MemberBean bean) {
        return bean != null && bean.getInvitationId() > 0;
    }

    @Override
    public void loadMemberDevices(long homeId) {
        FamilyMemberManager manager = FamilyMemberManager.create();
        IMemberUseCase memberUseCase = manager.getMemberUseCase();
        // The result maps string keys to device lists and is sent unchanged under code 3; failures
        // use code 4.
        memberUseCase.getMemberDevices(homeId, new IFamilyMemberDataCallback<Map<String, List<MemberDeviceBean>>>() {
            @Override
            public void onSuccess(Map<String, List<MemberDeviceBean>> result) {
                resultSuccess(3, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(4, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void saveMember(MemberBean memberBean) {
        // Determine whether the current member is an invited person
        if (isInvitation(memberBean)) {
            confirmInvitation(memberBean);
        } else {
            // Only the id, nickname and role are set; unlike saveMemberInfo, the admin flag is not
            // included.
            MemberWrapperBean wrapperBean = new MemberWrapperBean.Builder()
                    .setMemberId(memberBean.getMemberId())
                    .setNickName(memberBean.getMemberName())
                    .setRole(memberBean.getRole())
                    .build();

            IMemberUseCase memberUseCase = FamilyMemberManager.create().getMemberUseCase();
            memberUseCase.updateMember(wrapperBean, new IFamilyMemberResultCallback() {
                @Override
                public void onSuccess() {
                    // Reports the role from the caller's bean under code 14, the same code
                    // confirmInvitation uses, so both paths look alike to listeners.
                    resultSuccess(14, memberBean.getRole());
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    resultError(24, errorCode, errorMsg);
                }
            });
        }
    }


    @Override
    public void removeMemberAuth(long homeId, long memberId) {
        FamilyMemberManager manager = FamilyMemberManager.create();
        IMemberUseCase memberUseCase = manager.getMemberUseCase();
        // Calls the use case's removeMember with both home and member ids; success sends a null
        // payload under code 54, failure code 55.
        memberUseCase.removeMember(homeId, memberId, new IFamilyMemberResultCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(54, null);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(55, errorCode, errorMsg);
            }
        });
    }

    /**
     * Reached from saveMemberInfo for invitees; it reports under 11/21 with the member name,
     * matching the codes of the direct detail update.
     */
    public void updateInvitation(MemberBean memberBean) {
        if (memberUseCase == null) {
            FamilyMemberManager manager = FamilyMemberManager.create();
            memberUseCase = manager.getMemberUseCase();
        }
        // The Boolean from inviteMember is not inspected; any success callback counts as success.
        memberUseCase.inviteMember(memberBean.getInvitationId(), memberBean, new IFamilyMemberDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                resultSuccess(11, memberBean.getMemberName());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(21, errorCode, errorMsg);
            }
        });
    }

    /**
     * Invitation counterpart of saveMember's role change: it makes the same inviteMember call as
     * updateInvitation, but reports the bean's role under code 14 and errors under 24.
     */
    public void confirmInvitation(MemberBean memberBean) {
        if (memberUseCase == null) {
            FamilyMemberManager manager = FamilyMemberManager.create();
            memberUseCase = manager.getMemberUseCase();
        }
        memberUseCase.inviteMember(memberBean.getInvitationId(), memberBean, new IFamilyMemberDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                resultSuccess(14, memberBean.getRole());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(24, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void loadInvitation(long memberId) {
        FamilyMemberManager manager = FamilyMemberManager.create();
        IMemberUseCase memberUseCase = manager.getMemberUseCase();
        // Success sends the InvitationMessageBean under code 48, and failure uses code 96.
        memberUseCase.getInvitationInfo(memberId, new IFamilyMemberDataCallback<InvitationMessageBean>() {
            @Override
            public void onSuccess(InvitationMessageBean result) {
                resultSuccess(48, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(96, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void saveMemberInfo(MemberBean memberBean) {
        // Determine whether the current member is an invited person
        if (isInvitation(memberBean)) {
            updateInvitation(memberBean);
        } else {
            // Unlike saveMember, this wrapper also carries memberBean's admin flag.
            MemberWrapperBean wrapperBean = new MemberWrapperBean.Builder()
                    .setMemberId(memberBean.getMemberId())
                    .setRole(memberBean.getRole())
                    .setNickName(memberBean.getMemberName())
                    .setAdmin(memberBean.isAdmin())
                    .build();

            FamilyMemberManager manager = FamilyMemberManager.create();
            IMemberUseCase memberUseCase = manager.getMemberUseCase();
            memberUseCase.updateMember(wrapperBean, new IFamilyMemberResultCallback() {
                @Override
                public void onSuccess() {
                    // The reported nickname is read back from the wrapper, which holds
                    // memberBean's name.
                    resultSuccess(11, wrapperBean.getNickName());
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    resultError(21, errorCode, errorMsg);
                }
            });
        }
    }

    @Override
    public void removeMember(long memberId) {
        FamilyMemberManager manager = FamilyMemberManager.create();
        IMemberUseCase memberUseCase = manager.getMemberUseCase();
        // Removal goes through cancelInvitation with only the member id; outcomes use codes 192
        // and 384.
        memberUseCase.cancelInvitation(memberId, new IFamilyMemberResultCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(192, "");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(384, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void loadMembers(long homeId) {
        FamilyMemberManager manager = FamilyMemberManager.create();
        IMemberUseCase memberUseCase = manager.getMemberUseCase();
        // The member list is forwarded as received under code 50; failure uses code 51.
        memberUseCase.listMembers(homeId, new IFamilyMemberDataCallback<List<MemberBean>>() {
            @Override
            public void onSuccess(List<MemberBean> result) {
                resultSuccess(50, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(51, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Runs only if an invitation path filled the field; after only non-invitation calls,
        // onDestroy does nothing.
        if (memberUseCase != null) {
            memberUseCase.releaseInviteUseCase();
        }
    }
}

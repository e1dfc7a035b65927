/*
 * Backs the family settings screen: editing family info and member roles; loading members,
 * invitation messages and the city for a coordinate pair; leaving or removing a family; and
 * reading the current family. Most calls use the family use case taken from FamilyLogicManager at
 * construction and return early if it is null. Member role updates and invitation messages go
 * through a fresh FamilyMemberManager each time. Asynchronous outcomes reach listeners through
 * BaseModel's resultSuccess and resultError, each with its own numeric code. getCurrentFamily
 * instead answers synchronously from the use case and AbsFamilyService's current home id.
 */
package com.calverex.smart.family.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.base.api.bean.InvitationMessageBean;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.LocationCityBean;
import com.calverex.smart.family.domainapi.FamilyLogicManager;
import com.calverex.smart.family.domainapi.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.domainapi.usecase.IFamilyUseCase;
import com.calverex.smart.family.member.FamilyMemberManager;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback;
import com.calverex.smart.family.member.domain.bean.MemberWrapperBean;
import com.calverex.smart.family.model.IFamilySettingModel;

import java.util.List;

public class FamilySettingModel extends BaseModel implements IFamilySettingModel {

    /**
     * Null when FamilyLogicManager provides none; every method that uses it checks first, and
     * getCurrentFamily then returns null.
     */
    private final IFamilyUseCase familyUseCase;

    public FamilySettingModel(Context context, SafeHandler handler) {
        super(context, handler);
        familyUseCase = FamilyLogicManager.getInstance().getFamilyUseCase();
    }

    @Override
    public void updateFamilyInfo(FamilyBean familyBean) {
        if (familyUseCase == null) {
            return;
        }
        // Room names are passed as null, so the request carries only the name, the two coordinates
        // and the address.
        CreateFamilyRequestBean requestBean = new CreateFamilyRequestBean(familyBean.getFamilyName(),
                familyBean.getLon(),
                familyBean.getLat(),
                familyBean.getAddress(),
                null);
        familyUseCase.updateFamily(familyBean.getHomeId(), requestBean, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> data) {
                // Success sends a bare new Object() under code 8 instead of the response data;
                // errors use code 9.
                resultSuccess(8, new Object());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(9, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void updateMemberRole(MemberBean member) {
        // Only the member id, admin flag and role are set on the builder; no nick name is supplied
        // here.
        MemberWrapperBean wrapperBean = new MemberWrapperBean.Builder()
                .setMemberId(member.getMemberId())
                .setAdmin(member.isAdmin())
                .setRole(member.getRole())
                .build();
        FamilyMemberManager mgr = FamilyMemberManager.create();
        mgr.getMemberUseCase().updateMember(wrapperBean, new IFamilyMemberResultCallback() {
            @Override
            public void onSuccess() {
                // Reports the same MemberBean that was passed in, under code 17; failures use code
                // 16.
                resultSuccess(17, member);
            }

            @Override
            public void onError(String code, String error) {
                resultError(16, code, error);
            }
        });
    }

    @Override
    public void resetState() {
        // Makes no request: it immediately reports code 1 with the integer 6 as its data.
        resultSuccess(1, 6);
    }

    @Override
    public void loadInvitationMessage(long id) {
        FamilyMemberManager instance = FamilyMemberManager.create();
        instance.getMemberUseCase().getInvitationMessage(id, new IFamilyMemberDataCallback<InvitationMessageBean>() {
            @Override
            public void onSuccess(InvitationMessageBean invitationCodeBeans) {
                // Code 34 carries the invitation bean; errors are reported under code 68.
                resultSuccess(34, invitationCodeBeans);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(68, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void leaveFamily(long familyId, long memberId) {
        if (familyUseCase == null) {
            return;
        }
        familyUseCase.leaveFamily(familyId, memberId, new IFamilyDataCallback<BizResponseData>() {
            @Override
            public void onSuccess(BizResponseData data) {
                // Leaving reports code 6 with no data; failure reports code 7.
                resultSuccess(6, null);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(7, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void removeFamily(long familyId) {
        if (familyUseCase == null) {
            return;
        }
        familyUseCase.removeFamily(familyId, new IFamilyDataCallback<BizResponseData>() {
            @Override
            public void onSuccess(BizResponseData data) {
                // Removal reports code 4 with no data; failure reports code 5.
                resultSuccess(4, null);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(5, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void loadMemberList(long familyId) {
        if (familyUseCase == null) {
            return;
        }
        familyUseCase.getMemberList(familyId, new IFamilyDataCallback<BizResponseData<List<MemberBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<MemberBean>> data) {
                // Code 2 carries the member list taken from the response; errors use code 3.
                resultSuccess(2, data.data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(3, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (familyUseCase != null) {
            familyUseCase.onDestroy();
        }
    }

    @Override
    public FamilyBean getCurrentFamily() {
        // Needs both the shared family service and the use case: the home id comes from the
        // service, and the bean from the use case's getFamily.
        AbsFamilyService service = (AbsFamilyService) MicroServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        if (familyUseCase != null && service != null) {
            return familyUseCase.getFamily(service.getCurrentHomeId());
        }
        return null;
    }

    @Override
    public void loadCityByLocation(double lon, double lat) {
        if (familyUseCase == null) {
            return;
        }
        // Longitude is passed before latitude, in the interface's order; the city comes back under
        // code 21 and errors under code 20.
        familyUseCase.getCityByLocation(lon, lat, new IFamilyDataCallback<LocationCityBean>() {
            @Override
            public void onSuccess(LocationCityBean data) {
                resultSuccess(21, data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(20, errorCode, errorMessage);
            }
        });
    }
}

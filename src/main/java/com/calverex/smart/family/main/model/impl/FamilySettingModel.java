/*
 * Backs the family settings screen by forwarding requests to one of four helpers: the family use
 * case, the family service, the member use case or a RemoveFamilyBusiness instance. Asynchronous
 * answers become numeric result codes through BaseModel's resultSuccess or resultError, and the
 * listener tells results apart only by that code. Both injected dependencies are looked up once in
 * the constructor and may be null. Several methods therefore return early without posting anything
 * when theirs is missing. Calls do not depend on each other; the only state they share is these
 * dependencies.
 */
package com.calverex.smart.family.main.model.impl;

import android.content.Context;

import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.CheckServiceStatusResult;
import com.calverex.smart.family.domainapi.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.base.api.bean.InvitationMessageBean;
import com.calverex.smart.family.bean.LocationCityBean;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.business.RemoveFamilyBusiness;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.main.model.IFamilySettingModel;
import com.calverex.smart.family.usecase.interf.IFamilyUseCase;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 家庭设置页面模型实现类
 * 负责处理家庭设置相关的业务逻辑，包括成员、家庭信息等
 */
public class FamilySettingModel extends BaseModel implements IFamilySettingModel {
    // 服务依赖
    private final RemoveFamilyBusiness removeFamilyBusiness = new RemoveFamilyBusiness();
    /**
     * Obtained from FamilyManagerCoreKit at construction; it may be null, and the methods that
     * guard on it then do nothing.
     */
    private final IFamilyUseCase familyUseCase;
    /**
     * Looked up by class name in MicroServiceManager and cast to AbsFamilyService; if no service
     * is registered under that name, this stays null.
     */
    private final AbsFamilyService familyService;

    public FamilySettingModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        // 初始化核心依赖组件
        this.familyUseCase = FamilyManagerCoreKit.getFamilyUseCase(); // 家庭用例层
        this.familyService = (AbsFamilyService) MicroServiceManager.getInstance().findService(AbsFamilyService.class.getName()); // 家庭服务
    }

    /**
     * 加载家庭详情信息
     * @param homeId 家庭ID
     * @param family 家庭对象，用于更新数据
     */
    @Override
    public void loadFamilyDetail(long homeId, FamilyBean family) {
        // Without a use case nothing is requested and no code is posted.
        if (familyUseCase == null) return;
        
        // The fetched detail is not posted itself; only its rooms and manager flag are copied onto
        // the caller's family object. That object is then posted as code 22, so its other fields
        // keep the caller's values.
        familyUseCase.getFamilyDetail(homeId, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) {
                // 更新家庭对象的房间列表和管理权限
                family.setRooms(result.data.getRooms());
                family.setFamilyManagerPower(result.data.isFamilyManagerPower());
                
                // 返回成功结果和家庭信息
                resultSuccess(22, family);
            }
            
            // A failure posts no result code; it only hides any progress indicator that is
            // showing.
            @Override
            public void onError(String errorCode, String errorMessage) {
                // 关闭进度指示器
                ProgressUtils.hideLoading();
            }
        });
    }

    /**
     * 根据位置查询城市信息
     * @param latitude 纬度
     * @param longitude 经度
     */
    @Override
    public void updateLocation(double latitude, double longitude) {
        // 经度和纬度四舍五入到小数点后两位
        double latitudeBigDecimal = BigDecimal.valueOf(latitude).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // HALF_UP is applied to the decimal form of each double, so 31.2345 becomes 31.23 and
        // 121.475 becomes 121.48.
        double longitudeBigDecimal = BigDecimal.valueOf(longitude).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        
        // The rounding above runs even when the use case is missing; in that case nothing is
        // queried or posted.
        if (familyUseCase == null) return;
        // A found city posts code 21 with the LocationCityBean; a failure posts code 20 with the
        // error details.
        familyUseCase.getCityByLocation(latitudeBigDecimal, longitudeBigDecimal, new IFamilyDataCallback<LocationCityBean>() {
            @Override
            public void onSuccess(LocationCityBean result) {
                resultSuccess(21, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(20, errorCode, errorMessage);
            }
        });
    }

    /**
     * 检查服务状态
     * @param familyName 传给服务状态检查的参数
     */
    @Override
    public void updateName(String familyName) {
        // 检查服务状态的业务逻辑
        removeFamilyBusiness.checkServiceStatus(familyName, new Business.ResultListener<CheckServiceStatusResult>() {
            // The family name goes to checkServiceStatus unchanged. On failure the error code and
            // message are read from the BusinessResponse and posted as code 23; on success the
            // parsed result is posted as code 24.
            @Override
            public void onFailure(BusinessResponse bizResponse, CheckServiceStatusResult mCheckServiceStatusResult, String apiName) {
                resultError(23, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CheckServiceStatusResult mCheckServiceStatusResult, String apiName) {
                resultSuccess(24, mCheckServiceStatusResult);
            }
        });
    }

    /**
     * 移除家庭成员，成功后返回该成员
     * @param homeId 家庭ID
     * @param member 成员信息
     */
    @Override
    public void updateMember(long homeId, MemberBean member) {
        // Only the member id is sent, but success posts the whole MemberBean captured here as code
        // 17, so the listener receives the member that was removed. A failure posts code 16.
        familyUseCase.removeMember(homeId, member.getMemberId(), new IFamilyDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                resultSuccess(17, member);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(16, errorCode, errorMessage);
            }
        });
    }

    /**
     * 保存家庭信息
     * @param familyBean 家庭信息对象
     */
    @Override
    public void saveFamily(FamilyBean familyBean) {
        // A missing use case skips the save without posting a result.
        if (familyUseCase == null) return;
        
        // 创建家庭请求对象
        CreateFamilyRequestBean createFamilyRequestBean = new CreateFamilyRequestBean(
                familyBean.getFamilyName(), // 家庭名称
                familyBean.getLon(),        // 经度
                familyBean.getLat(),        // 纬度
                familyBean.getAddress(),    // 地址
                null
                );
        // The request carries the bean's name, longitude, latitude and address, with null as the
        // last argument. The returned family is discarded: success posts code 8 with a new empty
        // Object, and failure posts code 9.
        familyUseCase.updateFamily(familyBean.getHomeId(), createFamilyRequestBean, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) {
                resultSuccess(8, new Object());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(9, errorCode, errorMessage);
            }
        });
    }

    /**
     * 直接发布固定的结果
     */
    @Override
    public void loadMembers() {
        // Posts code 1 at once with the Integer 6 as payload, without making any request.
        resultSuccess(1,6);
    }

    /**
     * 离开家庭
     * @param homeId 家庭ID
     * @param memberId 成员ID
     */
    @Override
    public void transferOwner(long homeId, long memberId) {
        // With no family service registered the call returns and no code is posted.
        if (familyService == null) return;
        
        // 拼接日志文本（未输出）
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("leaveFamily is called");
        stringBuilder.append(" homeId=").append(homeId);
        stringBuilder.append(" memberId=").append(memberId);

        // 调用服务层离开家庭
        familyService.moveRoom(homeId, memberId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // A failure posts code 7 with the service's code and message.
                resultError(7, code, error);
            }

            @Override
            public void onSuccess() {
                // Success posts code 6 first, then looks up AbsFamilyBusinessService afresh. If
                // one is registered, onFamilyLeft is told this home id; if none is, only that
                // notification is skipped.
                resultSuccess(6,null);
                // 通知家庭业务服务
                AbsFamilyBusinessService mFamilyBusinessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findService(AbsFamilyBusinessService.class.getName());
                if (mFamilyBusinessService != null) 
                    mFamilyBusinessService.onFamilyLeft(homeId);
            }
        });
    }

    /**
     * 获取邀请信息
     * @param homeId 家庭ID
     * @param role 角色
     * @param memberId 成员ID
     */
    @Override
    public void updateRole(long homeId, int role, @Nullable Long memberId) {
        // The member use case is fetched on every call, and memberId may be null and is passed
        // through as is. Success posts code 34 with the InvitationMessageBean; failure posts code
        // 68.
        FamilyManagerCoreKit.getMemberUseCase().getInvitationMessage(homeId, role, memberId, new IFamilyMemberDataCallback<InvitationMessageBean>() {
            @Override
            public void onSuccess(InvitationMessageBean result) {
                resultSuccess(34, result);
            }

            @Override
            public void onError(String code, String error) {
                resultError(68, code, error);
            }
        });
    }

    /**
     * 销毁资源，清理内存
     */
    @Override
    public void onDestroy() {
        // Only the family use case is released; the family service and RemoveFamilyBusiness are
        // left as they are.
        if (null != familyUseCase)
            familyUseCase.onDestroy();
    }

    /**
     * 加载家庭成员列表
     * 先获取成员列表，再获取另一部分成员并合并；第二次请求失败时只返回第一部分
     * @param homeId 家庭ID
     */
    @Override
    public void removeMember(long homeId) {
        if (null == familyUseCase) return;
        // The two requests run in sequence: the additional list is fetched only after the first
        // list arrives. Its entries are appended to the first response's own list, which is
        // changed in place. For example, 3 members followed by 2 more are posted as one list of 5
        // under code 2.
        familyUseCase.getMemberList(homeId, new IFamilyDataCallback<BizResponseData<List<MemberBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<MemberBean>> data) {
                familyUseCase.getAdditionalMemberList(homeId, new IFamilyDataCallback<BizResponseData<List<MemberBean>>>() {
                    @Override
                    public void onSuccess(BizResponseData<List<MemberBean>> result) {
                        data.data.addAll(result.data);
                        resultSuccess(2, data.data);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // A failed second request still counts as success, and the first list
                        // alone is posted as code 2. The listener therefore sees a partial list
                        // under the same code as a full one.
                        resultSuccess(2, data.data);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Only a failure of the first request posts an error, as code 3.
                resultError(3, errorCode, errorMessage);
            }
        });
    }

    /**
     * 获取当前家庭信息
     * @return 当前家庭对象，如果获取失败返回null
     */
    @Override
    public FamilyBean getFamily() {
        // The family service is looked up again here instead of reading the field, so a service
        // registered after construction is still found. The method returns null if the use case or
        // the service is absent; otherwise it returns whatever getFamilyById gives for the current
        // home id.
        AbsFamilyService mFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        if (familyUseCase != null && mFamilyService != null) {
            return familyUseCase.getFamilyById(mFamilyService.getCurrentHomeId());
        }
        return null;
    }

}

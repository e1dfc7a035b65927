package com.calverex.smart.family.domainapi.usecase;

import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.domainapi.bean.CreateFamilyRequestBean;

import java.util.List;

/**
 * Family-level use cases. All methods but getFamily report their result through the callback, and
 * onDestroy is part of the contract for releasing the use case.
 */
public interface IFamilyUseCase {
    
    /**
     * 获取家庭列表
     * 
     * @param callback 回调
     */
    void queryFamilyList(IFamilyDataCallback<BizResponseData<List<FamilyBean>>> callback);
    
    /**
     * 加入家庭
     * 
     * @param invitationCode 邀请码
     * @param callback 回调
     */
    void joinFamilyByCode(String invitationCode, IFamilyDataCallback<BizResponseData> callback);
    
    /**
     * 获取家庭
     * 
     * @param groupId 家庭ID
     * @return FamilyBean
     */
    FamilyBean getFamily(long groupId);
    
    /**
     * 查询家庭
     * 
     * @param groupId 家庭ID
     * @param callback 回调
     */
    void queryFamily(long groupId, IFamilyDataCallback<BizResponseData<FamilyBean>> callback);
    
    /**
     * 查询家庭成员
     * 
     * @param groupId 家庭ID
     * @param callback 回调
     */
    void queryMembers(long groupId, IFamilyDataCallback<BizResponseData<List<MemberBean>>> callback);
    
    /**
     * 删除家庭
     * 
     * @param groupId 家庭ID
     * @param callback 回调
     */
    void deleteFamily(long groupId, IFamilyDataCallback<BizResponseData> callback);
    
    /**
     * 获取当前家庭
     * 
     * @param callback 回调
     */
    void queryCurrentFamily(IFamilyDataCallback<BizResponseData<FamilyBean>> callback);
    
    /**
     * 创建家庭
     * 
     * @param familyBean 创建家庭请求
     * @param callback 回调
     */
    void createFamily(CreateFamilyRequestBean familyBean, IFamilyDataCallback<BizResponseData<FamilyBean>> callback);
    
    /**
     * 查询家庭
     * 
     * @param groupId 家庭ID
     * @param callback 回调
     */
    void queryFamilyByHomeId(long groupId, IFamilyDataCallback<BizResponseData<FamilyBean>> callback);
    
    /**
     * 更新家庭
     * 
     * @param groupId 家庭ID
     * @param request 创建家庭请求
     * @param callback 回调
     */
    void updateFamily(long groupId, CreateFamilyRequestBean request, IFamilyDataCallback<BizResponseData<FamilyBean>> callback);
    
    /**
     * 删除成员
     * 
     * @param groupId 家庭ID
     * @param uid 用户ID
     * @param callback 回调
     */
    void removeMember(long groupId, long uid, IFamilyDataCallback<BizResponseData> callback);
    
    /**
     * 按名称查询家庭
     * 
     * @param familyName 家庭名称
     * @param callback 回调
     */
    void queryFamilyByName(String familyName, IFamilyDataCallback<BizResponseData<FamilyBean>> callback);
    
    /**
     * 销毁
     */
    void onDestroy();
}

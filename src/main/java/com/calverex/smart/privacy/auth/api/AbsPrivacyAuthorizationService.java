package com.calverex.smart.privacy.auth.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.bean.privacy.AuthorizationType;

import com.calverex.smart.privacy.setting.api.listener.OnAuthStatusChangeListener;
import java.util.Map;

/**
 * 隐私授权接口
 */

public abstract class AbsPrivacyAuthorizationService extends MicroService {

    /**
     * check whether is pre-authorized or not
     * 检查是否预授权
     *
     * @return true if is pre-authorized
     */
    public abstract boolean isPreAuthorized();

    /**
     * check whether is data authorized or not
     * 检查是否数据授权
     *
     * @return return true if is data authorized
     */
    public abstract boolean isDataAuthorized();

    /**
     * check whether is marketing push enabled or not
     * 检查是否启用营销推送
     *
     * @return true if is marketing push enabled
     */
    public abstract boolean isMarketingPushEnabled();

    /**
     * register an AuthStatusChange observer
     * 注册授权状态变化监听
     */
    public abstract void registerAuthStatusChangeObserver(OnAuthStatusChangeListener listener);

    /**
     * unregister an AuthStatusChange observer
     * 解绑授权状态变化监听
     */
    public abstract void unregisterAuthStatusChangeObserver(OnAuthStatusChangeListener listener);


    /**
     * check the authorization status
     * 检查授权状态
     */
    public abstract void checkAuthorizationStatus(IAuthorizationStatusCallback callback);

    /**
     * close data authorization
     * 关闭数据授权
     */
    public abstract void closeDataAuth(IStatusChangeCallback callback);

    /**
     * update authorization status
     * 更新授权状态
     */
    public abstract void updatePrivacyAuthorizationStatus2(Map<AuthorizationType, Boolean> statusMap, IStatusChangeCallback callback);
}

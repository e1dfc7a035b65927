package com.calverex.smart.privacy.setting.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.privacy.auth.api.IAuthorizationStatusCallback;
import com.calverex.smart.privacy.auth.api.IStatusChangeCallback;
import com.calverex.smart.privacy.setting.api.listener.OnAuthStatusChangeListener;
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;

/**
 * @desc: 用于获取隐私授权状态以及授权需求等相关内容
 */
public abstract class AbsPrivacyAuthorizationService extends MicroService {

    /**
     * @desc 确认授权
     */
    public abstract void acceptAuthorization();

    /**
     * @desc 授权是否开启
     */
    public abstract boolean isAuthorizationEnabled();

    /**
     * @desc 授权是否需要
     */
    public abstract boolean isAuthorizationNeeded();

    /**
     * @desc 获取授权状态
     */
    public abstract void queryAuthorizationStatus(IAuthorizationStatusCallback statusCallback);

    /**
     * @desc 注册授权状态改变监听
     */
    public abstract void addAuthStatusChangeListener(OnAuthStatusChangeListener listener);

    /**
     * @desc 注销授权状态改变监听
     */
    public abstract void removeAuthStatusChangeListener(OnAuthStatusChangeListener listener);

    /**
     * @desc 注册状态改变回调
     */
    public abstract void registerStatusChangeCallback(IStatusChangeCallback statusChangeCallback);

    /**
     * @desc 获取授权实体信息
     */
    public abstract PrivacyAuthorizationBean getAuthorizationBean();

    /**
     * @desc 刷新授权状态
     */
    public abstract void refreshAuthorization();
}

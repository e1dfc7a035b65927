/*
 * Supplies the entry screen's options: flags for anonymous sign-up and device pairing support, the
 * banner card name, and asynchronous anonymous registration for a country code.
 */
package com.tuya.smart.dsl.usecase.loginbiz.usecase;

import com.tuya.smart.dsl.base.ErrorInfo;
import com.tuya.smart.dsl.base.IBaseKeep;

public interface ITYLoginGuideChannel extends IBaseKeep {
    String NAME = "TYLoginGuideChannel";

    /**
     * 是否支持匿名注册
     */
    boolean isSupportAnonymous();

    /**
     * 注册匿名账号
     */
    void registerAnonymous(String countryCode, IRegisterAnonymousCallback callback);

    /**
     * 是否支持配网
     */
    boolean isSupportHomeKit();

    /**
     * 获取登录页banner 卡片名字
     */
    String getGuideLogoName();

    /**
     * 注册匿名账号回调
     */
    public interface IRegisterAnonymousCallback {
        void onSuccess();

        void onError(ErrorInfo errorInfo);
    }
}

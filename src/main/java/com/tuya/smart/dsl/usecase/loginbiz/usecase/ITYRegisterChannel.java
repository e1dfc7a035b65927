/*
 * Declares one synchronous check of whether sign-up by SMS is available for a country code.
 */
package com.tuya.smart.dsl.usecase.loginbiz.usecase;

import com.tuya.smart.dsl.base.IBaseKeep;

public interface ITYRegisterChannel extends IBaseKeep {
    String NAME = "TYRegisterChannel";

    /**
     * 是否支持短信类型
     */
    boolean isSupportSms(String countryCode);
}

/*
 * Declares synchronous checks that report whether an account string is a valid email or a mobile
 * number.
 */
package com.tuya.smart.dsl.usecase.basebiz.usecase;

import com.tuya.smart.dsl.base.IBaseKeep;

public interface ITYLegalityUtilsChannel extends IBaseKeep {
    String NAME = "TYLegalityUtilsChannel";

    /**
     * 校验邮箱
     */
    boolean checkEmail(String account);

    boolean checkMobile(String mobile);
}

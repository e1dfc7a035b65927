/*
 * Declares checks used around account binding: whether a bind type has timed out, fetching session
 * info asynchronously, verifying a password, and whether to open password settings.
 */
package com.tuya.smart.dsl.usecase.loginbiz.usecase;

import com.tuya.smart.dsl.base.ErrorInfo;
import com.tuya.smart.dsl.base.IBaseKeep;

public interface ITYBindChannel extends IBaseKeep {
    String NAME = "TYBindChannel";

    boolean isOverTimeWithType(String bindType);

    /**
     * 获取当前会话信息
     * 回调 {@link ICheckPartyInfoCallback}
     */
    void checkPartyInfo(ICheckPartyInfoCallback callback);

    /**
     * 检查密码
     */
    void checkPassword(String password, ICheckPasswordCallback callback);

    boolean checkGotoPasswordSetting();

    public interface ICheckPartyInfoCallback {
        /**
         * The session check succeeds with a time value passed as a plain string.
         */
        void onSuccess(String nowTime);
        void onError(ErrorInfo errorInfo);
    }

    public interface ICheckPasswordCallback {
        void onSuccess();
        void onError(ErrorInfo errorInfo);
    }
}

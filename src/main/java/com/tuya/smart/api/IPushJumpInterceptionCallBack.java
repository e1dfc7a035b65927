package com.tuya.smart.api;

import com.calverex.smart.api.bean.PushBean;

/**
 * Lets callers stop the default jump handling for a push message.
 */
public interface IPushJumpInterceptionCallBack {
    /**
     * 拦截PushBean内跳转逻辑
     *
     * @param pushBean 消息内容
     * @return 是否拦截返回
     */
    boolean intercept(PushBean pushBean);
}

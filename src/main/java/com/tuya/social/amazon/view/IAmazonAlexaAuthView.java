package com.tuya.social.amazon.view;

/**
 * AlexaAuth 回调模块
 */
public interface IAmazonAlexaAuthView {
    /**
     * 展示 Alexa 授权结果
     */
    void showAuthResult(String authToken, String expireIn);
    /**
     * Called instead of showAuthResult when authorization fails.
     */
    void showAuthError(String error);
}

package com.tuya.social.amazon.view;

import com.tuya.social.amazon.bean.AmazonUrlBean;

/**
 * AlexaBind 回调模块
 */
public interface IAlexaBindView {

    /**
     * 显示 Amazon 链接相关内容
     */
    void showAuthUrl(AmazonUrlBean amazonUrlBean);

    /**
     * 显示授权成功后 to_token
     */
    void showBindResult(String authToken, String expireIn);

    /**
     * Loading indicator shown and hidden around a request.
     */
    void showLoading();
    void hideLoading();

    /**
     * Receives a message for display when a step fails.
     */
    void showError(String errorMessage);
}

package com.tuya.social.amazon.view;

import com.tuya.social.amazon.bean.AmazonUrlBean;

/**
 * AlexaBind 回调模块
 */
public interface IAlexaBindView {
    // The first five are the link's callbacks in their older form; each hands on to the page's own below.

    /**
     * 显示 Amazon 链接相关内容
     */
    default void showAuthUrl(AmazonUrlBean amazonUrlBean) {
        openLoginUrl(amazonUrlBean);
    }

    /**
     * 显示授权成功后 to_token
     */
    default void showBindResult(String authToken, String expireIn) {
        showBindSuccessView(null);
    }

    /**
     * Loading indicator shown and hidden around a request.
     */
    default void showLoading() {
        showBindingProgress();
    }
    default void hideLoading() {
        // each result view dismisses the loading itself
    }

    /**
     * Receives a message for display when a step fails.
     */
    default void showError(String errorMessage) {
        showBindErrorView();
    }

    /** The link's pages: the Amazon sign-in page to open, the link made (with its skill), or failed. */
    void openLoginUrl(AmazonUrlBean urlBean);

    void showBindSuccessView(String skill);

    void showBindErrorView();

    /** The link is being made with the code that the sign-in gave. */
    void showBindingProgress();

    void handleBindCallback(String code, String state);
}

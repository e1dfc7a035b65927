package com.tuya.smart.social.auth.manager.api.google;

import com.tuya.smart.social.auth.manager.api.bean.GoogleDpLinkBean;

/**
 * Result of the Google Assistant link query that GoogleFlipService.setFlipDpLink makes.
 */
public interface ITuyaGoogleFlipDpLink {
    void onSuccess(GoogleDpLinkBean bean);

    void onFailure(String errorCode, String errorMsg);
}

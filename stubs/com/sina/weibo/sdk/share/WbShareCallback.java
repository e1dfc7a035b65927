// Stand-in for a social sharing SDK (no registry serves it): its app is not on this device, so nothing is shared.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}

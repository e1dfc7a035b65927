// Stand-in for a chat app's share SDK (no registry serves it): its app is not on this device, so nothing is shared.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    default void onWarning(int code) {
    }
}

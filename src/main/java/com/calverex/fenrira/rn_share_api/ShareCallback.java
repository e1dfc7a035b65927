package com.calverex.fenrira.rn_share_api;

/** How a share ended. */
public interface ShareCallback {
    void onSuccess();

    void onCancel();

    void onError(String code, String msg);
}

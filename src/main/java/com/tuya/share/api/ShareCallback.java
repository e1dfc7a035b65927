/*
 * ShareApiImpl relays the core share callback's completion, cancel and error results here.
 */
package com.tuya.share.api;

/**
 * A share's result.
 */
public interface ShareCallback {

    void onSuccess();

    void onCancel();

    void onError(int error, String msg);
}

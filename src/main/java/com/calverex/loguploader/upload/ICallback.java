/*
 * Completion callback: success, or failure carrying an error code and message.
 */
package com.calverex.loguploader.upload;

import androidx.annotation.Keep;

@Keep
public interface ICallback {

    void onSuccess();

    void onFailed(String errorCode, String errorMsg);
}

/*
 * Completion callback that hands two values back; failure adds an error code and message.
 */
package com.calverex.loguploader.upload;

import androidx.annotation.Keep;

@Keep
public interface IDataCallback<T1, T2> {

    void onSuccess(T1 param1, T2 param2);

    void onFailed(T1 param1, T2 param2, String errorCode, String errorMsg);
}

/*
 * Serializable listener for a log upload: start, success, or failure with a code and message.
 */
package com.calverex.loguploader.api;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public interface UploadCallback  extends Serializable {
  void onStart();

  void onSuccess();

  void onFailed(String errorCode, String errorMessage);
}

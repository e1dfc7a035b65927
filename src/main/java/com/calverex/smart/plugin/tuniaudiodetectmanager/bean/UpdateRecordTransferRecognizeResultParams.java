/*
 * Holds a recording's ID together with its speech-to-text result, both annotated @NonNull.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class UpdateRecordTransferRecognizeResultParams {
  /**
   * 录音的 ID
   */
  @NonNull
  public Long recordTransferId;
  /**
   * 语音转文字的文本
   */
  @NonNull
  public String text;
}

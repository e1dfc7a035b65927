/*
 * Carries one real-time transcription ID and its recognized text, both marked @NonNull.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class UpdateRecordTransferRealTimeRecognizeResultParams {
  /**
   * 实时转录 ID
   */
  @NonNull
  public Long asrId;
  /**
   * 转录文本
   */
  @NonNull
  public String text;
}

/*
 * Holds a recording's ID together with its generated summary text, both annotated @NonNull.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class UpdateRecordTransferSummaryResultParams {
  /**
   * 录音 ID
   */
  @NonNull
  public Long recordTransferId;
  /**
   * 生成摘要结果
   */
  @NonNull
  public String text;
}

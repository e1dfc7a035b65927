/*
 * Returns the template collection packed into one non-null String field, result.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class getRecordTransferTemplateResponse {
  /**
   * 模板 RecordTransferTemplateBean 数组
   */
  @NonNull
  public String result;
}

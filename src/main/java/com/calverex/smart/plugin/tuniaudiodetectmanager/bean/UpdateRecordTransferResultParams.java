/*
 * Carries the values for updating one recording record. recordTransferId is the only field marked
 * @NonNull. The other ten fields, from name through wavFileName, are nullable Strings, and that
 * includes status, amplitudes and directoryId, which are kept as text rather than numbers.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UpdateRecordTransferResultParams {
  /**
   * 录音 ID
   */
  @NonNull
  public Long recordTransferId;
  /**
   * 录音文件名称
   */
  @Nullable
  public String name;
  /**
   * 开始访问信息
   */
  @Nullable
  public String visit;
  /**
   * 开始向云端上传信息
   */
  @Nullable
  public String transfer;
  /**
   * 删除 ID，传入为表示该录音存在删除标记
   */
  @Nullable
  public String remove;
  /**
   * 录音文件存储标识 Key
   */
  @Nullable
  public String storageKey;
  /**
   * 结束上传信息
   */
  @Nullable
  public String status;
  /**
   * 振幅
   */
  @Nullable
  public String amplitudes;
  /**
   * 分享文件夹 ID
   */
  @Nullable
  public String directoryId;
  /**
   * 文件名称
   */
  @Nullable
  public String fileName;
  /**
   * 音频文件名称
   */
  @Nullable
  public String wavFileName;
}

/*
 * Reports the result of a playback recording action: whether recording is on, whether the action
 * succeeded, the current PlayStatus, and either a message or an error code depending on which
 * constructor was used.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class PlayBackRecordStatus {
  private int errCode;
  
  private boolean isRecord;
  
  private String msg;
  
  private boolean success;
  
  private VideoPlayStatus.PlayStatus status;
  
  /**
   * This form sets errCode to 0 explicitly and keeps the message.
   */
  public PlayBackRecordStatus(boolean isRecord, boolean success, VideoPlayStatus.PlayStatus status, String msg) {
    this.errCode = 0;
    this.isRecord = isRecord;
    this.success = success;
    this.status = status;
    this.msg = msg;
  }
  
  /**
   * This form leaves msg null, so getMsg returns null for results built with an error code.
   */
  public PlayBackRecordStatus(boolean isRecord, boolean success, VideoPlayStatus.PlayStatus status, int errCode) {
    this.isRecord = isRecord;
    this.success = success;
    this.status = status;
    this.errCode = errCode;
  }
  
  public int getErrCode() {
    return this.errCode;
  }
  
  public String getMsg() {
    return this.msg;
  }
  
  public VideoPlayStatus.PlayStatus getStatus() {
    return this.status;
  }
  
  public boolean isRecord() {
    return this.isRecord;
  }
  
  public boolean isSuccess() {
    return this.success;
  }
  
  /**
   * errCode is not included, so results that differ only in their error code print the same.
   */
  public String toString() {
    return "PlayBackRecordStatus{isRecord=" + this.isRecord + ", success=" + this.success + ", status=" + this.status + ", msg='" + this.msg + '\'' + '}';
  }
}

/*
 * Holds one lock entry as a mutable value object: a display name, a dpCode and dpId pair, an
 * unlocked flag and an order index. The constructor sets every field at once, and each setter
 * replaces one field with no checks, so null strings pass through unchanged.
 */
package com.calverex.smart.ipc.panel.api.doorbell.bean;

public class CameraLockBean {
 private String name;
  private String dpCode;
  private String dpId;
  private boolean isUnLock;
  /**
   * There is no range check, so negative or duplicate values are stored exactly as given.
   */
  private int orderIndex;
  
  public CameraLockBean(String name, String dpCode, String dpId, boolean isUnLock, int orderIndex) {
    this.name = name;
    this.dpCode = dpCode;
    this.dpId = dpId;
    this.isUnLock = isUnLock;
    this.orderIndex = orderIndex;
  }
  
  public String getDpCode() {
    return this.dpCode;
  }
  
  public String getDpId() {
    return this.dpId;
  }
  
  public String getName() {
    return this.name;
  }
  
  public int getOrderIndex() {
    return this.orderIndex;
  }
  
  public boolean isUnLock() {
    return this.isUnLock;
  }
  
  public void setDpCode(String dpCode) {
    this.dpCode = dpCode;
  }
  
  public void setDpId(String dpId) {
    this.dpId = dpId;
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  public void setOrderIndex(int orderIndex) {
    this.orderIndex = orderIndex;
  }
  
  public void setUnLock(boolean isUnLock) {
    this.isUnLock = isUnLock;
  }
}

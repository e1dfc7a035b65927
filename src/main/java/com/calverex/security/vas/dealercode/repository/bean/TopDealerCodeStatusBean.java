/*
 * Holds one flag from the top-dealer check, false until set.
 */
package com.calverex.security.vas.dealercode.repository.bean;

public class TopDealerCodeStatusBean {
  private boolean isTop;
  
  public boolean isTop() {
    return isTop;
  }
  
  public void setIsTop(boolean isTop) {
    this.isTop = isTop;
  }
}

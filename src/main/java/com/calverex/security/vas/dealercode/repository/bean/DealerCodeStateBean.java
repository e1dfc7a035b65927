/*
 * Carries the dealer-code state from the base-code check: dealer, channel and code strings, any of
 * which may be null, and a bind flag.
 */
package com.calverex.security.vas.dealercode.repository.bean;

import androidx.annotation.Nullable;

public class DealerCodeStateBean {
  @Nullable
  private String dealerId;
  @Nullable
  private String channelId;
  @Nullable
  private String code;
  /**
   * Defaults to false until setIsBind is called.
   */
  private boolean isBind;
  
  @Nullable
  public String getDealerId() {
    return dealerId;
  }
  
  public void setDealerId(@Nullable String dealerId) {
    this.dealerId = dealerId;
  }
  
  @Nullable
  public String getChannelId() {
    return channelId;
  }
  
  public void setChannelId(@Nullable String channelId) {
    this.channelId = channelId;
  }
  
  @Nullable
  public String getCode() {
    return code;
  }
  
  public void setCode(@Nullable String code) {
    this.code = code;
  }
  
  public boolean isBind() {
    return isBind;
  }
  
  public void setIsBind(boolean isBind) {
    this.isBind = isBind;
  }
}

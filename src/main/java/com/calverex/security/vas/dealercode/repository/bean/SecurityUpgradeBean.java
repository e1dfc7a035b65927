/*
 * Holds the reply of the upgrade-info query: whether the upgrade has happened, false by default,
 * and the list of homes, which stays null until setHomeInfos is called.
 */
package com.calverex.security.vas.dealercode.repository.bean;

import java.util.List;

public class SecurityUpgradeBean {
  private boolean hasUpgraded;
  private List<SecurityFamilyBean> homeInfos;
  
  public List<SecurityFamilyBean> getHomeInfos() {
    return homeInfos;
  }
  
  public boolean isHasUpgraded() {
    return hasUpgraded;
  }
  
  public void setHasUpgraded(boolean hasUpgraded) {
    this.hasUpgraded = hasUpgraded;
  }
  
  public void setHomeInfos(List<SecurityFamilyBean> homeInfos) {
    this.homeInfos = homeInfos;
  }
}

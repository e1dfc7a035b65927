/*
 * Sends one request to the home-infos location API at version 1.0 with no post data, and parses
 * the reply into a SecurityUpgradeBean for the listener.
 */
package com.calverex.security.vas.dealercode.repository;

import com.calverex.security.vas.dealercode.repository.bean.SecurityUpgradeBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

public class UpgradeFamilyBusiness extends Business {
  
  public void queryUpgradeInfo(ResultListener<SecurityUpgradeBean> listener){
    asyncRequest(new ApiParams("thing.m.security.service.location.home.infos", "1.0"),SecurityUpgradeBean.class,listener);
  }
  
}

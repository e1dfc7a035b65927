package com.calverex.smart.panel.custom.service.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panelcaller.check.BaseClickDeal;

public abstract class AbsCustomPanelService extends MicroService {

  //刷新面板 (reloads the custom panels' config; callers name it updateCommonConfig)
  public abstract void o2();

  /**
   * The check that runs first when a device is tapped, before its panel opens (callers name it
   * getFirstClickDeal or firstClickDeal).
   */
  public abstract BaseClickDeal n2();

  public final void updateCommonConfig() {
    o2();
  }

  public final BaseClickDeal getFirstClickDeal() {
    return n2();
  }

  public final BaseClickDeal firstClickDeal() {
    return n2();
  }

}

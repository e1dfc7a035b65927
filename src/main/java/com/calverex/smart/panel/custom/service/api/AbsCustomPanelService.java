package com.calverex.smart.panel.custom.service.api;

import unnamed.PanelConfig;
import com.calverex.smart.api.service.MicroService;

public abstract class AbsCustomPanelService extends MicroService {

  //刷新面板
  public abstract void refreshPanel();

  /**
   * Subclasses return the configuration describing the panel this service backs.
   */
  public abstract PanelConfig getPanelConfig();

}

package com.calverex.smart.panel.custom.service.api;

import unnamed.PanelConfig;
import unnamed.BaseService;

public abstract class AbsCustomPanelService extends BaseService {

  //刷新面板
  public abstract void refreshPanel();

  /**
   * Subclasses return the configuration describing the panel this service backs.
   */
  public abstract PanelConfig getPanelConfig();

}

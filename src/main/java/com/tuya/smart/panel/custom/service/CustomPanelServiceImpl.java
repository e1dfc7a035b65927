/*
 * Exposes panel refresh and panel configuration: refreshPanel delegates to PanelManager, and
 * getPanelConfig creates a DefaultPanelConfig on first use and returns that same object
 * afterwards.
 */
package com.tuya.smart.panel.custom.service;

import com.calverex.smart.panel.custom.service.api.AbsCustomPanelService;

import unnamed.DefaultPanelConfig;
import unnamed.PanelConfig;
import unnamed.PanelManager;

public class CustomPanelServiceImpl extends AbsCustomPanelService {


    /**
     * Public and filled lazily; a config assigned here before the first getPanelConfig call is
     * returned instead of the default.
     */
    public PanelConfig panelService = null;
    @Override
    public void refreshPanel() {
        PanelManager.refresh();
    }

    @Override
    public PanelConfig getPanelConfig() {
        if (panelService != null) {
            return panelService;
        }
        return panelService = new DefaultPanelConfig();
    }
}

/*
 * Service entry that hands out one lazily created CategoryCheck and reloads ConfigParser's stored
 * settings on o2.
 */
package com.calverex.smart.panel.custom.service;

import com.calverex.smart.panel.custom.service.api.AbsCustomPanelService;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class CustomPanelServiceImpl extends AbsCustomPanelService {
    private BaseClickDeal clickDeal = null;

    @Override
    public BaseClickDeal n2() {
        // Later calls get the same instance, so the flag it read at construction is not read
        // again.
        if (null != clickDeal) {
            return clickDeal;
        } else {
            clickDeal = new CategoryCheck();
            return clickDeal;
        }
    }

    @Override
    public void o2() {
        ConfigParser.loadConfig();
    }
}

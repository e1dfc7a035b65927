/*
 * A service-module entry point whose init sets up the commissioning singleton as the SDK's Matter
 * support bridge.
 */
package com.calverex.matter.support;

import com.calverex.matter.support.api.MatterSupportService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class MatterSupportServiceImpl extends MatterSupportService {

    @Override
    public void init() {
        MatterSupportCommissioner.getInstance().init();
    }
}

/*
 * Forwards listener registration and removal to the MiniAppLifeCycleListenerManager singleton;
 * this class keeps no state of its own and adds no checks, so null or duplicate listeners are
 * handled only by that manager.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class MiniAppLifeCycleListenerImp extends AbsMiniAppLifeCycleListenerService {
    @Override
    public void addLifeCycleListener(MiniAppLifeCycleListener listener) {
        MiniAppLifeCycleListenerManager.getInstance().addListener(listener);
    }

    @Override
    public void removeLifeCycleListener(MiniAppLifeCycleListener listener) {
        MiniAppLifeCycleListenerManager.getInstance().removeListener(listener);
    }
}

/*
 * Runs as a pipeline step that logs its start, fetches the family service registered under the
 * abstract family service's class name and, when one is present, calls its initialize hook through
 * the initialization interface.
 */
package com.calverex.smart.commonbiz.family;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.IFamilyManagerInitialization;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.service.MicroServiceManager;

public class FamilyManagerPipeline extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        L.i("FamilyManagerPipeline", "running...");
        IFamilyManagerInitialization family = (AbsFamilyService) MicroServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        if (null != family) {
            family.initialize();
        }
    }
}

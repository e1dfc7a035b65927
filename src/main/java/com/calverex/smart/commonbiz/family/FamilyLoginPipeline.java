/*
 * Runs as a pipeline step that looks up the family decorator service by its class name and, if one
 * is registered, clears its current family; when no service is found the step does nothing.
 */
package com.calverex.smart.commonbiz.family;

import com.tuya.smart.commonbiz.api.family.patch.AbsFamilyServiceDeviceBizPropListDecorator;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.service.MicroServiceManager;

public class FamilyLoginPipeline extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        AbsFamilyServiceDeviceBizPropListDecorator service = (AbsFamilyServiceDeviceBizPropListDecorator) MicroServiceManager.getInstance().getService(AbsFamilyServiceDeviceBizPropListDecorator.class.getName());
        if (null != service) {
            service.clearCurrentFamily();
        }
    }

}

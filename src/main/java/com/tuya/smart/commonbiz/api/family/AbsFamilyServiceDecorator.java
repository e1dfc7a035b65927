package com.tuya.smart.commonbiz.api.family;

import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.api.MicroContext;

/**
 * Decorators start out wrapping whatever the MicroContext returns for AbsFamilyService.
 */
public abstract class AbsFamilyServiceDecorator extends AbsFamilyService {

    /**
     * Resolved once, when the instance is constructed, and may be null. The cast throws
     * ClassCastException if the registered service is not an AbsFamilyService. The field is public
     * and can be replaced.
     */
    public AbsFamilyService delegate = (AbsFamilyService) MicroContext.getService(AbsFamilyService.class.getName());

}

package com.tuya.smart.commonbiz.api.family;

import com.calverex.smart.commonbiz.api.family.AbsFamilyService;

import unnamed.ServiceLocator;

/**
 * Decorators start out wrapping whatever the ServiceLocator returns for AbsFamilyService.
 */
public abstract class AbsFamilyServiceDecorator extends AbsFamilyService {

    /**
     * Resolved once, when the instance is constructed, and may be null. The cast throws
     * ClassCastException if the registered service is not an AbsFamilyService. The field is public
     * and can be replaced.
     */
    public AbsFamilyService delegate = (AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName());

}

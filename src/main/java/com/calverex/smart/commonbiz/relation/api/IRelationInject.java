package com.calverex.smart.commonbiz.relation.api;

import com.tuya.smart.commonbiz.relation.api.IRelationInjector;

/**
 * Receives the injector that supplies relation data and device-status events.
 */
public interface IRelationInject {
    void injectRelationInjector(IRelationInjector injector);
}

/*
 * Accepts the IRelationInjector that supplies relation lists and change events.
 */
package com.calverex.smart.commonbiz.relation.api;

public interface IRelationInject {
    void injectRelation(IRelationInjector injector);
}

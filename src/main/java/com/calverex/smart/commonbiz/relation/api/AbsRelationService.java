/*
 * Abstract base for the relation service, combining the microservice base with the relation query,
 * lifecycle and injection interfaces.
 */
package com.calverex.smart.commonbiz.relation.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsRelationService extends MicroService implements IRelationService, IRelationLifecycle, IRelationInject {
}

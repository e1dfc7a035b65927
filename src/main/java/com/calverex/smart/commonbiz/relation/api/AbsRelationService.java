package com.calverex.smart.commonbiz.relation.api;

import unnamed.BaseService;

/**
 * Aggregates the relation service, lifecycle and injector contracts under one service type.
 */
public abstract class AbsRelationService extends BaseService implements IRelationService, IRelationLifecycle, IRelationInject {
}

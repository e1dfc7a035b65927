package com.calverex.smart.commonbiz.relation.api;

/**
 * Start, stop and initialize hooks for the relation service.
 */
public interface IRelationLifecycle {
    void onStart();
    void onStop();
    void initialize();
}

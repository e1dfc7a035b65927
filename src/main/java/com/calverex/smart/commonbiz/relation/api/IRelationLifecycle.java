package com.calverex.smart.commonbiz.relation.api;

/**
 * Login, logout and initialize hooks for the relation service.
 */
public interface IRelationLifecycle {
    void onLogout();
    void onLogin();
    void initialize();
}

package com.calverex.smart.businessinject.api;

/**
 * Lifecycle hook for SDK components that need cleanup.
 */
public interface ITYSdkLifecycle {
    /**
     * App destory 时调用
     */
    void onDestroy();
}

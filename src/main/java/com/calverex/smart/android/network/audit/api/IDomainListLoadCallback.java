package com.calverex.smart.android.network.audit.api;

/** Told when the domain lists that a sign-in loads are in (or failed to load). Written from its callers. */
public interface IDomainListLoadCallback {

    void onFinish();
}

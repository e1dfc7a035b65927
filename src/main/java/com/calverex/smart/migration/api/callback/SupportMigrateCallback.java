package com.calverex.smart.migration.api.callback;

/** Whether a gateway supports migrating (null: the cloud did not say). */
public interface SupportMigrateCallback {
    void onResult(Boolean supported);
}

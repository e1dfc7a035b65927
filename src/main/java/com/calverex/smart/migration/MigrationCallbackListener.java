/*
 * Bridges a Boolean business result to the migrate callback: onSuccess and onFailure both pass the
 * received data unchanged to callback.onResult. The callback field must be assigned before any
 * result arrives.
 */
package com.calverex.smart.migration;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.migration.api.callback.SupportMigrateCallback;

class MigrationCallbackListener implements Business.ResultListener<Boolean> {
    SupportMigrateCallback callback;

    @Override
    public void onFailure(BusinessResponse bizResponse, Boolean data, String apiName) {
        callback.onResult(data);
    }

    @Override
    public void onSuccess(BusinessResponse bizResponse, Boolean data, String apiName) {
        callback.onResult(data);
    }
}

/*
 * Abstract micro service that builds an IMiniAppMixFragment from an optional uniId, a task id, a
 * listener name, an optional open-info Bundle and a lifecycle callback.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppMixFragmentService extends MicroService {
    public abstract IMiniAppMixFragment createMixFragment(@Nullable String uniId, long taskId, String listenerName, @Nullable Bundle openInfo, IMiniAppMixFragmentLifecycle callback);
}

/*
 * Abstract micro service that hands a mini app plugin call to a subclass: callPlugin receives the
 * non-null TUNIContext, the action and target, a model map, instance id and namespace, and
 * optional string data. The result goes back through the MiniAppResultCallback.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.open.callback.MiniAppResultCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * 小程序基础插件服务
 */
public abstract class AbsMiniAppBasePluginService extends MicroService {
    /**
     * Only tuniContext is marked non-null and only data is marked nullable; the other arguments
     * carry no annotation.
     */
    public abstract void callPlugin(
            @NonNull TUNIContext tuniContext,
            String action,
            String target,
            Map<String, Object> models,
            String instanceId,
            String namespace,
            @Nullable String data,
            MiniAppResultCallback callback);
}

package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * 扩展API Service
 */
public abstract class AbsMiniAppExtApiService extends MicroService implements IExtApiMiniAppLifeCycle {

    /**
     * 是否有扩展API
     */
    public abstract boolean canOpen(String miniAppId);

    /**
     * 调用扩展API
     * @param context
     * @param apiName
     * @param data
     * @param result
     */
    public abstract void invokeApi(TUNIContext context, String apiName, @Nullable Map<String, Object> data, IGZLResultCallback<ExtApiResult> result);

    /**
     * 同步调用扩展API
     * @param context
     * @param apiName
     * @param data
     */
    public abstract ExtApiResult invokeApiSync(TUNIContext context, String apiName, @Nullable Map<String, Object> data);

}

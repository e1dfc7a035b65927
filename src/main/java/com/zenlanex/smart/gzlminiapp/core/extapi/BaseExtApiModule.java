/*
 * Base for an external API module: subclasses supply a synchronous call that must return a
 * non-null ExtApiResult and an asynchronous call that answers through a result callback, both
 * marked for worker threads.
 */
package com.zenlanex.smart.gzlminiapp.core.extapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.ExtApiResult;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.IExtApiMiniAppLifeCycle;

import java.util.Map;

public abstract class BaseExtApiModule implements IExtApiMiniAppLifeCycle {

    /**
     * 同步执行
     */
    @WorkerThread
    @NonNull
    public abstract ExtApiResult invokeSync(@Nullable Map<String, Object> param);

    /**
     * 异步执行
     */
    @WorkerThread
    public abstract void invokeAsync(@Nullable Map<String, Object> param, IGZLResultCallback<ExtApiResult> callback);

    /**
     * The lifecycle hooks have empty bodies by default, so a subclass overrides only the ones it
     * needs.
     */
    @WorkerThread
    @Override
    public void onMiniAppCreate() {

    }

    @WorkerThread
    @Override
    public void onMiniAppStart() {

    }

    @WorkerThread
    @Override
    public void onMiniAppDestroy() {

    }


}

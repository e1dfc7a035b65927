/*
 * Wraps a network result listener so that its success and failure callbacks run on a given
 * executor instead of the thread that delivered the result.
 */
package unnamed;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.util.concurrent.Executor;

/** Hands a request's result to its listener on the given executor (the P2P SDK's host executor). */
public class ExecutorResultListener<T> implements Business.ResultListener<T> {
    private final Business business;
    private final Executor executor;
    private final Business.ResultListener<T> listener;

    public ExecutorResultListener(Business business, Executor executor, Business.ResultListener<T> listener) {
        this.business = business;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onSuccess(final BusinessResponse bizResponse, final T data, final String apiName) {
        // Each callback is posted as a task, so it returns at once, and the wrapped listener runs
        // later on the executor's thread with the same response, data and API name.
        executor.execute(() -> listener.onSuccess(bizResponse, data, apiName));
    }

    @Override
    public void onFailure(final BusinessResponse bizResponse, final T data, final String apiName) {
        executor.execute(() -> listener.onFailure(bizResponse, data, apiName));
    }
}

package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * What a mini app's service script calls on the native side: the service has loaded, a module's
 * method is invoked (its answer through the callback V), an IDE action.
 */
public interface IServiceJSBase<V> {
    void onServiceLoaded();

    void serviceInvoke(String module, String method, V callback);

    void invokeIDEA(String type, String funcName, String loadInfo);
}

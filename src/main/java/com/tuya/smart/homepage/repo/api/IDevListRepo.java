/*
 * Generic device-list repository contract. Loads and requests report back through
 * IDevDataCallback, which gets the data with a flag telling whether it came from cache, or an
 * error code and message.
 */
package com.tuya.smart.homepage.repo.api;

import com.tuya.smart.homepage.repo.proxy.IProxy;

public interface IDevListRepo<T, M, R> {

    interface IDevDataCallback<T>{
        void onDataLoaded(T devBeans, boolean isFromCache);

        void onError(String code, String error);
    }

    IProxy<R> getProxy(long homeId);

    void loadDevices(IDevDataCallback<T> callback, boolean isRequestCloud);

    void requestDevices(IDevDataCallback<T> callback);

    IProxy<M> getDataInstance();
}

package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.ArrayList;

/**
 * A handler that may take over a camera cloud request before it goes to the cloud: each method
 * answers true when it has claimed the request and will deliver the result to the listener.
 */
public interface IIPCBusinessProxy {

    <T> boolean asyncRequest(ThingApiParams apiParams, Class<T> clazz, Business.ResultListener<T> resultListener, String reason);

    <T> boolean asyncRequestArrayList(ThingApiParams apiParams, Class<T> clazz, Business.ResultListener<ArrayList<T>> resultListener, String reason);
}

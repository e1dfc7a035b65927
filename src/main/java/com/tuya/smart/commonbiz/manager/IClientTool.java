/*
 * Declares an empty generic interface whose second type parameter must extend
 * OnClientStatusListener.
 */
package com.tuya.smart.commonbiz.manager;

import com.calverex.smart.commonbiz.api.OnClientStatusListener;

public interface IClientTool<T, D extends OnClientStatusListener> {

}

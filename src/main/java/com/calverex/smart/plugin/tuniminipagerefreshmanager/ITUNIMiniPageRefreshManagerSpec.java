package com.calverex.smart.plugin.tuniminipagerefreshmanager;

/**
 * Marker type for the mini page refresh plugin; it declares no methods.
 */
public interface ITUNIMiniPageRefreshManagerSpec {

}

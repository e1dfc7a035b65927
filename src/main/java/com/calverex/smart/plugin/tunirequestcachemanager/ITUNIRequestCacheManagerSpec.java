/*
 * Empty interface that TUNIRequestCacheManager implements; it declares no methods.
 */
package com.calverex.smart.plugin.tunirequestcachemanager;

public interface ITUNIRequestCacheManagerSpec {
}

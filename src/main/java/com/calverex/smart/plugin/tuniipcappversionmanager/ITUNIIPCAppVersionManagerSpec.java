/*
 * Marker interface implemented by the app version manager plugin; it declares no methods.
 */
package com.calverex.smart.plugin.tuniipcappversionmanager;

public interface ITUNIIPCAppVersionManagerSpec {
}

/*
 * Empty interface implemented by TUNILocalDebugManager; it declares no methods.
 */
package com.calverex.smart.plugin.tunilocaldebugmanager;

public interface ITUNILocalDebugManagerSpec {
}

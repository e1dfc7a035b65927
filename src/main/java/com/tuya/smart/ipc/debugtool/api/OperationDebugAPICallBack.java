/*
 * Declares an empty callback interface with no methods to implement.
 */
package com.tuya.smart.ipc.debugtool.api;

public interface OperationDebugAPICallBack {
}

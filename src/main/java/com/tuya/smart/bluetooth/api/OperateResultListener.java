/*
 * Generic interface declaring no methods, so T constrains nothing here.
 */
package com.tuya.smart.bluetooth.api;

public interface OperateResultListener<T> {
}

/*
 * Generic result callback for space details; it declares no methods.
 */
package com.tuya.smart.commonbiz.relation.api.callback;

public interface ITuyaSpaceDetailResultCallback<T> {
}

/*
 * Generic observer type for space details; it declares no methods.
 */
package com.tuya.smart.commonbiz.relation.api.observer;

public interface OnSpaceDetailObserver<T> {
}

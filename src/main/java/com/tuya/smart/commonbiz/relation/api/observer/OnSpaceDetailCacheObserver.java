/*
 * Extends OnSpaceDetailObserver with the same type parameter and adds no methods.
 */
package com.tuya.smart.commonbiz.relation.api.observer;

public interface OnSpaceDetailCacheObserver<T> extends OnSpaceDetailObserver<T> {
}

/*
 * Deprecated, empty generic interface for notifying family-detail patch observers of type T.
 */
package com.tuya.smart.commonbiz.api.family.patch;

@Deprecated
public interface IFamilyDetailPatchObserverNotifier<T> {
}

/*
 * Adds three callbacks to OnFamilyChangeObserver: name changes, per-home updates and refreshes.
 */
package com.calverex.smart.commonbiz.api.family;

public interface OnFamilyChangeExObserver extends OnFamilyChangeObserver {

    void onFamilyNameChanged(String name);

    void onFamilyUpdated(long homeId, String name, boolean isSelectedHome);
    void onFamilyRefreshed();
}

package com.tuya.smart.commonbiz.api.family;

/**
 * Adds name, update and clear events to OnFamilyChangeObserver.
 */
public interface OnFamilyChangeExObserver extends OnFamilyChangeObserver{
    void onFamilyNameChanged(String newFamilyName);

    void onFamilyUpdated(long mFamilyId, String mFamilyName, boolean cleared);

    void onCurrentFamilyCleared();
}

/*
 * Extends family-change observing with callbacks for a new name, an update carrying a cleared
 * flag, and clearing of the current family.
 */
package com.tuya.smart.commonbiz.api.family;

import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;

public interface OnFamilyChangeExObserver extends OnFamilyChangeObserver{
    void onFamilyNameChanged(String newFamilyName);

    void onFamilyUpdated(long mFamilyId, String mFamilyName, boolean cleared);

    void onCurrentFamilyCleared();
}

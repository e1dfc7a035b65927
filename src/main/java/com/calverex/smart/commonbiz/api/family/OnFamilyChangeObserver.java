/*
 * Receives the id and name of the family that is now current.
 */
package com.calverex.smart.commonbiz.api.family;

public interface OnFamilyChangeObserver {
    void onFamilyChanged(long familyId, String familyName);
}

/*
 * Receives the current family's id and name in one callback.
 */
package com.calverex.smart.commonbiz.api.family;

public interface OnCurrentFamilyGetter {
    void onCurrentFamilyInfoGet(long familyId, String familyName);

}

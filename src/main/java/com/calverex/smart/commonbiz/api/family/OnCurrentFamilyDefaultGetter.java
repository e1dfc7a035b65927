package com.calverex.smart.commonbiz.api.family;

/**
 * The getter that the family service registers itself when no module has set one.
 */
public interface OnCurrentFamilyDefaultGetter extends OnCurrentFamilyGetter {
    @Override
    void onCurrentFamilyInfoGet(long familyId, String familyName);
}

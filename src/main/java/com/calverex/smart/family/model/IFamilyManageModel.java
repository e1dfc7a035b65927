/*
 * Loading the family list and a single family's detail, and syncing the shared family service for
 * a family id.
 */
package com.calverex.smart.family.model;

import com.calverex.smart.family.bean.FamilyBean;

public interface IFamilyManageModel {
    void syncFamilyService(long familyId);

    void loadFamilyList();

    void loadFamilyDetail(long homeId, FamilyBean familyBean);
}

/*
 * Contract implemented by FamilyManageModel: load families, fill one family's rooms, exit a
 * family.
 */
package com.calverex.smart.family.main.model;

import com.calverex.smart.family.bean.FamilyBean;

public interface IFamilyManageModel {
    void loadFamilies();

    void loadFamilyDetail(long homeId, FamilyBean familyBean);

    void exitFamily(long homeId);
}

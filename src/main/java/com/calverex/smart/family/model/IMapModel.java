/*
 * Updates a family's stored address and coordinates from a map selection.
 */
package com.calverex.smart.family.model;

import com.calverex.smart.family.bean.FamilyBean;

public interface IMapModel {
    void updateFamilyLocation(FamilyBean familyBean, String address, double longitude, double latitude);
}

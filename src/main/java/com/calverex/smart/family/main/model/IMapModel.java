/*
 * Single-method contract for storing a family's new location: address plus longitude and latitude.
 */
package com.calverex.smart.family.main.model;

import com.calverex.smart.family.bean.FamilyBean;

public interface IMapModel {
    void updateFamilyLocation(FamilyBean familyBean, String address, double lon, double lat);
}

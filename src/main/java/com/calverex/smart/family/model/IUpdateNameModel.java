/*
 * Updates a family's name by home id, and clears the entered name.
 */
package com.calverex.smart.family.model;

public interface IUpdateNameModel {
    void updateFamilyName(long homeId, String name);

    void clearName();
}

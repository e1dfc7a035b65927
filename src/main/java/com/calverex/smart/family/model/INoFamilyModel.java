/*
 * Checks whether the user has a family, and creates a family from a name alone.
 */
package com.calverex.smart.family.model;

public interface INoFamilyModel {
    void checkFamilyState();

    void createFamilyByName(String homeName);
}

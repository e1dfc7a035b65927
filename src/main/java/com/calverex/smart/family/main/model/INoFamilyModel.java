/*
 * Contract for the no-family state: check existing families or search a family by code.
 */
package com.calverex.smart.family.main.model;

public interface INoFamilyModel {
    void checkFamilies();

    void searchFamily(String code);

}

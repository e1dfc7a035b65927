/*
 * Contract for renaming a family by home id, with a separate call to clear the name.
 */
package com.calverex.smart.family.main.model;

public interface IUpdateNameModel {
    void updateFamilyName(long homeId, String name);

    void clearName();
}

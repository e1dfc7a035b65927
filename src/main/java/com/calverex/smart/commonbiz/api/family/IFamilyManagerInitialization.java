/*
 * Implementers set up a family manager in initialize; the interface holds no state.
 */
package com.calverex.smart.commonbiz.api.family;

public interface IFamilyManagerInitialization {
    void initialize();
}

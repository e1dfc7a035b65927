/*
 * Contract for a component to report its name as a string.
 */
package com.tuya.smart.uibizcomponents.api;

public interface IUiBizBase {

    String getComponentName();
}

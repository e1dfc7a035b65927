/*
 * Empty marker interface with no methods for implementers to provide.
 */
package com.tuya.smart.activator.ui.kit.inter;

public interface IBindDeviceSucModel {

}

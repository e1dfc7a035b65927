/*
 * Marker interface with no methods, shared by the types used as tab data.
 */
package com.calverex.smart.device.list.api.bean;

public interface ITabUIData {
}

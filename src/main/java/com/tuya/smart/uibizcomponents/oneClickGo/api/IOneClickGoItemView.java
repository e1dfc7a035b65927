/*
 * Declares no methods, so it only gives the one-click-go item view a type to refer to.
 */
package com.tuya.smart.uibizcomponents.oneClickGo.api;

public interface IOneClickGoItemView {

}

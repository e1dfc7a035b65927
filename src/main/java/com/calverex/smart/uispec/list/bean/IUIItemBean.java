/*
 * Marker type for the items a list shows; it declares no members.
 */
package com.calverex.smart.uispec.list.bean;

public interface IUIItemBean {

}

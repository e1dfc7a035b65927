/*
 * Marker type for the items a home function list shows; it declares no members.
 */
package com.tuya.smart.familylist.adapter.item;

public interface IHomeFuncItem {

}

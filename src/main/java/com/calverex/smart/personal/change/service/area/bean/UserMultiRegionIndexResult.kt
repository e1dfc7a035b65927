/*
 * isShowSwitchServiceAreaView treats a null or empty list as no switch support.
 */
package com.calverex.smart.personal.change.service.area.bean

class UserMultiRegionIndexResult(val regionIndexList: MutableList<UserMultiRegionIndexBean?>?) {

}

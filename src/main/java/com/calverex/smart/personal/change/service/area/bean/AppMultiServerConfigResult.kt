/*
 * Wraps the region config list; the list and its entries may be null.
 */
package com.calverex.smart.personal.change.service.area.bean

class AppMultiServerConfigResult(val regionIndexList: MutableList<AppMultiServerConfigBean?>?) {
}

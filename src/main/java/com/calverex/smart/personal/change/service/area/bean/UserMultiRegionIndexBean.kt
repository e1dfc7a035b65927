/*
 * One region index entry: region, alias and a modification time.
 */
package com.calverex.smart.personal.change.service.area.bean

class UserMultiRegionIndexBean(
    val region: String,
    val regionAlias: String,
    val gmtModified: Long
) {
}

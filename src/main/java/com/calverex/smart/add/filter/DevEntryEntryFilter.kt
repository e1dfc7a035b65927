/*
 * Filter for card type 7 that keys lookups as "dev-" followed by the content id.
 */
package com.calverex.smart.add.filter

class DevEntryEntryFilter : AbsDevEntryEntryFilter(
    7,
) {

    override fun getContentPrefix(): String {
        return "dev-"
    }

}

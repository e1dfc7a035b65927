/*
 * Filter for card type 8 that keys lookups as "group-" followed by the content id.
 */
package com.calverex.smart.add.filter

class DevGroupEntryEntryFilter : AbsDevEntryEntryFilter(
    8,
) {

    override fun getContentPrefix(): String {
        return "group-"
    }

}

/*
 * Callback for a family switch, receiving its id and role type.
 */
package com.calverex.smart.hometab.theme

interface OnFamilyChangeListener {
    fun onFamilyChanged(familyId: Long, homeType: Int)
}

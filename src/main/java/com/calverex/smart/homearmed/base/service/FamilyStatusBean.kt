package com.calverex.smart.homearmed.base.service

/**
 * A change of the home that home security works on.
 */
sealed class FamilyStatusBean {

    /** The current home is now another one. */
    class FamilyShiftBean(val homeId: Long, val homeName: String?) : FamilyStatusBean()
}

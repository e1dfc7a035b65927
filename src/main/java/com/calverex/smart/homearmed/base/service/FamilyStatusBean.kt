package com.calverex.smart.homearmed.base.service

/**
 * A change of the home that home security works on.
 */
sealed class FamilyStatusBean {

    /** The current home is now another one. */
    class FamilyShiftBean(val homeId: Long, val homeName: String?) : FamilyStatusBean()

    /** The current home was renamed. */
    class FamilyNameChangedBean(val homeId: Long, val homeName: String?) : FamilyStatusBean()

    /** The current home was removed. */
    class FamilyRemovedBean(val homeId: Long) : FamilyStatusBean()

    /** There is no home. */
    object FamilyNoneBean : FamilyStatusBean()
}

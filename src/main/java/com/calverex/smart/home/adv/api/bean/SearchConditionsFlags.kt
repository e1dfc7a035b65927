package com.calverex.smart.home.adv.api.bean

/**
 * Marks an Int whose bits pick the groups of the device search conditions that the filter shows:
 * bit 0 rooms, bit 1 categories, bit 2 control modes (bit 3 narrows them to mode "1", bit 4 to
 * mode "2"), bit 5 device source.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class SearchConditionsFlags

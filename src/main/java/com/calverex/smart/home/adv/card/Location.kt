/*
 * Immutable pair of an index and a distance, with data-class equality.
 */
package com.calverex.smart.home.adv.card

internal data class Location(val index: Int, val distance: Int)

package com.calverex.smart.homepage.mask

/**
 * Gives the order a guide sorts by.
 */
interface OrderGetter {
    fun order(): Int
}

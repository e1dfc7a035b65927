/*
 * Filter base whose implementations receive another IHomeUIItemFilter through chainFilter.
 */
package com.calverex.smart.device.list.api.ui

abstract class AbsHomeUIItemFilter : IHomeUIItemFilter {

    abstract fun chainFilter(chain: IHomeUIItemFilter)
}

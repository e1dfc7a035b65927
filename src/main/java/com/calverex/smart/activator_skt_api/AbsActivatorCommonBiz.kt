/*
 * An abstract micro-service base for the common activator business interface. It gives subclasses
 * shared constants: a -1 sentinel id, a page size of 8, and a size range of 1 to 8.
 */
package com.calverex.smart.activator_skt_api

import com.calverex.smart.activator_skt_api.inter.IActivatorCommonBiz
import com.calverex.smart.api.service.MicroService

abstract class AbsActivatorCommonBiz : MicroService(), IActivatorCommonBiz {
    protected val SENTINEL_ID: Long = -1

    protected val tag: String = "AbsActivatorCommonBiz"

    protected val SKT_KEY = "lyqwg"

    protected val PAGE_SIZE = 8

    protected val MIN_SIZE = 1L

    protected val MAX_SIZE = 8L

}

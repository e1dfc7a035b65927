package com.calverex.smart.dpcore.stat

object DpcExceptionCode {
    /** No provider class is configured under the name. */
    const val NOT_FOUND = 1

    /** The configured class could not be loaded or made. */
    const val ILLEGAL_PROVIDER = 2
}

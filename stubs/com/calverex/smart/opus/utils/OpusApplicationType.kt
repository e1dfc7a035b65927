// Stand-in for the maker's Opus codec SDK (native, no registry serves it): the encoder's
// application types that its callers pass, with libopus' values.
package com.calverex.smart.opus.utils

enum class OpusApplicationType(val value: Int) {
    VOIP(2048),
    RESTRICTED_LOW_DELAY(2051)
}

package com.calverex.smart.fenrira_videocutter

/** The cutter's shared settings: the longest clip that may be selected, in milliseconds. */
object Config {
    var maxClipSectionMSec: Long = 60 * 1000L
}

/*
 * Holds the SIGQUIT signal number that the signal controller dispatches on.
 */
package com.calverex.anr.monitor.signal

class SignalConst {
    companion object {
        const val SIGQUIT = 3 /* Quit */
    }
}

/*
 * Singleton State subclass with no data; its toString gives Complete.
 */
package com.calverex.security.vas.base.loadstate

object Complete: State() {

    override fun toString(): String {
        return "Complete"
    }

}

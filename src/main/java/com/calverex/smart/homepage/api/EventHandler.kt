/*
 * Handler contract: process an optional Bundle, returning a Boolean, and report a priority.
 */
package com.calverex.smart.homepage.api

import android.os.Bundle

interface EventHandler {
    fun handle(bundle: Bundle?): Boolean
    fun priority(): Int
}

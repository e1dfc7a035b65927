/*
 * Declares an empty singleton object with no members or state.
 */
package com.calverex.smart.health.ai.data

object Constant

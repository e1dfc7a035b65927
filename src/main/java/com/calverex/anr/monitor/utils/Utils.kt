/*
 * Declares an empty singleton object with no members.
 */
package com.calverex.anr.monitor.utils

object Utils

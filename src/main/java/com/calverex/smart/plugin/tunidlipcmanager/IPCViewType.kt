/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.calverex.smart.plugin.tunidlipcmanager

object IPCViewType

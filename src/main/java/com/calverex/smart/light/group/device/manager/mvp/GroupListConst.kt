/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.calverex.smart.light.group.device.manager.mvp

object GroupListConst

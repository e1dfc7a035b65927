/*
 * Declares an empty singleton object with no members or state.
 */
package com.calverex.smart.family.roomwithtag.iview

object TagManagerOptionsHub

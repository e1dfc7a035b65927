/*
 * Declares only an empty companion object with no members.
 */
package com.calverex.smart.earphone.enhance.common.constant

class Constant {
   companion object
}

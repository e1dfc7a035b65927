/*
 * Declares an empty class whose companion object has no members.
 */
package com.calverex.smart.earphone.enhance.utils

class SynConstant {
    companion object
}

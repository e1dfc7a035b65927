/*
 * Declares JsonUtils as a singleton object that holds no members.
 */
package com.calverex.smart.homepage.light.util

object JsonUtils {


}

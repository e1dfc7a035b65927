/*
 * Declares a singleton object with no members, state or code.
 */
package com.calverex.smart.homepage

object HomeDataManager

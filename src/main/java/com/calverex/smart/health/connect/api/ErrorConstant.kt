/*
 * Declares a singleton object with no constants, fields or methods.
 */
package com.calverex.smart.health.connect.api

object ErrorConstant

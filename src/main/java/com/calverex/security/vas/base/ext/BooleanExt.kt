/*
 * Declares an empty sealed base class that is covariant in T.
 */
package com.calverex.security.vas.base.ext

sealed class BooleanExt<out T>

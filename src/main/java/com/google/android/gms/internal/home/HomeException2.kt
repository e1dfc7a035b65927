/*
 * Exception type whose message and cause both default to null.
 */
package com.google.android.gms.internal.home

internal class HomeException2(message: String? = null, cause: Throwable? = null) :
  Exception(message, cause)

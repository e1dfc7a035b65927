/*
 * Three validity states; private, so visible only within this file.
 */
package com.google.android.gms.home.internal

private enum class ValidityState { UNKNOWN, REFRESHED, VALID }

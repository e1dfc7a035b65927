/*
 * Holds a private factory lambda that builds a default GeofenceTrait.IosInfo.
 */
package com.google.home.google

private val IosInfoDefault = { GeofenceTrait.IosInfo() }

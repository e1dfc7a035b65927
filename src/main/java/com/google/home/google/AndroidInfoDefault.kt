/*
 * Holds a private factory lambda that builds a default GeofenceTrait.AndroidInfo.
 */
package com.google.home.google

private val AndroidInfoDefault = { GeofenceTrait.AndroidInfo() }

/*
 * Holds a private factory lambda that builds a default GeofenceTrait.ClientEnvironment.
 */
package com.google.home.google

private val ClientEnvironmentDefault = { GeofenceTrait.ClientEnvironment() }

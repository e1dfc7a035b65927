/*
 * Holds only an empty Dsl class with a bare companion object.
 */
package com.google.home.platform.traits

object DeviceManagementTraitCommandKt {
  class Dsl {
    companion object
  }
}

/*
 * Declares an empty Dsl class whose companion object has no members.
 */
package com.google.home.platform.traits

object DeviceManagementTraitCommandResponseKt {
  class Dsl {
    companion object
  }
}

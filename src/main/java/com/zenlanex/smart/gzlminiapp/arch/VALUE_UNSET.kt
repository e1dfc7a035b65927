package com.zenlanex.smart.gzlminiapp.arch

/**
 * A singleton object that represents an unset or placeholder value.
 *
 * This object is typically used to indicate that a property or variable has not yet been
 * initialized or assigned a meaningful value. It provides a distinct, identifiable
 * object that can be checked against.
 */
internal object VALUE_UNSET {
  /**
   * Returns a string representation of the "UNSET" object.
   *
   * This method is overridden to provide a simple, human-readable indication
   * that the object is in an unset or uninitialized state.
   *
   * @return The string "UNSET".
   */
  override fun toString(): String = "UNSET"
}

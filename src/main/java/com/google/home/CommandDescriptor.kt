package com.google.home

import com.google.android.gms.common.internal.ShowFirstParty

/**
 * Interface for command descriptors.
 *
 * Allows reflective access to command's request and response fields.
 */
public interface CommandDescriptor {
  /**
   * Find a field by its name.
   *
   * @param name The name of the field.
   * @return The field, or null if not found.
   */
  @ShowFirstParty public fun findFieldByName(name: String): Field?

  /**
   * Find a field by its tag ID.
   *
   * @param tagId The tag ID of the field.
   * @return The field, or null if not found.
   */
  @ShowFirstParty public fun findFieldByTag(tagId: Int): Field?
}

package com.google.home.automation.internal.impl

import androidx.annotation.VisibleForTesting

object AutomationFlags {
  /**
   * Defines which command trait to use for automation commands.
   */
  enum class AutomationCommandTraits {
    LEGACY_INTERNAL_TRAITS,
    PLATFORM_TRAITS
  }

  /**
   * The source to use when listing automations.
   */
  enum class ListAutomationsSource {
    LIST_COMMAND,
    GHP_OBJECTS
  }

  /**
   * Command traits start on the legacy set; tests may switch both flags through the mutable
   * properties.
   */
  private val defaultCommandTraits = AutomationCommandTraits.LEGACY_INTERNAL_TRAITS

  @VisibleForTesting var commandTraits = defaultCommandTraits

  /**
   * Automations are listed from objects by default rather than the list command.
   */
  @VisibleForTesting var listSource = ListAutomationsSource.GHP_OBJECTS
}

/*
 * Maps a string value back to the matching enum entry.
 */
package com.google.home.google

class PlatformEnumAdapter<RUNTIME : PlatformEnum>(private val values: Array<RUNTIME>) {
  /**
   * first returns the earliest match on duplicate values and throws NoSuchElementException when
   * nothing matches.
   */
  fun findByValue(enumStringValue: String): RUNTIME = values.first { it -> it.value == enumStringValue }
}

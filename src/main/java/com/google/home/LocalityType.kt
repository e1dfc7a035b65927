/*
 * Enumerates five locality values; UNSPECIFIED is declared first, with ordinal zero.
 */
package com.google.home

public enum class LocalityType {
  UNSPECIFIED,
  DIRECT,
  PEER,
  REMOTE,
  MIXED,
}

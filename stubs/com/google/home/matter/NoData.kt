// Stand-in for a class of the home SDK that the first commit lacks (no registry serves the SDK),
// written from its caller (matter.NoOpAdapter): the empty body of a command that answers nothing.
package com.google.home.matter

internal class NoData {
  override fun equals(other: Any?): Boolean = other is NoData

  override fun hashCode(): Int = 0

  override fun toString(): String = "NoData"
}

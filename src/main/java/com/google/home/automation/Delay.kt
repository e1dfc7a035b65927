/*
 * A graph node holding a duration; equality and hashing add the duration to Node's own check, and
 * toString prints duration and node ID.
 */
package com.google.home.automation

import java.time.Duration

/**
 * A delay [Node] in the Automation graph.
 */
public class Delay(public val duration: Duration, nodeId: String) : Node(nodeId) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Delay) return false
    // Runs Node's check before the duration comparison.
    if (!super.equals(other)) return false

    if (this.duration != other.duration) return false

    return true
  }

  override fun hashCode(): Int = 31 * super.hashCode() + duration.hashCode()

  override fun toString(): String =
    buildString {
      append("Delay(duration=")
      append(duration)
      append(", nodeId=")
      append(nodeId)
      append(")")
    }
}

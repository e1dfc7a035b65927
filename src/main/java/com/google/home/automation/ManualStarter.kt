package com.google.home.automation

/** A node that represents a manual trigger for the automation. */
public class ManualStarter : Node {

  internal constructor() : super()

  internal constructor(nodeId: String) : super(nodeId)

  /**
   * A manual starter has no state of its own, so equality rests on the base node check alone.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ManualStarter) return false
    if (!super.equals(other)) return false
    return true
  }

  override fun toString(): String = "ManualStarter(nodeId='$nodeId')"
}

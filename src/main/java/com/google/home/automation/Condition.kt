package com.google.home.automation

import java.time.Duration

/**
 * A condition [Node] in the Automation graph.
 */
public class Condition(public val expression: Expression, public val forDuration: Duration?, nodeId: String) : Node(nodeId) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Condition) return false
    if (!super.equals(other)) return false

    // Expression and duration are compared after the base node check; a null duration equals only
    // another null.
    if (this.expression != other.expression) return false
    if (this.forDuration != other.forDuration) return false

    return true
  }

  override fun hashCode(): Int {
    val result = 31 * super.hashCode() + expression.hashCode()
    // A missing duration leaves the hash without a further factor.
    return forDuration?.let { 31 * result + it.hashCode() } ?: result
  }

  override fun toString(): String = "Condition(expression=$expression, forDuration=$forDuration, nodeId=$nodeId)"
}

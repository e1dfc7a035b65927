package com.google.home.automation

/**
 * Represents an expression that produces an output string.
 */
public interface HasOutput {
  /** A string representation of the output produced by the expression. */
  public val output: String
}

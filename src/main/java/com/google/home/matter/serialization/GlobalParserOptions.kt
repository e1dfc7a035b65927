package com.google.home.matter.serialization

// Global options read by the parsers.
object GlobalParserOptions {
  /** Global switch read by the parsers; true by default. */
  var isEnabled = true
    /**
     * The setter is private, so code outside this object cannot change the switch.
     */
    private set
}

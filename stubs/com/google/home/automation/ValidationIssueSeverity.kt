// Stand-in for a class of the home SDK's automation API that the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.automation.
package com.google.home.automation

/** How grave a validation issue is. */
public enum class ValidationIssueSeverity {
  ERROR,
  WARNING,
  UNKNOWN,
}

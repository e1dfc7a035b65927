// Stand-in for a class of the home SDK's automation API that the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.automation.
package com.google.home.automation

/** Keeps the automation DSL's builders from reaching the receivers of the blocks around them. */
@DslMarker
public annotation class AutomationDsl

// Stand-in for a class of the home SDK's automation API that the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.automation.
package com.google.home.automation

/** What values a field of an automation node accepts (an enum set, a number range, a list). */
public interface Constraint

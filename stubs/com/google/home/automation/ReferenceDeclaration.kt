// Stand-in for a class of the home SDK's automation API that the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.automation.
package com.google.home.automation

/** The variable that a list comprehension binds to each element of its range. */
public data class ReferenceDeclaration(public val name: String)

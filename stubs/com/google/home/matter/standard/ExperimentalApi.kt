// Stand-in for the home SDK's marker of experimental API, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard.
package com.google.home.matter.standard

/** Marks API that may still change; a caller opts in to use it. */
@RequiresOptIn
@Retention(AnnotationRetention.BINARY)
public annotation class ExperimentalApi

// Stand-in for a class of the home SDK's automation API that the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.automation.
package com.google.home.automation

/** An expression of an automation: a constant, or one that carries an expression id. */
public interface Expression

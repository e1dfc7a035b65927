// Stand-in for a class of the home SDK's automation API that the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.automation.
package com.google.home.automation

/** A node of the automation DSL that adds itself to the flow it is written in. */
public interface AutomationFlowContributor

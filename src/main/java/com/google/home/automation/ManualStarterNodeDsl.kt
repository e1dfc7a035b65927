/*
 * Declares no members of its own beyond those of AutomationFlowContributor.
 */
package com.google.home.automation

public interface ManualStarterNodeDsl : AutomationFlowContributor

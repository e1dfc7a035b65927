/*
 * Marks condition-node DSL scopes as contributors to an automation flow.
 */
package com.google.home.automation

public interface ConditionNodeDsl : AutomationFlowContributor

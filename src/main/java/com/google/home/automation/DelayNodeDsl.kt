/*
 * Marks delay-node DSL scopes as contributors to an automation flow.
 */
package com.google.home.automation

public interface DelayNodeDsl : AutomationFlowContributor

/*
 * Declares an implementation of HasAutomations that adds no members of its own.
 */
package com.google.home.automation.internal.impl

import com.google.home.automation.HasAutomations

class AutomationManager : HasAutomations

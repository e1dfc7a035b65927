package com.google.home.automation

/**
 * Represents an element that can contain or reference automations.
 */
public interface HasAutomations

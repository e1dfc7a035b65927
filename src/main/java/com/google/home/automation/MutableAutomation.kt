package com.google.home.automation

/** A marker interface that represents an automation that can be modified. */
interface MutableAutomation : Automation

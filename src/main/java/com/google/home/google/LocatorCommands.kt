package com.google.home.google

/** Locator trait Commands. */
public interface LocatorCommands

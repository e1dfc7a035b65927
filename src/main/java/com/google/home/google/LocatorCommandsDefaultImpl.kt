package com.google.home.google

/** DefaultImpl Locator trait Commands. */
public interface LocatorCommandsDefaultImpl : LocatorCommands

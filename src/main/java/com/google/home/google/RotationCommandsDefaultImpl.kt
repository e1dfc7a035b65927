/*
 * Extends RotationCommands without adding any members of its own.
 */
package com.google.home.google

public interface RotationCommandsDefaultImpl : RotationCommands

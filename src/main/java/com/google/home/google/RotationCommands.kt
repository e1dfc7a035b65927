/*
 * Interface for rotation commands; it declares no members.
 */
package com.google.home.google

public interface RotationCommands {}

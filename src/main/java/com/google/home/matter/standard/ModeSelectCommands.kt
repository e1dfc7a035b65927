/*
 * Declares a mode-select command interface that has no members.
 */
package com.google.home.matter.standard

public interface ModeSelectCommands {

}

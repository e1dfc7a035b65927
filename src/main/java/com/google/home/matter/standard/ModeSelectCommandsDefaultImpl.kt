/*
 * Extends ModeSelectCommands without adding members, so implementers need nothing extra.
 */
package com.google.home.matter.standard

public interface ModeSelectCommandsDefaultImpl : ModeSelectCommands {

}

/*
 * Empty public interface for oven cavity operational state commands that declares no members.
 */
package com.google.home.matter.standard

public interface OvenCavityOperationalStateCommands {

}

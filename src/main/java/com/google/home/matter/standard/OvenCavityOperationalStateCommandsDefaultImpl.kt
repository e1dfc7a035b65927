/*
 * Internal interface that extends the oven cavity commands interface and adds nothing.
 */
package com.google.home.matter.standard

internal interface OvenCavityOperationalStateCommandsDefaultImpl : OvenCavityOperationalStateCommands

/*
 * Adds no members, so implementers still supply all three color commands.
 */
package com.google.home.matter.standard

interface ColorControlCommandsDefaultImpl : ColorControlCommands

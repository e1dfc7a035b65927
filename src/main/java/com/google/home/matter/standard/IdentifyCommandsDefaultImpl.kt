/*
 * Extends IdentifyCommands and adds no members of its own.
 */
package com.google.home.matter.standard

interface IdentifyCommandsDefaultImpl : IdentifyCommands

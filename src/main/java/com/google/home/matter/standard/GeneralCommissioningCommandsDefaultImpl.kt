/*
 * An internal default interface that extends GeneralCommissioningCommands and adds no members.
 */
package com.google.home.matter.standard

internal interface GeneralCommissioningCommandsDefaultImpl : GeneralCommissioningCommands {}

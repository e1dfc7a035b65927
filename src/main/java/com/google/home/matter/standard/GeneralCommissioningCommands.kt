/*
 * A command interface for general commissioning that declares no members.
 */
package com.google.home.matter.standard

interface GeneralCommissioningCommands

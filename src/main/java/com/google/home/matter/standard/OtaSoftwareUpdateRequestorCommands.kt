package com.google.home.matter.standard

/**
 * Marker interface for the requestor trait's commands, declaring no members.
 */
interface OtaSoftwareUpdateRequestorCommands

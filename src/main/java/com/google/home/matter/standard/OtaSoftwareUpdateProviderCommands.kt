package com.google.home.matter.standard

/**
 * Marker interface for the provider trait's commands, with no members.
 */
interface OtaSoftwareUpdateProviderCommands

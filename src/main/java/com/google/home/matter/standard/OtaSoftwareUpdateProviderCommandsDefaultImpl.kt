package com.google.home.matter.standard

/**
 * Extends the provider command marker without adding members or default bodies.
 */
interface OtaSoftwareUpdateProviderCommandsDefaultImpl : OtaSoftwareUpdateProviderCommands

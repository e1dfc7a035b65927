package com.google.home.matter.standard

/**
 * Default implementation for Basic Information trait.
 */
internal sealed interface BasicInformationCommandsDefaultImpl : BasicInformationCommands

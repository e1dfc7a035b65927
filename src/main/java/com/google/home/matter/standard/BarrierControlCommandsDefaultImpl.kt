package com.google.home.matter.standard

/**
 * Default implementation for Barrier Control trait.
 */
internal sealed interface BarrierControlCommandsDefaultImpl : BarrierControlCommands

package com.google.home.matter.standard

/**
 * Barrier Control trait
 */
public sealed interface BarrierControlCommands

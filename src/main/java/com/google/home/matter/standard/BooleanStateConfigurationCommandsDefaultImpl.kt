package com.google.home.matter.standard

/**
 * This cluster provides an interface for configuring and controlling the functionality of a
 * [BooleanState] cluster.
 */
public interface BooleanStateConfigurationCommandsDefaultImpl : BooleanStateConfigurationCommands

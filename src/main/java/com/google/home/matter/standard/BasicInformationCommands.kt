package com.google.home.matter.standard

/**
 * Basic Information trait
 */
public sealed interface BasicInformationCommands

package com.google.home.google

/**
 * The commands for [com.google.home.google.ExtendedBasicInformation].
 */
interface ExtendedBasicInformationCommands
